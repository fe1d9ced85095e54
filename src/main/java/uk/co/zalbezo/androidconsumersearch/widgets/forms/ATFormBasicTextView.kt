/*
 * A compound form field that inflates its own child views into itself when constructed, then
 * exposes text, title, error and loading-state operations that act on those bound views. Error
 * display swaps the field's background drawable to a red border and shows a message beneath it,
 * and clearError restores the grey border and hides the message. Every public method reads the
 * binding, which is ready once construction finishes.
 */
package uk.co.zalbezo.androidconsumersearch.widgets.forms

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FormTextViewBinding

open class ATFormBasicTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned by setLayout during init, before any caller or subclass method can run, so later
     * reads of it never meet an uninitialised property.
     */
    lateinit var binding: FormTextViewBinding

    init {
        setLayout()
    }

    open fun clearError() {
        binding.formTextView.background =
            ContextCompat.getDrawable(context, R.drawable.curved_white_background_grey_border)
        binding.formTextViewErrorMessage.visibility = View.GONE
    }

    /**
     * The border colour reflects whichever of displayError or clearError ran last, since both
     * overwrite the same background.
     */
    open fun displayError(error: String) {
        binding.formTextView.background =
            ContextCompat.getDrawable(context, R.drawable.curved_white_background_red_border)
        binding.formTextViewErrorMessage.visibility = View.VISIBLE
        binding.formTextViewErrorMessage.text = error
    }

    private fun setLayout() {
        val layoutInflater = LayoutInflater.from(context)
        // Passing this with attachToParent true adds the inflated views as children of this
        // ConstraintLayout.
        binding = FormTextViewBinding.inflate(layoutInflater, this, true)
    }

    open fun getLayout(): Int {
        return R.layout.form_text_view
    }

    fun getText() = binding.formTextView.text.toString()

    /**
     * The text is cleared whether isLoading is true or false, so setText must come after
     * setLoadingState(false) or the new text is wiped.
     */
    fun setLoadingState(isLoading: Boolean) {
        binding.formTextView.text = ""
        binding.formTextViewLoadingSpinner.visibility = if (isLoading) VISIBLE else GONE
    }

    fun setText(text: String?) {
        binding.formTextView.setText(text, TextView.BufferType.NORMAL)
    }

    /**
     * Only one title view is visible at a time; for example, useLargeTitle true hides the small
     * title and writes into the large one.
     */
    open fun setTitle(title: String?, useLargeTitle: Boolean) {
        if (useLargeTitle) {
            binding.formTextViewTitle.visibility = View.GONE
            binding.formTextViewLargeTitle.visibility = View.VISIBLE
            binding.formTextViewLargeTitle.text = title
        } else {
            binding.formTextViewLargeTitle.visibility = View.GONE
            binding.formTextViewTitle.visibility = View.VISIBLE
            binding.formTextViewTitle.text = title
        }
    }
}
