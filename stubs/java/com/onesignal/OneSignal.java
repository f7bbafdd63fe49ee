package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push service, which can't be had here: the builder takes the
 * settings that the app passes and init() registers nothing.
 */
public class OneSignal {

    public enum OSInFocusDisplayOption {
        Notification
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static class Builder {

        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder a(boolean value) {
            return this;
        }

        public void init() {
        }
    }
}
