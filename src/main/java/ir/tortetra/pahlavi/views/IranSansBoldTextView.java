/*
 * Extends AppCompatTextView, and all three constructors set the bold asset font and a 12sp size
 * after the superclass constructor. That means any textSize from layout XML is replaced, and each
 * new instance reads the font from assets once more.
 */
package ir.tortetra.pahlavi.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

public class IranSansBoldTextView extends AppCompatTextView {
    public IranSansBoldTextView(Context context) {
        super(context);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iran_sans_bold.ttf");
        setTypeface(typeface);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    public IranSansBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iran_sans_bold.ttf");
        setTypeface(typeface);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    public IranSansBoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iran_sans_bold.ttf");
        setTypeface(typeface);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }
}
