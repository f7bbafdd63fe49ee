/*
 * Builds on BaseTextView. Every constructor keeps the context and then applies one fixed style:
 * the regular asset font, line spacing 15 through BaseTextView's setLineSpacing, 14sp text and the
 * colorPrimaryDark color. Because this runs after the superclass constructor, those values replace
 * any matching attributes from layout XML.
 */
package ir.tortetra.pahlavi.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;

import ir.tortetra.pahlavi.R;

public class IranSansJustifiedTextView extends BaseTextView {

    private Context context;

    public IranSansJustifiedTextView(Context context) {
        super(context);
        // The field has to be set before applyJustifiedStyle, which loads the font through it.
        this.context = context;
        applyJustifiedStyle();
    }

    public IranSansJustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyJustifiedStyle();
    }

    public IranSansJustifiedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyJustifiedStyle();
    }

    private void applyJustifiedStyle() {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iran_sans_regular.ttf");
        setTypeface(typeface);
        setLineSpacing(15);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(getResources().getColor(R.color.colorPrimaryDark));
    }
}
