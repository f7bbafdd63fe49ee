/*
 * Passes every touch to a ScaleGestureDetector and applies each pinch step to a Matrix. On the
 * first step it copies the fitted image matrix and switches to MATRIX scale type. Each step is
 * clamped so that the scale stays between 1 and MAX_SCALE. When the scale falls back to 1, the
 * view returns to FIT_CENTER, so the next gesture copies a fresh fitted matrix.
 */
package ir.tortetra.pahlavi.views;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Shows its picture fitted and lets two fingers zoom it, from its fitted size up to four times.
 */
public class ZoomImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private Matrix matrix = new Matrix();
    /**
     * The zoom relative to the fitted picture, kept across gestures within 1 to MAX_SCALE.
     */
    private float scale = 1f;
    private ScaleGestureDetector detector;

    public ZoomImageView(Context context) {
        super(context);
        init(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setScaleType(ScaleType.FIT_CENTER);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // Zooming starts from the fitted picture.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                // Clamps the step so that scale times factor stays in [1, 4]: at scale 3 a factor
                // of 2 is cut to 4/3, and at scale 1.2 a factor of 0.5 is raised to 1/1.2.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                // Reaching 1 drops the matrix, so a later switch back to MATRIX starts again from
                // the fitted picture.
                if (scale <= 1f) {
                    scale = 1f;
                    setScaleType(ScaleType.FIT_CENTER);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Claims every touch so that the view keeps getting the pointer moves the detector needs.
        return true;
    }
}
