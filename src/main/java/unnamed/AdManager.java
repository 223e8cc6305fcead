package unnamed;

import android.content.Context;

/**
 * The ad placements of the main and options screens. The ad network itself is a stand-in in stubs/.
 */
public final class AdManager {
	public static String mainNativeId = "main_native";
	public static String settingsNativeId = "settings_native";
	public static String bannerUnitId = "main_banner";
	public static String firstInterstitialId = "first_interstitial";
	public static String secondInterstitialId = "second_interstitial";

	public static Interstitial firstInterstitial;
	public static Interstitial secondInterstitial;

	/** A banner needs a connection to load. */
	public static boolean shouldShowBanner(Context context) {
		return AppHelper.isOnline(context);
	}

	public static void loadFirstInterstitial(Context context, String unitId) {
		firstInterstitial = new Interstitial(context, unitId);
	}

	public static void loadSecondInterstitial(Context context, String unitId) {
		secondInterstitial = new Interstitial(context, unitId);
	}

	/** An interstitial that starts loading when made; ad tells whether it has loaded. */
	public static final class Interstitial {
		public final AdNetworkInterstitial ad;

		Interstitial(Context context, String unitId) {
			ad = new AdNetworkInterstitial(context, unitId);
			ad.loadAd();
		}

		public void show() {
			ad.show();
		}
	}
}
