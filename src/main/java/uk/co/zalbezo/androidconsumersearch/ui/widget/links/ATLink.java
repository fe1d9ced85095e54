/*
 * Text view used as a link whose enabled state is also shown by its opacity.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget.links;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ATLink extends AppCompatTextView {
    public ATLink(Context context) {
        super(context);
    }

    public ATLink(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ATLink(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Dims a disabled link to 20% alpha and restores full opacity when it is enabled again.
        setAlpha(enabled ? 1.0f : 0.2f);
        super.setEnabled(enabled);
    }
}
