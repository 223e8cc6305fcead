// Stand-in for the ad network's interstitial (not rebuilt here). It never fills: isLoaded() stays
// false, and show() shows nothing.
package unnamed;

import android.content.Context;

public class AdNetworkInterstitial {
	public AdNetworkInterstitial(Context context, String unitId) {
	}

	public void loadAd() {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
