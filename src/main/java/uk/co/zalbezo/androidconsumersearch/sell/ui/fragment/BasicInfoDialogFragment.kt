/*
 * Shows a title, body text and up to three option buttons in the fragment_basic_info_dialog
 * layout. Values come in through newInstance or setWith and are kept in fields. updateContent
 * pushes them onto the views, and it runs both when the values are set and again in onViewCreated,
 * so whichever happens last fills the views. Tapping the root view calls
 * dismissBasicInfoDialogFragment with the activity and then runs the optional dismiss action.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment

import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.content.ContextCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_basic_info_dialog.*
import uk.co.zalbezo.androidconsumersearch.sell.R
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView

class BasicInfoDialogFragment : BaseFragment() {
    companion object {
        /**
         * Stores the values before the fragment is attached; at that point updateContent finds no
         * context and does nothing, so the views are filled later in onViewCreated.
         */
        fun newInstance(title: String, content: String,
                        dismissAction: (() -> Unit)?,
                        options: Array<Pair<String, (() -> Unit)>>? = null): BasicInfoDialogFragment {
            val fragment = BasicInfoDialogFragment()
            fragment.setWith(title, content, dismissAction, options)
            return fragment
        }
    }

    private var title: String? = null
    private var content: String? = null
    private var options: Array<Pair<String, (() -> Unit)>>? = null
    private var dismissAction: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_basic_info_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The whole root view acts as the dismiss target, and the dismiss call runs before the
        // caller's dismissAction.
        view.setOnClickListener {
            dismissBasicInfoDialogFragment(activity)
            dismissAction?.invoke()
        }
        updateContent()
        super.onViewCreated(view, savedInstanceState)
    }

    fun setWith(title: String, content: String,
                dismissAction: (() -> Unit)? = null,
                options: Array<Pair<String, (() -> Unit)>>? = null) {
        this.title = title
        this.content = content
        this.options = options
        this.dismissAction = dismissAction
        // Refreshes the views at once if the fragment is already showing; otherwise the stored
        // values wait for onViewCreated.
        updateContent()
    }

    private fun updateContent() {
        context?.let {
            basicInfoDialogTitle?.text = title
            basicInfoDialogContent?.text = content
            options?.let { options ->
                if (options.size > 3) {
                    print("this isn't tested with more than 3 buttons so test this well before releasing")
                    throw IllegalArgumentException(Unit.toString())
                } else if (options.isNotEmpty()) {
                    basicInfoDialogButtonContainer?.visibility = View.VISIBLE
                    val container = findViewById(R.id.basicInfoDialogButtonContainer) as ConstraintLayout?
                    container?.removeAllViews()
                    val set = ConstraintSet()
                    // Buttons are laid out right to left, each one anchored to the start of the previous one
                    var previousButton: ATTextView? = null
                    for (pair in options) {
                        val button = ATTextView(it)
                        button.id = View.generateViewId()
                        button.background = ContextCompat.getDrawable(it,
                                uk.co.zalbezo.androidconsumersearch.base.R.drawable.dialog_option_selector)
                        button.setTextColor(ContextCompat.getColor(it,
                                uk.co.zalbezo.androidconsumersearch.base.R.color.blue_link))
                        val padding = it.resources.getDimension(R.dimen.basic_info_dialog_button_padding).toInt()
                        button.setPadding(padding, 0, padding, 0)
                        button.setOnClickListener(OptionClickListener(pair))
                        button.text = pair.first
                        button.gravity = Gravity.CENTER
                        // Each button is inserted at index 0, and the set is cloned only after
                        // adding it so its constraints include the new view. For options A, B and
                        // C, A is pinned to the container's right edge, B's end to A's start and
                        // C's end to B's start, which gives C B A from left to right.
                        container?.addView(button, 0)
                        set.clone(container)
                        if (previousButton != null) {
                            set.connect(button.id, ConstraintSet.END,
                                    previousButton.id, ConstraintSet.START, 0)
                        } else {
                            set.connect(button.id, ConstraintSet.RIGHT,
                                    container?.id ?: 0, ConstraintSet.RIGHT, 0)
                        }
                        set.connect(button.id, ConstraintSet.TOP, container?.id ?: 0, ConstraintSet.TOP, 0)
                        set.constrainHeight(button.id, it.resources.getDimension(R.dimen.basic_info_dialog_button_height).toInt())
                        set.constrainWidth(button.id, ConstraintSet.WRAP_CONTENT)
                        set.applyTo(container)
                        previousButton = button
                    }
                } else {
                    basicInfoDialogButtonContainer?.visibility = View.GONE
                }
            } ?: let {
                basicInfoDialogButtonContainer?.visibility = View.GONE
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Runs only the option's own action; unlike the root view click, it does not call the dismiss
     * helper.
     */
    private class OptionClickListener(val pair: Pair<String, (() -> Unit)>) : View.OnClickListener {
        override fun onClick(v: View?) {
            pair.second.invoke()
        }
    }
}
