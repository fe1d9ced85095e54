/*
 * A layout that inflates a key text and a detail text into itself and fills both from XML
 * attributes. Each text view gets its own text style attribute and its own content attribute. The
 * attributes are read once in init. After that, setTitleText and setDetailText overwrite the two
 * texts directly. setVisible switches between VISIBLE and GONE, so a hidden view takes up no
 * space.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.R
import uk.co.zalbezo.design.databinding.AtTitleDetailBinding
import uk.co.zalbezo.design.utils.DesignUtils

class ATTitleDetail
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : ConstraintLayout(context, attrs, defStyleAttr), Modifiable {

        private val binding: AtTitleDetailBinding

        init {

            // Inflates with attachToParent true, so the layout's views become children of this
            // view.
            binding = AtTitleDetailBinding.inflate(LayoutInflater.from(context), this, true)

            // Falls back to the theme style from defStyleAttr for any attribute not set in XML.
            context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ATTitleDetail,
                defStyleAttr,
                0,
            ).apply {

                DesignUtils.styleTextView(
                    binding.titleDetailKeyText,
                    this,
                    R.styleable.ATTitleDetail_keyTextStyle,
                )

                DesignUtils.styleTextView(
                    binding.titleDetailValueText,
                    this,
                    R.styleable.ATTitleDetail_detailTextStyle,
                )

                // Each of these is null when the attribute is absent, which leaves that text view
                // empty.
                val textKeyContent = getString(R.styleable.ATTitleDetail_keyText)
                val textDetailContent = getString(R.styleable.ATTitleDetail_detailText)

                binding.titleDetailKeyText.text = textKeyContent
                binding.titleDetailValueText.text = textDetailContent

                // The array is recycled last, after every read from it.
                this.recycle()
            }
        }

        override fun setVisible(isVisible: Boolean) {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }

        // Sets the key text view, the same one that the keyText attribute fills.
        fun setTitleText(text: String?) {
            binding.titleDetailKeyText.text = text
        }

        fun setDetailText(text: String?) {
            binding.titleDetailValueText.text = text
        }
    }
