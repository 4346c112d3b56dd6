/*
 * Single shared instance that puts a fresh AdView into a banner container. showAds finds the
 * container by R.id.ad_banner, and the interface methods a and b both route to the same refresh.
 */
package com.dalvolia.ttup.config;

import android.app.Activity;
import android.widget.LinearLayout;

import com.dalvolia.ttup.R;
import com.droidhen.api.scoreclient.c_2;
import com.google.ads.AdView;

import java.util.HashSet;
import java.util.Set;

public class AdBannerManager implements com.droidhen.api.promptclient.more.b, c_2 {

	public static final Set SPORT_TAGS;

	static {
		SPORT_TAGS = new HashSet();
		SPORT_TAGS.add("sport");
	}

	public static final AdBannerManager INSTANCE = new AdBannerManager();

	private static void hideAds(AdView adView) {
	}

	public static void showAds(final Activity activity) {
		INSTANCE.refreshBanner(activity, (LinearLayout) activity.findViewById(R.id.ad_banner));
	}

	private void refreshBanner(final Activity activity,
			final LinearLayout adContainer) {
		// Clearing first leaves exactly one view, the new AdView, in the container after each
		// refresh.
		adContainer.removeAllViews();
		adContainer.addView(new AdView(activity));
	}

	@Override
	public void a(Activity activity, LinearLayout banner) {
		refreshBanner(activity, banner);
	}

	@Override
	public void b(Activity activity, LinearLayout banner) {
		refreshBanner(activity, banner);
	}
}
