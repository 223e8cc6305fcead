// Stand-in for the ad network's NativeAd: it never fills, so loadAd tells the listener onError.
package com.facebook.ads;

import android.content.Context;

public class NativeAd implements Ad {
	private AdListener listener;

	public NativeAd(Context context, String placementId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (listener != null)
			listener.onError(this, new AdError());
	}

	public void destroy() {
		listener = null;
	}
}
