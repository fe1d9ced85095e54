/*
 * Builds a header from an inflated layout holding a title, a subtitle and a primary button. Its
 * setters forward text, tags, a click listener and the enabled state to those child views. Each
 * constructor inflates first, so the views exist before anything writes to them. When attributes
 * are given, it then reads the title and button text from XML.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public class ATPrimaryButtonHeaderView extends LinearLayout {

    public Context context;
    public ATTextView titleView;
    public ATTextView subtitleView;
    public Button primaryButton;

    public ATPrimaryButtonHeaderView(Context context) {
        super(context);
        initViews(context);
    }

    public ATPrimaryButtonHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        readAttributes(context, attrs);
    }

    public ATPrimaryButtonHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        readAttributes(context, attrs);
    }

    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.header_primary_button, this);
        this.context = context;
        primaryButton = findViewById(R.id.primary_button_header_primary_button);
        titleView = findViewById(R.id.primary_button_header_title);
        subtitleView = findViewById(R.id.primary_button_header_subtitle);
    }

    /**
     * Zero default style attribute and resource means only values set on the XML tag or by the
     * theme are read. The TypedArray is recycled in finally even if a setter throws.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ATPrimaryButtonHeaderView,
                0, 0);

        if (a != null) {
            try {
                // Indexes 1 and 0 are positions in the ATPrimaryButtonHeaderView styleable array.
                // An attribute absent from the XML gives null, which leaves the inflated text
                // untouched.
                String title = a.getString(1);
                String buttonText = a.getString(0);

                if (title != null) {
                    setTitleText(title);
                }

                if (buttonText != null) {
                    setButtonText(buttonText);
                }

            } finally {
                a.recycle();
            }
        }
    }

    public void setButtonAction(View.OnClickListener onClickListener) {
        primaryButton.setOnClickListener(onClickListener);
    }

    /**
     * Swaps the background as well as the enabled flag: true gives the grey pill drawable and
     * false the primary selector.
     */
    public void setButtonDisabled(boolean disabled) {
        primaryButton.setEnabled(!disabled);
        primaryButton.setBackground(ResourcesCompat.getDrawable(getResources(), disabled ? R.drawable.disabled_grey_pill_button : R.drawable.at_button_primary_selector, null));
    }

    public void setButtonTag(String tag) {
        primaryButton.setTag(tag);
    }

    public void setButtonText(String buttonText) {
        primaryButton.setText(buttonText);
    }

    public void setSubtitleText(String subtitleText) {
        subtitleView.setText(subtitleText);
    }

    public void setSubtitleTextTag(String tag) {
        subtitleView.setTag(tag);
    }

    public void setTitleText(String title) {
        // Makes the title visible whenever text is set, so a title attribute read at construction
        // also shows the view.
        titleView.setVisibility(VISIBLE);
        titleView.setText(title);
    }
}
