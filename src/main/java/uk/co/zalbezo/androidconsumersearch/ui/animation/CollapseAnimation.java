/*
 * Collapses a LinearLayout by shrinking its layout height from targetHeight toward zero as the
 * animation runs, then sets the view to GONE on the final frame. The duration is one millisecond
 * per density-independent pixel of height.
 */
package uk.co.zalbezo.androidconsumersearch.ui.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

public class CollapseAnimation extends Animation {
    public final LinearLayout view;
    public final int targetHeight;

    public CollapseAnimation(LinearLayout view, int targetHeight) {
        this.view = view;
        this.targetHeight = targetHeight;
        // Example: a targetHeight of 300 px at density 2.0 gives 150 dp, so the duration is 150
        // ms.
        setDuration((int) (targetHeight / view.getContext().getResources().getDisplayMetrics().density));
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The last frame hides the view rather than setting its height to 0.
        if (interpolatedTime == 1) {
            view.setVisibility(View.GONE);
        } else {
            // Example: with targetHeight 200 and interpolatedTime 0.25, the height becomes 200 -
            // 50 = 150.
            view.getLayoutParams().height = targetHeight - (int) (targetHeight * interpolatedTime);
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the framework that the view's bounds change during the animation.
        return true;
    }
}
