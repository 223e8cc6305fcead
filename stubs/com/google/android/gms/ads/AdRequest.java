// Stand-in for the ad network's banner request (not rebuilt here); Builder makes an empty one.
package com.google.android.gms.ads;

public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
