package com.RalmeTec;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class AnalyticsApplication extends Application {

    private static final String TAKIP_ID = "UA-00000000-0";
    private Tracker mTracker;

    // The app's one Tracker, made on first use
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TAKIP_ID);
        }
        return mTracker;
    }
}
