// Stand-in for the ad network's interstitial (not rebuilt here). It never fills: isLoaded() and a(),
// the name the obfuscated library gives the same question, stay false, and show() shows nothing.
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

	public boolean a() {
		return isLoaded();
	}

	public void show() {
	}
}
