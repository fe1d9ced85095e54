/*
 * A LinearLayout-based button that inflates a template holding one text view and styles it from
 * XML attributes. The attribute constructors first read the text and a style resource, and set the
 * style's background. init then inflates the template, keeps the context, dims the button if it
 * starts disabled, and applies the text, the text appearance and a fixed typeface. The setters and
 * getText later work on that same inner text view. enableButton and disableButton change alpha and
 * the enabled flag together.
 */
package uk.co.zalbezo.androidconsumersearch.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import uk.co.zalbezo.androidconsumersearch.base.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.TypefaceProvider;

public class ATButton extends LinearLayout
{
    private String text;
    /**
     * Read from ATButton_style. It is 0 when the attribute is absent or when the one-argument
     * constructor is used. It drives both the background lookup and the text appearance.
     */
    private int styleResId;
    private Context context;

    public ATButton(Context context)
    {
        super(context);
        init(context);
    }

    public ATButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Attributes must be read before init, because applyTextStyle uses text and styleResId.
        readAttributes(context, attrs);
        init(context);
    }

    public ATButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        init(context);
    }

    private void readAttributes(Context context, AttributeSet attrs)
    {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ATButton, 0, 0);
        if (a != null)
        {
            try
            {
                text = a.getString(R.styleable.ATButton_text);
                styleResId = a.getResourceId(R.styleable.ATButton_style, 0);

                // Three attributes are resolved from the chosen style, but only index 0, the
                // background, is read here.
                TypedArray b = context.getTheme().obtainStyledAttributes(styleResId, new int[] {
                        android.R.attr.background, android.R.attr.textAppearance, android.R.attr.textColor });
                Drawable bg = b.getDrawable(0);
                setBackground(bg);
            }
            finally
            {
                // release the TypedArray so that it can be reused.
                a.recycle();
            }
        }
    }

    private void init(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // This view is passed as the parent, so the template's children attach directly and
        // findViewById on this view reaches btnText.
        inflater.inflate(R.layout.btn_template, this);

        this.context = context;

        // Gives a button that starts out disabled the same faded look as disableButton.
        if (!isEnabled())
        {
            disableButton();
        }

        applyTextStyle();
    }

    private void applyTextStyle()
    {
        TextView tv = (TextView) findViewById(R.id.btnText);
        tv.setText(text);
        tv.setTextAppearance(context, styleResId);
        tv.setTypeface(TypefaceProvider.getTypeFace(context, "ATFabriga-Medium.ttf"));
    }

    public void setText(String text)
    {
        TextView tv = (TextView) findViewById(R.id.btnText);
        tv.setText(text);
    }

    public void setText(int textResId)
    {
        TextView tv = (TextView) findViewById(R.id.btnText);
        tv.setText(textResId);
    }

    public String getText()
    {
        TextView tv = (TextView) findViewById(R.id.btnText);
        return tv.getText().toString();
    }

    public void setDrawableLeft(Drawable drawableLeft)
    {
        TextView textView = (TextView) findViewById(R.id.btnText);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        // The gap between the drawable and the text is given in pixels.
        textView.setCompoundDrawablePadding(12);
    }

    public void disableButton()
    {
        // The 0.4 alpha marks the disabled look and enableButton restores 1.0. Going through these
        // two methods keeps the alpha and the enabled state in step.
        setAlpha(0.4f);
        setEnabled(false);
    }

    public void enableButton()
    {
        setAlpha(1.0f);
        setEnabled(true);
    }
}
