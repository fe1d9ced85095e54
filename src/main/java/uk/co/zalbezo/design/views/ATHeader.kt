/*
 * Builds a header by inflating its binding layout and adding the root as this LinearLayout's
 * child, then reads the ATHeader XML attributes for style, title and subtitle. The setters change
 * text, visibility, gravity, text appearance and icon margin through the shared binding.
 * setVisible uses GONE, so a hidden header frees its layout space.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.databinding.AtHeaderBinding

/**
 * At Header Component
 *
 * This component displays a header consisting of a title, subtitle and an icon.
 *
 * Alignment
 * The header component supports the alignments "Leading", "Center" and "Trailing", which can be set via code.
 *
 * Style
 * The style can be selected via code or in the Layout Designer; MEDIUM uses the medium text appearances,
 * every other style uses the standard ones.
 *
 * e.g
 * atHeader.apply {
 *      setAlignment("Leading")
 *      setStyle(ATHeader.Style.MEDIUM)
 * }
 */
class ATHeader @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Modifiable {

    private val binding = AtHeaderBinding.inflate(LayoutInflater.from(context), this, false)

    init {
        addView(binding.root)

        // defStyleAttr lets theme defaults fill attributes missing from XML, and the TypedArray
        // must be recycled once read.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ATHeader, defStyleAttr, 0)
        // Only the raw value 1 selects MEDIUM; 0, which is the default when the attribute is
        // absent, and any other value apply no style, leaving the layout's own text appearances.
        val styleValue = typedArray.getInt(R.styleable.ATHeader_headerStyle, 0)
        if (styleValue == 1) {
            setStyle(Style.MEDIUM)
        }

        // Unlike setHeaderTitle and setHeaderSubtitle, these assignments leave visibility alone,
        // so a missing attribute gives an empty but still laid-out text view.
        binding.headerTitle.text = typedArray.getString(R.styleable.ATHeader_headerTitleText)
        binding.headerSubtitle.text = typedArray.getString(R.styleable.ATHeader_headerSubtitleText)

        typedArray.recycle()
    }

    enum class Style {
        STANDARD,
        MEDIUM,
        LARGE
    }

    /**
     * Casts the icon's existing params to LinearLayout params and changes the end margin in place,
     * after converting the dimension resource to whole pixels.
     */
    private fun setImageMargin(@DimenRes dimension: Int) {
        (binding.headerIcon.layoutParams as LinearLayout.LayoutParams)
                .setMarginEnd(context.resources.getDimensionPixelSize(dimension))
    }

    val headerIconView: ImageView get() = binding.headerIcon

    /**
     * Matching is case-sensitive, so null, "Leading" and an unknown string such as "center" all
     * give START gravity.
     */
    fun setAlignment(alignment: String?) {
        when (alignment) {
            "Center" -> binding.componentHeaderRoot.gravity = Gravity.CENTER
            "Trailing" -> binding.componentHeaderRoot.gravity = Gravity.END
            else -> binding.componentHeaderRoot.gravity = Gravity.START
        }
    }

    fun setHeaderSubtitle(subtitle: String?): Unit {
        binding.headerSubtitle.text = subtitle
        // A null, empty or whitespace-only subtitle such as "  " is hidden with GONE even though
        // its text is still set.
        binding.headerSubtitle.visibility = if (subtitle.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun setHeaderTitle(title: String?): Unit {
        binding.headerTitle.text = title
        binding.headerTitle.visibility = if (title.isNullOrBlank()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun setStyle(style: Style): Unit {
        when (style) {
            Style.MEDIUM -> {
                binding.headerTitle.setTextAppearance(R.style.header_medium_title)
                binding.headerSubtitle.setTextAppearance(R.style.header_medium_subtitle)
                setImageMargin(R.dimen.small_margin)
            }
            else -> {
                binding.headerTitle.setTextAppearance(R.style.header_standard_title)
                binding.headerSubtitle.setTextAppearance(R.style.header_standard_subtitle)
                setImageMargin(R.dimen.standard_margin)
            }
        }
    }

    override fun setVisible(isVisible: Boolean) {
        visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }
}
