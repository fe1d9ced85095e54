/*
 * A row view that inflates a fixed layout of icon, title, subtitle and disclosure indicator into
 * itself, then applies the styles, texts and icon given as XML attributes. After construction,
 * callers change the texts, content description and click action through the public setters, and
 * can reach the two image views directly. The subtitle stays hidden until setSignpostSubtitle is
 * given a non-null value.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.databinding.AtSignpostBinding
import uk.co.zalbezo.design.utils.DesignUtils

/**
 * Clickable row showing an icon, a title, an optional subtitle and a disclosure indicator.
 */
class ATSignpost
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : ConstraintLayout(context, attrs, defStyleAttr), Modifiable {
        // Assigned once in init, right after inflation, because bind needs the inflated children
        // to be present.
        private var binding: AtSignpostBinding

        init {
            LayoutInflater.from(context).inflate(R.layout.at_signpost, this, true)
            binding = AtSignpostBinding.bind(this)

            // Reads the ATSignpost attributes, falling back to the theme style given by
            // defStyleAttr; the array must be recycled once read.
            val actualAttrs =
                context.theme.obtainStyledAttributes(
                    attrs,
                    R.styleable.ATSignpost,
                    defStyleAttr,
                    0,
                )

            // All style and content reads from actualAttrs have to happen before the recycle call
            // below.
            DesignUtils.styleTextView(binding.signpostTitle, actualAttrs, R.styleable.ATSignpost_signpostTitleStyle)
            DesignUtils.styleTextView(binding.signpostSubtitle, actualAttrs, R.styleable.ATSignpost_signpostSubtitleStyle)
            DesignUtils.styleImageView(
                context,
                binding.signpostDisclosureIndicator,
                actualAttrs,
                R.styleable.ATSignpost_signpostIndicatorStyle,
            )

            val signpostTitleText = actualAttrs.getString(R.styleable.ATSignpost_signpostTitleText)
            val signpostSubtitleText = actualAttrs.getString(R.styleable.ATSignpost_signpostSubtitleText)
            val signpostIconDrawable = actualAttrs.getDrawable(R.styleable.ATSignpost_signpostIconDrawable)

            binding.signpostTitle.text = signpostTitleText
            binding.signpostSubtitle.text = signpostSubtitleText
            // The subtitle is hidden even when signpostSubtitleText was set in XML, so it only
            // shows after a call to setSignpostSubtitle.
            binding.signpostSubtitle.visibility = View.GONE
            binding.signpostIcon.setImageDrawable(signpostIconDrawable)

            actualAttrs.recycle()

            // The same standard padding is used on all four sides.
            resources.getDimensionPixelSize(R.dimen.standard_padding).let {
                this.setPadding(it, it, it, it)
            }
            setBackgroundColor(
                ResourcesCompat.getColor(
                    context.resources,
                    R.color.ui_transparent,
                    null,
                ),
            )
        }

        override fun setVisible(isVisible: Boolean) {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        fun setSignpostSubtitle(text: String?) {
            // Null hides the subtitle; an empty string is non-null, so it leaves the subtitle
            // visible with no text.
            text?.let {
                binding.signpostSubtitle.visibility = View.VISIBLE
                binding.signpostSubtitle.text = text
            } ?: run {
                binding.signpostSubtitle.visibility = View.GONE
            }
        }

        fun setSignpostTitle(text: String?) {
            binding.signpostTitle.text = text
        }

        fun setContentDescription(
            title: String?,
            subtitle: String?,
        ) {
            // A null or empty subtitle gives the trimmed title plus " button", so " Pay " becomes
            // "Pay button"; otherwise title and subtitle are joined, so "Pay" and "Now" give "Pay
            // Now button".
            binding.root.contentDescription =
                if (subtitle?.isEmpty() != false) {
                    (title ?: "").trim() + " button"
                } else {
                    "$title $subtitle button"
                }
        }

        // Replaces any earlier click listener on the whole row, not only on the indicator.
        fun setSignpostClickListener(action: () -> Unit) =
            setOnClickListener {
                action()
            }

        fun getSignpostIconView(): ImageView = binding.signpostIcon

        fun getDisclosureIndicatorView(): ImageView = binding.signpostDisclosureIndicator
    }
