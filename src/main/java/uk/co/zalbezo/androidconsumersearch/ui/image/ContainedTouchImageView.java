/*
 * The same image container, inflated from the touch layout; its init also shows the spinner for
 * the loadingStyle read from XML, which is large by default, right after inflation.
 */
package uk.co.zalbezo.androidconsumersearch.ui.image;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.zalbezo.androidconsumersearch.R;

public class ContainedTouchImageView extends ContainedImageView {
    public ContainedTouchImageView(Context context) {
        super(context);
    }

    public ContainedTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.contained_touch_image_view;
    }

    @Override
    public void init() {
        super.init();
        setupLoadingStyle();
    }
}
