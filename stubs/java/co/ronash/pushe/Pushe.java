package co.ronash.pushe;

import android.content.Context;

/**
 * Stand-in for the Pushe push service, which can't be had here: it keeps the call and does
 * nothing else.
 */
public class Pushe {

    public static void initialize(Context context, boolean showDialog) {
    }
}
