/*
 * Extends AppCompatTextView rather than Button. Every constructor applies the regular asset font
 * at 12sp after super has run, so the size overrides any textSize in XML and views built in code
 * match views inflated from layouts. Each instance loads the font file from assets anew.
 */
package ir.tortetra.pahlavi.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

public class IranSansButton extends AppCompatTextView {
    public IranSansButton(Context context) {
        super(context);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iran_sans_regular.ttf");
        setTypeface(typeface);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    public IranSansButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iran_sans_regular.ttf");
        setTypeface(typeface);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    public IranSansButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iran_sans_regular.ttf");
        setTypeface(typeface);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }
}
