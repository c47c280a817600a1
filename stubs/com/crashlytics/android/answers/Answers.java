// Stand-in for Crashlytics Answers (usage analytics): events are written to the log instead of
// being sent.
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers instance = new Answers();

    public static Answers getInstance() {
        return instance;
    }

    public void logContentView(ContentViewEvent event) {
        Log.i("Answers", "content view: " + event);
    }
}
