package ir.tortetra.pahlavi.views;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.util.AttributeSet;

/**
 * A text view that justifies its text where the platform can (API 26 and up).
 */
public class BaseTextView extends AppCompatTextView {

    public BaseTextView(Context context) {
        super(context);
        justify();
    }

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        justify();
    }

    public BaseTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        justify();
    }

    private void justify() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
        }
    }

    /**
     * Adds extra pixels between lines and keeps the line height multiplier at 1.
     */
    public void setLineSpacing(float extra) {
        setLineSpacing(extra, 1f);
    }
}
