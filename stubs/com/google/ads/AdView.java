package com.google.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad network's banner view: a plain, empty View. No ads are fetched or shown.
 */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }
}
