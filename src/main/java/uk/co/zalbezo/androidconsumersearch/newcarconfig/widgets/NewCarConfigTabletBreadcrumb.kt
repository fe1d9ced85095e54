/*
 * Shows progress through the new-car configuration flow on tablets as a row of numbered steps.
 * setState passes to updateBreadcrumbIcons, which picks each step's icon for the given state,
 * removes click listeners from the current step and the ones after it, and then calls
 * setOnClickListeners to wire the earlier steps to selectionHandler. The layout binding is
 * inflated once in init, so it is ready before any state is applied. Clicks report back only
 * through selectionHandler; nothing happens on a click while that is null.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding.BreadcrumbTabletBinding
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState

class NewCarConfigTabletBreadcrumb @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * This is set only by inflateBinding, which runs from init, so every other method can read it
     * without a check.
     */
    private lateinit var binding: BreadcrumbTabletBinding
    /**
     * This receives the state to go back to plus three integers that are fixed for each step. It
     * is called with a safe call, so it stays unset until a host assigns it.
     */
    var selectionHandler: ((NewCarConfigState, Int, Int, Int) -> Unit)? = null

    init {
        inflateBinding()
    }

    private fun setOnClickListeners(state: NewCarConfigState) {
        // Each state makes the breadcrumb steps before it clickable, so the user can go back to them
        when (state) {
            // All nine configuration states share step 2, so they all make step 1 clickable.
            NewCarConfigState.TRANSMISSION, NewCarConfigState.FUEL_TYPE, NewCarConfigState.DOORS,
            NewCarConfigState.DRIVE_TRAIN, NewCarConfigState.TRIM, NewCarConfigState.DERIVATIVE,
            NewCarConfigState.COLOUR, NewCarConfigState.UPHOLSTERY, NewCarConfigState.EXTRAS -> {
                // The step icon and its label view share one lambda, so tapping either one gives
                // the same callback.
                val onMakeClick: (View) -> Unit = {
                    selectionHandler?.invoke(NewCarConfigState.MAKE, -2130247669, -2130247670, -2130247671)
                }
                binding.breadcrumb1Tablet.setOnClickListener(onMakeClick)
                binding.findCar.setOnClickListener(onMakeClick)
            }
            NewCarConfigState.SUMMARY -> {
                // This recursion builds up the listeners step by step. For CONTACT, the chain runs
                // CHOOSE_SELLER, then SUMMARY, then TRANSMISSION, which wires steps 4, 3, 2 and 1.
                // That gives four icon and label pairs in all.
                setOnClickListeners(NewCarConfigState.TRANSMISSION)
                val onTransmissionClick: (View) -> Unit = {
                    selectionHandler?.invoke(NewCarConfigState.TRANSMISSION, -2130247666, -2130247667, -2130247668)
                }
                binding.breadcrumb2Tablet.setOnClickListener(onTransmissionClick)
                binding.configure.setOnClickListener(onTransmissionClick)
            }
            NewCarConfigState.CHOOSE_SELLER -> {
                setOnClickListeners(NewCarConfigState.SUMMARY)
                val onSummaryClick: (View) -> Unit = {
                    selectionHandler?.invoke(NewCarConfigState.SUMMARY, -2130247663, -2130247664, -2130247665)
                }
                binding.breadcrumb3Tablet.setOnClickListener(onSummaryClick)
                binding.summary.setOnClickListener(onSummaryClick)
            }
            NewCarConfigState.CONTACT -> {
                setOnClickListeners(NewCarConfigState.CHOOSE_SELLER)
                val onChooseSellerClick: (View) -> Unit = {
                    selectionHandler?.invoke(NewCarConfigState.CHOOSE_SELLER, -2130247660, -2130247661, -2130247662)
                }
                binding.breadcrumb4Tablet.setOnClickListener(onChooseSellerClick)
                binding.chooseSeller.setOnClickListener(onChooseSellerClick)
            }
            else -> {
            }
        }
    }

    /**
     * Passing null removes each view's handler. With no arguments, the call does nothing.
     */
    fun clearClickListeners(vararg view: View) {
        view.forEach { it.setOnClickListener(null) }
    }

    /**
     * With attachToRoot set to true, the inflated views are added straight into this
     * ConstraintLayout, so the returned root is this breadcrumb.
     */
    fun inflateBinding(): View {
        val inflater = LayoutInflater.from(context)
        binding = BreadcrumbTabletBinding.inflate(inflater, this, true)
        return binding.root
    }

    /**
     * Each state ticks the steps before it, gives the current step its own drawable and shows
     * plain numbers for the steps after it. For example, SUMMARY ticks steps 1 and 2, sets step
     * 3's own icon, shows "4" on step 4 and clears the listeners on steps 3 and 4.
     */
    fun updateBreadcrumbIcons(state: NewCarConfigState) {
        when (state) {
            NewCarConfigState.MAKE, NewCarConfigState.GENERATION -> {
                binding.breadcrumb1Tablet.setImageDrawable(ContextCompat.getDrawable(context, -2130509819))
                binding.breadcrumb2Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_number_2))
                binding.breadcrumb3Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_number_3))
                binding.breadcrumb4Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_number_4))
                // MAKE and GENERATION come before any finished step, so every pair loses its
                // listener and setOnClickListeners adds none back through its else branch.
                clearClickListeners(
                    binding.breadcrumb1Tablet, binding.findCar, binding.breadcrumb2Tablet,
                    binding.configure, binding.breadcrumb3Tablet, binding.summary,
                    binding.breadcrumb4Tablet, binding.chooseSeller
                )
            }
            NewCarConfigState.TRANSMISSION, NewCarConfigState.FUEL_TYPE, NewCarConfigState.DOORS,
            NewCarConfigState.DRIVE_TRAIN, NewCarConfigState.TRIM, NewCarConfigState.DERIVATIVE,
            NewCarConfigState.COLOUR, NewCarConfigState.UPHOLSTERY, NewCarConfigState.EXTRAS -> {
                binding.breadcrumb1Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_tick_small_cyan))
                binding.breadcrumb2Tablet.setImageDrawable(ContextCompat.getDrawable(context, -2130509818))
                binding.breadcrumb3Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_number_3))
                binding.breadcrumb4Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_number_4))
                // Step 1 is left out here because setOnClickListeners assigns its listener again
                // straight after.
                clearClickListeners(
                    binding.breadcrumb2Tablet, binding.configure, binding.breadcrumb3Tablet,
                    binding.summary, binding.breadcrumb4Tablet, binding.chooseSeller
                )
            }
            NewCarConfigState.SUMMARY -> {
                binding.breadcrumb1Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_tick_small_cyan))
                binding.breadcrumb2Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_tick_small_cyan))
                binding.breadcrumb3Tablet.setImageDrawable(ContextCompat.getDrawable(context, -2130509817))
                binding.breadcrumb4Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_number_4))
                clearClickListeners(
                    binding.breadcrumb3Tablet, binding.summary, binding.breadcrumb4Tablet,
                    binding.chooseSeller
                )
            }
            NewCarConfigState.CHOOSE_SELLER -> {
                binding.breadcrumb1Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_tick_small_cyan))
                binding.breadcrumb2Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_tick_small_cyan))
                binding.breadcrumb3Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_tick_small_cyan))
                binding.breadcrumb4Tablet.setImageDrawable(ContextCompat.getDrawable(context, -2130509816))
                // Step 5 is set only in this branch and in CONTACT, once the flow has reached the
                // seller stage.
                binding.breadcrumb5Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_number_5))
                clearClickListeners(
                    binding.breadcrumb4Tablet, binding.chooseSeller
                )
            }
            NewCarConfigState.CONTACT -> {
                binding.breadcrumb1Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_tick_small_cyan))
                binding.breadcrumb2Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_tick_small_cyan))
                binding.breadcrumb3Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_tick_small_cyan))
                binding.breadcrumb4Tablet.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_circle_tick_small_cyan))
                binding.breadcrumb5Tablet.setImageDrawable(ContextCompat.getDrawable(context, -2130509815))
            }
            else -> {
                // The breadcrumb ignores other values
            }
        }
        // This runs after the listeners are cleared. Going back, for example from SUMMARY to
        // TRANSMISSION, therefore removes the step 2 listener that the later state had added, and
        // then wires only step 1.
        setOnClickListeners(state)
    }

    /**
     * This is the entry point for outside callers. It does the same work as calling
     * updateBreadcrumbIcons directly.
     */
    fun setState(state: NewCarConfigState) {
        updateBreadcrumbIcons(state)
    }
}
