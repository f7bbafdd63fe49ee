/*
 * Shows a long-duration Snackbar with the given string resource inside the given CoordinatorLayout
 * as soon as it is constructed. Its text is switched to the regular asset font at 13sp, and the
 * object keeps no state.
 */
package ir.tortetra.pahlavi.data;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import ir.tortetra.pahlavi.R;

public class SnackbarMaker {

    public SnackbarMaker(Context context, int stringResource, CoordinatorLayout coordinatorLayout) {
        Snackbar snackbar = Snackbar.make(coordinatorLayout, stringResource, Snackbar.LENGTH_LONG);
        View sbView = snackbar.getView();
        // Reaches the Snackbar's own message view through the snackbar_text id; the font is loaded
        // from assets again on every call.
        TextView textView = (TextView) sbView.findViewById(R.id.snackbar_text);
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/iran_sans_regular.ttf");
        textView.setTypeface(tf);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        snackbar.show();
    }
}
