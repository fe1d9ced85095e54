/*
 * A text view that sets its line spacing multiplier from a dimension resource and adds hooks for
 * text built with DesignSystemTextBuilder. When that text has clickable spans, the view turns on
 * link movement. On detach it clears the listener of each ATClickableSpan still in its text.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.GravityInt
import androidx.appcompat.widget.AppCompatTextView
import uk.co.zalbezo.design.ATClickableSpan
import uk.co.zalbezo.design.DesignSystemTextBuilder
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.R

/**
 * Custom wrapper for the AppCompatTextView
 */
class ATText
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : AppCompatTextView(context, attrs, defStyleAttr), Modifiable {
        init {
            setLineSpacing(0f, getFloatResource(R.dimen.standard_line_spacing))
        }

        // The resource has to hold a float value, because the TypedValue's data is read back as a
        // float.
        fun getFloatResource(resourceId: Int): Float {
            val typedValue = TypedValue()
            resources.getValue(resourceId, typedValue, true)
            return typedValue.float
        }

        override fun setVisible(isVisible: Boolean) {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        override fun onDetachedFromWindow() {
            text.apply {
                // Scans the whole text for ATClickableSpan instances before the view detaches.
                val clickableSpans = SpannableString.valueOf(this).getSpans(0, length, ATClickableSpan::class.java)
                clickableSpans.forEach {
                    it.clearListener()
                }
            }
            super.onDetachedFromWindow()
        }

        fun setAlignment(@GravityInt alignment: Int) {
            gravity = alignment
        }

        fun setText(textBuilder: DesignSystemTextBuilder) {
            if (textBuilder.hasClickableSpans()) {
                // The movement method is only ever set here, never reset, so later text without
                // clickable spans keeps link handling.
                movementMethod = LinkMovementMethod.getInstance()
            }

            text = textBuilder.toSpanned()
        }
    }
