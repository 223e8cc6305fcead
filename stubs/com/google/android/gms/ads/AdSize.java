// Stand-in for the ad network's banner size; BANNER is the size Activity1 asks for.
package com.google.android.gms.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
