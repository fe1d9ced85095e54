/*
 * Displays one of five MotionLayout breadcrumb bars at a time and animates it to reflect the
 * current configuration step. setState picks the bar, and whether it runs to its start or its end,
 * from the step and the direction of travel. Click listeners on the step buttons are attached only
 * when selectionHandler is assigned. Each click reports a step together with the string resources
 * for its dialog's title, message and cancel label.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import uk.co.zalbezo.androidconsumersearch.newcarconfig.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding.FragmentBreadcrumbBinding
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState

class NewCarConfigBreadcrumb : ConstraintLayout {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        inflateBinding()
    }

    /**
     * Assigning a handler, including null, rebinds click listeners on all five bars, and until the
     * first assignment no step button responds. The listeners read the field at click time, so a
     * later null makes clicks do nothing.
     */
    var selectionHandler: ((state: NewCarConfigState, title: Int, message: Int, cancel: Int) -> Unit)? = null
        set(value) {
            field = value
            listOf(
                binding.breadcrumb1.root,
                binding.breadcrumb2.root,
                binding.breadcrumb3.root,
                binding.breadcrumb4.root,
                binding.breadcrumb5.root
            ).forEach {
                bindClickListeners(it)
            }
        }

    private lateinit var binding: FragmentBreadcrumbBinding

    /**
     * A bar may hold only some of the four step buttons; findViewById returns null for the absent
     * ones and the ?. call skips them.
     */
    private fun bindClickListeners(breadcrumb: MotionLayout) {
        breadcrumb.findViewById<View>(R.id.breadcrumb_step_btn_make_layout)?.setOnClickListener {
            onMakeClick(it)
        }
        breadcrumb.findViewById<View>(R.id.breadcrumb_step_btn_transmission_layout)?.setOnClickListener {
            onTransmissionClick(it)
        }
        breadcrumb.findViewById<View>(R.id.breadcrumb_step_btn_summary_layout)?.setOnClickListener {
            onSummaryClick(it)
        }
        breadcrumb.findViewById<View>(R.id.breadcrumb_step_btn_choose_seller_layout)?.setOnClickListener {
            onChooseSellerClick(it)
        }
    }

    private fun onMakeClick(view: View) {
        // Passes the step's dialog strings: title, message, cancel.
        selectionHandler?.invoke(
            NewCarConfigState.MAKE,
            R.string.breadcrumb_step1_dialog_title,
            R.string.breadcrumb_step1_dialog_message,
            R.string.breadcrumb_step1_dialog_cancel
        )
    }

    private fun onTransmissionClick(view: View) {
        selectionHandler?.invoke(
            NewCarConfigState.TRANSMISSION,
            R.string.breadcrumb_step2_dialog_title,
            R.string.breadcrumb_step2_dialog_message,
            R.string.breadcrumb_step2_dialog_cancel
        )
    }

    private fun onSummaryClick(view: View) {
        selectionHandler?.invoke(
            NewCarConfigState.SUMMARY,
            R.string.breadcrumb_step3_dialog_title,
            R.string.breadcrumb_step3_dialog_message,
            R.string.breadcrumb_step3_dialog_cancel
        )
    }

    private fun onChooseSellerClick(view: View) {
        selectionHandler?.invoke(
            NewCarConfigState.CHOOSE_SELLER,
            R.string.breadcrumb_step4_dialog_title,
            R.string.breadcrumb_step4_dialog_message,
            R.string.breadcrumb_step4_dialog_cancel
        )
    }

    private fun inflateBinding(): View {
        binding = FragmentBreadcrumbBinding.inflate(LayoutInflater.from(context), this, true)
        return binding.root
    }

    /**
     * Matching is by reference, so a view that is not one of the five bars would hide all of them.
     */
    private fun showOnlyBreadcrumb(motionLayout: View) {
        listOf(
            binding.breadcrumb1.root,
            binding.breadcrumb2.root,
            binding.breadcrumb3.root,
            binding.breadcrumb4.root,
            binding.breadcrumb5.root
        ).forEach {
            it.visibility = if (it == motionLayout) View.VISIBLE else View.GONE
        }
    }

    /**
     * The forwards flag decides, in applyState, between the end transition of one bar and the
     * start transition of the next.
     */
    fun setState(state: NewCarConfigState, forwards: Boolean) {
        applyState(state, forwards)
    }

    private fun applyState(state: NewCarConfigState, forwards: Boolean) {
        // Forward moves run the earlier bar to its end, while backward moves show the next bar
        // reset to its start. For example, stepping forward to SUMMARY shows breadcrumb2 and runs
        // it to its end, and stepping back to SUMMARY shows breadcrumb3 at its start. Any state
        // not listed leaves visibility and progress unchanged.
        when (state) {
            // MAKE and GENERATION ignore the direction and show breadcrumb1 at its start.
            NewCarConfigState.MAKE -> {
                showOnlyBreadcrumb(binding.breadcrumb1.root)
                binding.breadcrumb1.root.transitionToStart()
            }
            NewCarConfigState.GENERATION -> {
                showOnlyBreadcrumb(binding.breadcrumb1.root)
                binding.breadcrumb1.root.transitionToStart()
            }
            // All nine steps from TRANSMISSION to EXTRAS share one bar state.
            NewCarConfigState.TRANSMISSION,
            NewCarConfigState.FUEL_TYPE,
            NewCarConfigState.DOORS,
            NewCarConfigState.DRIVE_TRAIN,
            NewCarConfigState.TRIM,
            NewCarConfigState.DERIVATIVE,
            NewCarConfigState.COLOUR,
            NewCarConfigState.UPHOLSTERY,
            NewCarConfigState.EXTRAS-> {
                if (forwards) {
                    showOnlyBreadcrumb(binding.breadcrumb1.root)
                    binding.breadcrumb1.root.transitionToEnd()
                } else {
                    showOnlyBreadcrumb(binding.breadcrumb2.root)
                    binding.breadcrumb2.root.transitionToStart()
                }
            }
            NewCarConfigState.SUMMARY -> {
                if (forwards) {
                    showOnlyBreadcrumb(binding.breadcrumb2.root)
                    binding.breadcrumb2.root.transitionToEnd()
                } else {
                    showOnlyBreadcrumb(binding.breadcrumb3.root)
                    binding.breadcrumb3.root.transitionToStart()
                }
            }
            NewCarConfigState.CHOOSE_SELLER -> {
                if (forwards) {
                    showOnlyBreadcrumb(binding.breadcrumb3.root)
                    binding.breadcrumb3.root.transitionToEnd()
                } else {
                    // Going back to CHOOSE_SELLER resets the later breadcrumb4 to its start.
                    showOnlyBreadcrumb(binding.breadcrumb4.root)
                    binding.breadcrumb4.root.transitionToStart()
                }
            }
            // CONTACT only switches visibility and starts no transition, so breadcrumb5 keeps
            // whatever progress its MotionLayout last had.
            NewCarConfigState.CONTACT -> {
                showOnlyBreadcrumb(binding.breadcrumb5.root)
            }
            else -> {}
        }
    }
}
