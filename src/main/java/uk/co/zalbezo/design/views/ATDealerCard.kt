/*
 * Displays a dealer card by inflating its bound layout detached and then adding that root to this
 * frame. Each setter writes a title, button text or click callback straight into the bound views,
 * so no state is kept outside them.
 */
package uk.co.zalbezo.design.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import uk.co.zalbezo.design.Modifiable
import uk.co.zalbezo.design.databinding.AtDealerCardBinding

class ATDealerCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), Modifiable {

    /**
     * Returns the image view of the [ATDealerCard]'s dealer logo.
     */
    val logoView: AppCompatImageView get() = binding.dealerLogo

    /**
     * View binding of the card's layout.
     */
    @JvmField
    val binding = AtDealerCardBinding.inflate(LayoutInflater.from(context), this, false)

    /**
     * This block must stay below the binding property, because Kotlin runs initializers and init
     * blocks in declaration order. The root is added here because it was inflated with
     * attachToParent set to false.
     */
    init {
        addView(binding.root)
    }

    override fun setVisible(isVisible: Boolean) {
        visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    fun setDealerTitle(title: String?) {
        binding.dealerTitle.text = title
    }

    fun setActionButtonText(buttonText: String?) {
        binding.actionButton.text = buttonText
    }

    /**
     * A null callback still installs a listener, so the button stays clickable but does nothing
     * when tapped.
     */
    fun setActionButtonClickListener(onClick: (() -> Unit)?) {
        binding.actionButton.setOnClickListener { onClick?.invoke() }
    }

    /**
     * A null callback has the same effect here: the whole card stays clickable with no action.
     */
    fun setCardClickListener(onClick: (() -> Unit)?) {
        setOnClickListener { onClick?.invoke() }
    }
}
