// Stand-in for the ad network's NativeAdView: renders a loaded native ad, which never comes here.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
	public enum Type {
		HEIGHT_120, HEIGHT_300
	}

	public static View render(Context context, NativeAd ad, Type type) {
		return new View(context);
	}
}
