/*
 * Applies the app's custom typeface to a text view, using the medium weight when the medium
 * attribute is set and the regular weight otherwise. When the underlined attribute is set, it also
 * spans the initial text with an underline. All of this runs once in each constructor after the
 * attributes are read.
 */
package uk.co.zalbezo.androidconsumersearch.ui.widget.text

import android.content.Context
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import uk.co.zalbezo.androidconsumersearch.R

/**
 * Extending the Android TextView so that we use our custom fonts
 */
class ATTextView : AppCompatTextView {
    private var mediumFont: Boolean = false
    private var underlined: Boolean = false

    /**
     * No attribute set is passed here, so both flags stay false: this view always gets the regular
     * font and no underline.
     */
    constructor(context: Context) : super(context) {

        if (mediumFont) {
            setMediumFont()
        } else {
            setRegularFont()
        }

        if (underlined) {
            applyUnderline()
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(context, attrs)

        if (mediumFont) {
            setMediumFont()
        } else {
            setRegularFont()
        }

        if (underlined) {
            applyUnderline()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(context, attrs)
        if (mediumFont) {
            setMediumFont()
        } else {
            setRegularFont()
        }

        if (underlined) {
            applyUnderline()
        }
    }

    /**
     * We use this function to read the attributes mediumFont and underlined,
     * if attribute not defined the default value will be false
     */
    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // No default style is used; a missing attribute reads as false.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ATTextView, 0, 0)
        try {
            mediumFont = typedArray.getBoolean(R.styleable.ATTextView_medium, false)
            underlined = typedArray.getBoolean(R.styleable.ATTextView_underlined, false)
        } finally {
            typedArray.recycle()
        }
    }

    fun applyUnderline() {
        // The underline covers only the text present now. A later setText call replaces it with
        // plain text unless this is called again.
        val text = SpannableString(text)
        text.setSpan(UnderlineSpan(), 0, text.length, 0)
        setText(text)
    }

    /**
     * The font is looked up by asset file name through TypefaceProvider on each call.
     */
    fun setMediumFont() =
        setTypeface(TypefaceProvider.getTypeFace(context, "ATFabriga-Medium.ttf"))

    fun setRegularFont() =
        setTypeface(TypefaceProvider.getTypeFace(context, "ATFabriga-Regular.ttf"))
}
