/*
 * Extends AppCompatTextView and applies only the bold asset font in every constructor. Size, color
 * and spacing are left to XML attributes or defaults. The font is reloaded from assets per
 * instance.
 */
package ir.tortetra.pahlavi.views;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class NoPicText extends AppCompatTextView {

    private Context context;

    public NoPicText(Context context) {
        super(context);
        // Stored before applyBoldFont, which reads the assets through this field.
        this.context = context;
        applyBoldFont();
    }

    public NoPicText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        applyBoldFont();
    }

    public NoPicText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyBoldFont();
    }

    private void applyBoldFont() {
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/iran_sans_bold.ttf");
        setTypeface(typeface);
    }
}
