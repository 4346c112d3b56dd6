package com.droidhen.api.promptclient.more;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the prompt client's callback: it hands an activity and its banner to a.
 */
public interface b {
    void a(Activity activity, LinearLayout banner);
}
