package com.droidhen.api.scoreclient;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the score client's callback: it hands an activity and its banner to b.
 */
public interface c_2 {
    void b(Activity activity, LinearLayout banner);
}
