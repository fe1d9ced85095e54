/*
 * Hosts a simple info dialog built from a title, a content text, up to three option buttons and an
 * optional dismiss callback. setWith stores these values in fields and calls refreshViews, which
 * copies them into the inflated binding and rebuilds the option buttons inside a ConstraintLayout.
 * refreshViews returns early while the fragment has no context, and onViewCreated runs it again,
 * so values set beforehand still appear. A click on the root view removes the dialog and then runs
 * the dismiss callback. A click on an option button only runs that option's action.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.RIGHT
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentBasicInfoDialogBinding
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView

class BasicInfoDialogFragment : BaseFragment() {
    private var title: String? = null
    private var content: String? = null
    /**
     * Each pair is a button label and the action run when that button is clicked. At most three
     * are accepted, and the array is laid out from the right edge leftwards.
     */
    private var options: Array<Pair<String, () -> Any>>? = null
    /**
     * Runs only after a click on the root view; option buttons never call it.
     */
    private var dismissAction: (() -> Unit)? = null
    /**
     * Assigned in onCreateView; refreshViews writes to it, so it must be inflated before any
     * refresh that gets past the context check.
     */
    lateinit var binding: FragmentBasicInfoDialogBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentBasicInfoDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The whole root view is the dismiss target; option buttons take their own clicks.
        view.setOnClickListener(this::onDismissClicked)
        // Applies any values that setWith stored while refreshViews was returning early for lack
        // of a context.
        refreshViews()
        super.onViewCreated(view, savedInstanceState)
    }

    private fun onDismissClicked(view: View) {
        // The dialog's removal is requested before the callback runs.
        dismissBasicInfoDialogFragment(activity)
        dismissAction?.invoke()
    }

    private fun onOptionClicked(option: Pair<String, () -> Any>, @Suppress("UNUSED_PARAMETER") view: View) {
        // Only runs the option's action and does not dismiss the dialog, so an action that should
        // close it has to call dismissBasicInfoDialogFragment itself.
        option.second.invoke()
    }

    private fun refreshViews() {
        // Returns early while the fragment is detached; the call from onViewCreated fills the
        // views later.
        val context = this.context ?: return
        binding.basicInfoDialogTitle.text = this.title
        binding.basicInfoDialogContent.text = this.content

        options?.let {
            // Four or more options throw an exception instead of being laid out.
            if (it.size > 3) {
                print("this isn't tested with more than 3 buttons so test this well before releasing")
                throw IllegalArgumentException(Unit.toString())
            }

            if (it.isNotEmpty()) {
                binding.basicInfoDialogButtonContainer.visibility = View.VISIBLE
                val constraintLayout = findViewById(R.id.basicInfoDialogButtonContainer) as ConstraintLayout?
                constraintLayout?.removeAllViews()
                val constraintSet = ConstraintSet()
                var lastView: ATTextView? = null
                for (option in it) {
                    val view = ATTextView(context)
                    // A generated id lets ConstraintSet address the new view.
                    view.id = View.generateViewId()
                    val res = context.resources
                    view.background = ContextCompat.getDrawable(context, R.drawable.dialog_option_selector)
                    view.setTextColor(ContextCompat.getColor(context, R.color.ui_action))
                    val padding = res.getDimension(R.dimen.basic_info_dialog_button_padding).toInt()
                    view.setPadding(padding, 0, padding, 0)
                    view.setOnClickListener { onOptionClicked(option, it) }
                    view.text = option.first
                    view.gravity = Gravity.CENTER
                    // Each button is added at child index 0; the on-screen order comes from the
                    // constraints below.
                    constraintLayout?.addView(view, 0)

                    // The layout is cloned after each addView so the new child is included.
                    // Applying the set at the end of each pass keeps the constraints of earlier
                    // buttons.
                    constraintSet.clone(constraintLayout)
                    // The first option is pinned to the parent's right edge, and each later one
                    // ends where the previous one starts. For options A, B, C the row reads C B A
                    // from left to right.
                    if (lastView != null) {
                        constraintSet.connect(view.id, END, lastView.id, START, 0)
                    } else {
                        constraintSet.connect(view.id, RIGHT, PARENT_ID, RIGHT, 0)
                    }
                    // Every button is aligned to the container's top, or to the parent when the
                    // container lookup found nothing.
                    constraintSet.connect(view.id, TOP, constraintLayout?.id ?: PARENT_ID, TOP, 0)
                    constraintSet.constrainHeight(
                        view.id,
                        res.getDimension(R.dimen.basic_info_dialog_button_height).toInt()
                    )
                    constraintSet.constrainWidth(view.id, ViewGroup.LayoutParams.WRAP_CONTENT)
                    constraintSet.applyTo(constraintLayout)
                    lastView = view
                }
            } else {
                // An empty array and a null array both hide the button row.
                binding.basicInfoDialogButtonContainer.visibility = View.GONE
            }
        } ?: run {
            binding.basicInfoDialogButtonContainer.visibility = View.GONE
        }
    }

    fun setWith(
        title: String,
        content: String,
        dismissAction: (() -> Unit)? = null,
        options: Array<Pair<String, () -> Any>>? = null
    ) {
        this.title = title
        this.content = content
        this.options = options
        this.dismissAction = dismissAction
        // Calling refreshViews here lets a dialog that is already showing update in place when it
        // is reused.
        refreshViews()
    }

    companion object {
        /**
         * The instance is filled through setWith before it has a context, so the values only reach
         * the views in onViewCreated.
         */
        fun newInstance(
            title: String,
            content: String,
            dismissAction: (() -> Unit)?,
            options: Array<Pair<String, () -> Any>>? = null
        ): BasicInfoDialogFragment {
            return BasicInfoDialogFragment().apply {
                setWith(
                    title,
                    content,
                    dismissAction,
                    options
                )
            }
        }
    }
}
