package uk.co.zalbezo.androidconsumersearch.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.LinearLayoutCompat
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.ViewExpanderWidgetBinding

/**
 * A vertical panel whose content area is hidden or shown on each click, and the plus or minus icon
 * is swapped to match.
 */
class ATExpanderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    var binding: ViewExpanderWidgetBinding

    init {
        orientation = VERTICAL

        // Passing this view as the parent with no attach flag means the generated binding attaches
        // the inflated layout to this view.
        binding = ViewExpanderWidgetBinding.inflate(
            LayoutInflater.from(context),
            this
        )

        // Installs the wrapping click handler even with no caller listener, so a click always
        // toggles the panel.
        setOnClickListener(null)
    }

    /**
     * The cast to T is unchecked, so the wrong type argument fails only where the result is used.
     */
    fun <T: View> setContent(@LayoutRes contentResId: Int): T {
        return LayoutInflater.from(context).inflate(contentResId,
            binding.content, false).apply {
            setContent(this)
        } as T
    }

    fun setContent(view: View) {
        // Replaces the content, so at most one child view is ever held.
        binding.content.removeAllViewsInLayout()
        binding.content.addView(view)
    }

    private fun onExpanderClick(
        expander: ATExpanderView,
        listener: OnClickListener?,
        originalView: View?) {
        // The panel toggles before the caller's listener runs, so the listener sees the new state.
        expander.toggleExpanded()
        listener?.onClick(expander)
    }

    /**
     * Toggles the expander's expanded state
     */
    fun toggleExpanded() {
        // The state is read back from content visibility. Setting visibility elsewhere changes
        // what a click does next.
        if (isExpanded()) {
            binding.content.visibility = View.GONE
            binding.expanderIcon.setImageResource(R.drawable.ic_plus_blue)
        } else {
            binding.content.visibility = View.VISIBLE
            binding.expanderIcon.setImageResource(R.drawable.ic_minus_blue)
        }
    }

    /**
     * Hides the user-facing icon specified using [setIconResId]
     */
    fun hideItemIcon() {
        binding.contentIcon.visibility = GONE
    }

    /**
     * Returns `true` if the expander is expanded, or `false` otherwise.
     */
    fun isExpanded(): Boolean {
        return binding.content.visibility == View.VISIBLE
    }

    fun setHeading(text: String?) {
        binding.heading.text = text
    }

    /**
     * Sets the leading icon for the title, pass in the drawable resource ID.
     */
    fun setIconResId(@DrawableRes iconResId: Int) {
        binding.contentIcon.visibility = View.VISIBLE
        binding.contentIcon.setImageResource(iconResId)
    }

    /**
     * Register a callback to be invoked when the expander
     * is clicked, after its expanded state is toggled.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        // Wraps every listener, including null, so a caller cannot remove the toggle behaviour.
        super.setOnClickListener { onExpanderClick(
            this,
            listener,
            it
        ) }
    }
}
