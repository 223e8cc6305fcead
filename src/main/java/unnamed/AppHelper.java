package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The start screen's addresses, network check and ads.
 */
public final class AppHelper {
	/** Where the more-apps feed and the privacy page are served: a setting, this machine by default. */
	static final String server = System.getProperty("feed.server", "http://localhost:8734");
	public static String appListUrl = server + "/apps.json";
	public static String privacyPolicyUrl = server + "/privacy.html";

	public static String nativeAdId = "start_native";
	public static String firstAdId = "start_first_interstitial";
	public static String secondAdId = "start_second_interstitial";
	public static AdManager.Interstitial firstAd;
	public static AdManager.Interstitial secondAd;

	public static boolean isOnline(Context context) {
		NetworkInfo info = ((ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}

	public static void loadFirstAd(Context context, String unitId) {
		firstAd = new AdManager.Interstitial(context, unitId);
	}

	public static void loadSecondAd(Context context, String unitId) {
		secondAd = new AdManager.Interstitial(context, unitId);
	}
}
