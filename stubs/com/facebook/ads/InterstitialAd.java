// Stand-in for the ad network's InterstitialAd: Activity1 only destroys it.
package com.facebook.ads;

public class InterstitialAd implements Ad {
	public void destroy() {
	}
}
