// Stand-in for the Flurry analytics SDK, which needs the maker's servers and an API key (the app
// ships a placeholder) and cannot run under Robolectric. Builder.build() only logs that the agent
// started, when logging is on; nothing is sent anywhere.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

    private FlurryAgent() {
    }

    public static final class Builder {
        private boolean logEnabled = true;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public void build(Context context, String apiKey) {
            if (logEnabled) {
                Log.i("FlurryAgent", "started (stand-in, nothing is sent)");
            }
        }
    }
}
