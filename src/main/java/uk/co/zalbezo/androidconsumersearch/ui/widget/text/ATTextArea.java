/*
 * Compound text entry inflated from a template with a title, an optional marker, a hint, a
 * character counter and an editable field. XML attributes are read into fields before init,
 * because init's setup steps copy those fields into the inflated views. With the single-argument
 * constructor the defaults apply. A text watcher feeds each new length to the counter, which shows
 * the count against the maximum and switches to the error colour when over it. isValid checks
 * against the same maximum.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget.text;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

public class ATTextArea extends LinearLayout {

    public String title = "";
    public String hint = "";
    /**
     * A maxCount of zero or below disables the counter and keeps the watcher from being attached.
     */
    public int maxCount = 255;
    /**
     * Any value other than WRAP_CONTENT is treated as dp and converted to pixels in
     * setupTextEntry.
     */
    public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    public boolean optional;

    /**
     * Only onTextChanged acts: it passes the whole new text length, not the changed span, to the
     * counter.
     */
    public TextWatcher textWatcher = new TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            ATTextArea.updateCharacterCount(ATTextArea.this, s.length());
        }

        @Override public void afterTextChanged(Editable s) {

        }
    };

    public ATTextArea(Context context) {
        super(context);
        init(context);
    }

    public ATTextArea(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must precede init so the inflated views receive the XML values rather than the defaults.
        readAttributes(context, attrs);
        init(context);
    }

    public ATTextArea(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.text_area_template, this);
        setupTitleAndOptional();
        setupCharacterCountLabel(0);
        setupTextEntry();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.ATTextArea,
                0, 0);

        if (a != null) {
            try {
                // Indexes are positions in the ATTextArea styleable array. A missing title or hint
                // gives null, while maxCount and height fall back to 255 and WRAP_CONTENT.
                title = a.getString(4);
                hint = a.getString(1);
                maxCount = a.getInt(2, 255);
                height = a.getInt(3, ViewGroup.LayoutParams.WRAP_CONTENT);
                optional = a.getBoolean(0, false);

            } finally {
                a.recycle();
            }
        }
    }

    public final void setupTextEntry() {
        EditText textEntry = findViewById(R.id.text_entry);

        if (textEntry != null) {
            // WRAP_CONTENT is passed through unchanged. Any other value, for example 120, is
            // converted as 120 dp to its pixel size.
            if (height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                textEntry.getLayoutParams().height = height;
            } else {
                textEntry.getLayoutParams().height = AndroidUtils.convertDpToPixels(getResources(), height);
            }

            if (maxCount > 0) {
                textEntry.addTextChangedListener(textWatcher);
            }

            textEntry.setHint(hint);
        }
    }

    public final void setupTitleAndOptional() {
        TextView titleTextView = findViewById(R.id.text_entry_title);
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
        View optionalTextView = findViewById(R.id.optional_text);
        if (optionalTextView != null) {
            optionalTextView.setVisibility(optional ? GONE : VISIBLE);
        }
    }

    private void setupCharacterCountLabel(int characterCount) {
        TextView maxCountTextView = findViewById(R.id.maxCountLabel);
        if (maxCount > 0) {
            if (maxCountTextView != null) {
                Resources resources = getResources();
                if (resources != null) {
                    // Formats the counter string with the current count and the maximum.
                    maxCountTextView.setText(resources.getString(R.string.text_area_counter, characterCount, maxCount));
                    // With maxCount 255, 256 characters takes the error colour and 255 keeps the
                    // normal copy colour.
                    maxCountTextView.setTextColor(ContextCompat.getColor(getContext(), characterCount > maxCount ? R.color.ui_error : R.color.ui_copy));
                }
            }
        } else {
            maxCountTextView.setVisibility(GONE);
        }
    }

    public String getText() {
        EditText textEntry = findViewById(R.id.text_entry);

        return textEntry != null
                ? textEntry.getText().toString()
                : "";
    }

    public boolean isValid() {
        // Uses the same limit as the counter, so text exactly maxCount long is valid.
        return getText().length() <= maxCount;
    }

    public void setText(String text) {
        EditText textEntry = findViewById(R.id.text_entry);
        if (textEntry != null) {
            textEntry.setText(text);
        }
    }

    /**
     * Static bridge the anonymous watcher uses to reach the private label setup.
     */
    public static void updateCharacterCount(ATTextArea atTextArea, int numberOfCharacters) {
        atTextArea.setupCharacterCountLabel(numberOfCharacters);
    }
}
