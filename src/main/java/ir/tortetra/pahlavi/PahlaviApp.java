/*
 * Initializes the two push notification services once per process when the app starts, with
 * OneSignal showing notifications even while the app is in focus.
 */
package ir.tortetra.pahlavi;

import android.app.Application;

import co.ronash.pushe.Pushe;

import com.onesignal.OneSignal;

public class PahlaviApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Pushe.initialize(this, false);
        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .a(true)
                .init();

    }
}
