/*
 * Drives the step-by-step new car configurator by turning the state held in newCarConfigViewModel
 * into fragment navigation on the activity's screens. Each navigateTo method first records its
 * step with setState. It then either pops the back stack to that step's existing fragment or
 * launches a new one under a tag built from class names. The option-choosing steps also refresh
 * the bottom sheet and the summary panel. navigateToNext, navigateToCurrent and onBackPressed all
 * read the stored state and route to one of these methods. On the way, they clear view model data
 * that belongs to steps after the target, so moving to an earlier step throws away the downstream
 * results.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities

import android.view.View
import androidx.fragment.app.FragmentManager
import kotlin.math.max
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseColourFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseDerivativeFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseDoorsFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseDriveTypeFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseExtrasFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseFuelTypeFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseTransmissionFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseTrimFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseUpholsteryFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.dialogs.ChooseExtrasInfoFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.dialogs.ChooseUpholsteryInfoFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.AdvertFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.ChooseGenerationFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.ChooseMakeFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.ChooseOptionBottomSheetFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.ChooseOptionInfoFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.ChooseOptionSummaryFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.ChooseOptionsFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.NewCarEnquiryConfirmationFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.NewCarEnquiryFormFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments.OptionsSummaryFragment
import uk.co.zalbezo.androidconsumersearch.newcarconfig.presenters.inflateDealerCardOnTabletIfNeeded
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.CHOOSE_SELLER
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.COLOUR
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.CONFIRMATION
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.CONTACT
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.DERIVATIVE
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.DOORS
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.DRIVE_TRAIN
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.EXTRAS
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.FUEL_TYPE
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.GENERATION
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.MAKE
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.SUMMARY
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.TRANSMISSION
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.TRIM
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.UPHOLSTERY
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

/**
 * Holds no navigation state of its own. fragmentManager hosts the main step fragments and is used
 * for every back-stack lookup. activity provides the bottom-sheet and summary containers (through
 * supportFragmentManager), the tablet flag and the event bus used for page tracking.
 */
class NewCarConfigCoordinator(
    val fragmentManager: FragmentManager,
    val activity: NewCarConfiguratorActivity
) {

    /**
     * Every option step follows the same sequence. Set the state, optionally reset that step's
     * selection, reuse the step's fragment from the back stack or launch it, then refresh the
     * bottom sheet and summary. With clear = true (the default, used by navigateToNext), the user
     * meets the step with nothing selected. navigateToCurrent passes false so earlier choices
     * survive a restore.
     */
    fun navigateToTrim(viewModels: NewCarConfigViewModelProvider, channel: Channel, clear: Boolean = true) {
        viewModels.newCarConfigViewModel.setState(TRIM)

        // The safe calls make this a no-op when options have not loaded yet or carry no trim
        // facet.
        if (clear) viewModels.optionsViewModel.options.value?.facets?.trims?.resetSelected()
        // ChooseOptionsFragment is shared by every option step, so the config class name is
        // appended to keep tags unique. The trim tag is the fragment's class name, an underscore,
        // then ChooseTrimFragmentConfig's class name, which differs from the tag for doors or
        // colour.
        val tag = "${ChooseOptionsFragment::class.java.name}_${ChooseTrimFragmentConfig::class.java.name}"
        // A true result means the existing trim fragment was reached by popping entries above it,
        // so its instance and back-stack position are kept. Only a false result adds a new
        // fragment.
        if (!FragmentHelper.popStackToFragment(fragmentManager, tag)) {
            launchFragment(
                fragmentManager,
                ChooseOptionsFragment.init(channel, ChooseTrimFragmentConfig()),
                tag = tag
            )
        }
        // Runs on both the pop and the launch path, so returning to a step also restores the
        // bottom sheet and summary.
        showBottomSheetAndSummary(channel)
    }

    fun navigateToUpholstery(viewModels: NewCarConfigViewModelProvider, channel: Channel, clear: Boolean = true) {
        viewModels.newCarConfigViewModel.setState(UPHOLSTERY)

        // Resets only the upholstery part of the extras data, so colour and extras choices held in
        // the same object stay as they were.
        if (clear) viewModels.extrasViewModel.extras.value?.resetUpholsterySelection()
        val tag = "${ChooseOptionsFragment::class.java.name}_${ChooseUpholsteryFragmentConfig::class.java.name}"
        if (!FragmentHelper.popStackToFragment(fragmentManager, tag)) {
            launchFragment(
                fragmentManager,
                ChooseOptionsFragment.init(channel, ChooseUpholsteryFragmentConfig()),
                tag = tag
            )
        }
        showBottomSheetAndSummary(channel)
    }

    /**
     * Opens the upholstery info screen full screen without changing the stored state or checking
     * the back stack. navigateToCurrent and navigateToNext send the user here instead of any step
     * while upholsteryInfoDialogItem is set.
     */
    fun showUpholsteryInfo(channel: Channel) {
        val tag = "${ChooseOptionInfoFragment::class.java.name}_${ChooseUpholsteryInfoFragmentConfig::class.java.name}"
        launchFragmentFullScreen(
            fragmentManager,
            ChooseOptionInfoFragment.init(channel, ChooseUpholsteryInfoFragmentConfig()),
            tag = tag
        )
    }

    /**
     * Selecting a seller is not an option step, so no selection is reset and no bottom sheet is
     * shown. sharedElements is forwarded only when a new AdvertFragment is launched, which allows
     * a transition from the summary screen.
     */
    fun navigateToSeller(viewModels: NewCarConfigViewModelProvider, channel: Channel, sharedElements: List<View>? = null) {
        viewModels.newCarConfigViewModel.setState(CHOOSE_SELLER)

        val tag = AdvertFragment::class.java.name
        if (!FragmentHelper.popStackToFragment(fragmentManager, tag)) {
            launchFragment(fragmentManager, AdvertFragment.init(channel), sharedElements = sharedElements)
            // The tablet layout is adjusted only after a fresh launch. Popping back to an existing
            // AdvertFragment leaves the side panels as they are.
            updateTabletLayout()
        }
    }

    // On tablets, drop the option summary and show the dealer card in its place
    fun updateTabletLayout() {
        // Removes the summary fragments from the activity's own fragment manager, which is where
        // showBottomSheetAndSummary placed them, not from the coordinator's fragmentManager.
        if (activity.isTablet) {
            FragmentHelper.removeFragments(activity.supportFragmentManager, ChooseOptionSummaryFragment::class.java)
        }

        // Runs on phones too, and leaves the tablet check to the helper.
        inflateDealerCardOnTabletIfNeeded(activity)
    }

    /**
     * Colour is reset within the extras data, in the same way as upholstery, leaving the other
     * extras choices untouched.
     */
    fun navigateToColour(viewModels: NewCarConfigViewModelProvider, channel: Channel, clear: Boolean = true) {
        viewModels.newCarConfigViewModel.setState(COLOUR)
        if (clear) viewModels.extrasViewModel.extras.value?.resetColourSelection()
        val tag = "${ChooseOptionsFragment::class.java.name}_${ChooseColourFragmentConfig::class.java.name}"
        if (!FragmentHelper.popStackToFragment(fragmentManager, tag)) {
            launchFragment(
                fragmentManager,
                ChooseOptionsFragment.init(channel, ChooseColourFragmentConfig()),
                tag = tag
            )
        }
        showBottomSheetAndSummary(channel)
    }

    fun navigateToDerivative(viewModels: NewCarConfigViewModelProvider, channel: Channel, clear: Boolean = true) {
        viewModels.newCarConfigViewModel.setState(DERIVATIVE)
        // Clears the chosen derivative but keeps the loaded list, unlike clearDerivatives, which
        // navigateToCurrent and navigateToNext call for steps before this one.
        if (clear) viewModels.derivativesViewModel.derivatives.value?.resetSelected()
        val tag = "${ChooseOptionsFragment::class.java.name}_${ChooseDerivativeFragmentConfig::class.java.name}"
        if (!FragmentHelper.popStackToFragment(fragmentManager, tag)) {
            launchFragment(
                fragmentManager,
                ChooseOptionsFragment.init(channel, ChooseDerivativeFragmentConfig()),
                tag = tag
            )
        }
        showBottomSheetAndSummary(channel)
    }

    fun navigateToDoors(viewModels: NewCarConfigViewModelProvider, channel: Channel, clear: Boolean = true) {
        viewModels.newCarConfigViewModel.setState(DOORS)

        // Doors, drive train, fuel type, transmission and trim all keep their selections as facets
        // on the single options value, so each resets only its own facet.
        if (clear) viewModels.optionsViewModel.options.value?.facets?.doorsValues?.resetSelected()
        val tag = "${ChooseOptionsFragment::class.java.name}_${ChooseDoorsFragmentConfig::class.java.name}"
        if (!FragmentHelper.popStackToFragment(fragmentManager, tag)) {
            launchFragment(
                fragmentManager,
                ChooseOptionsFragment.init(channel, ChooseDoorsFragmentConfig()),
                tag = tag
            )
        }
        showBottomSheetAndSummary(channel)
    }

    fun navigateToDriveTrain(viewModels: NewCarConfigViewModelProvider, channel: Channel, clear: Boolean = true) {
        viewModels.newCarConfigViewModel.setState(DRIVE_TRAIN)

        if (clear) viewModels.optionsViewModel.options.value?.facets?.driveTrains?.resetSelected()
        val tag = "${ChooseOptionsFragment::class.java.name}_${ChooseDriveTypeFragmentConfig::class.java.name}"
        if (!FragmentHelper.popStackToFragment(fragmentManager, tag)) {
            launchFragment(
                fragmentManager,
                ChooseOptionsFragment.init(channel, ChooseDriveTypeFragmentConfig()),
                tag = tag
            )
        }
        showBottomSheetAndSummary(channel)
    }

    /**
     * Page tracking runs only when analytics is true. navigateToNext passes true when the user
     * moves forward, while navigateToCurrent uses the default false so that restoring the screen
     * does not record a second page view.
     */
    fun navigateToConfirmation(viewModels: NewCarConfigViewModelProvider, channel: Channel, analytics: Boolean = false) {
        if (analytics) PageTracker.trackNewCarConfigPage("confirmation", activity.eventBus, channel)

        viewModels.newCarConfigViewModel.setState(CONFIRMATION)
        // Empties the back stack before the confirmation fragment is added, so the finished
        // enquiry form and earlier steps cannot be reached again with back.
        FragmentHelper.removeAllFragmentsFromTheBackStack(fragmentManager)
        launchFragment(fragmentManager, NewCarEnquiryConfirmationFragment.init(channel))
    }

    /**
     * Tracking follows the same rule as for the confirmation step.
     */
    fun navigateToContact(viewModels: NewCarConfigViewModelProvider, channel: Channel, analytics: Boolean = false) {
        if (analytics) PageTracker.trackNewCarConfigPage("contact", activity.eventBus, channel)

        viewModels.newCarConfigViewModel.setState(CONTACT)
        // Always adds a new form fragment without searching the back stack. The enquiry data is
        // built from the view model at this moment, so it reflects the choices made up to now.
        launchFragment(
            fragmentManager,
            NewCarEnquiryFormFragment.init(
                buildNewCarEnquiryData(
                    activity,
                    channel,
                    viewModels.newCarConfigViewModel
                )
            )
        )
    }

    /**
     * Re-shows the screen for the stored state, for example after the activity is recreated or
     * after onBackPressed has stepped the state back. clear defaults to false here, so the
     * selection on the target step is kept. The nested whens form a cascade. The earlier the state
     * is in the flow, the more later-step data is cleared before navigating.
     */
    fun navigateToCurrent(viewModels: NewCarConfigViewModelProvider, channel: Channel, clear: Boolean = false) {
        // An open info dialog takes priority over the step. The method returns after showing it,
        // so the state is neither changed nor re-navigated.
        if (viewModels.newCarConfigViewModel.extrasInfoDialogItem != null) {
            showExtrasInfo(channel)
            return
        }

        if (viewModels.newCarConfigViewModel.upholsteryInfoDialogItem != null) {
            showUpholsteryInfo(channel)
            return
        }

        // Read once, then matched level by level. Each else branch clears one more layer of data
        // before testing the next group of states.
        val state = viewModels.newCarConfigViewModel.state
        when (state) {
            CONFIRMATION -> {
                navigateToConfirmation(viewModels, channel)
            }
            CONTACT -> {
                navigateToContact(viewModels, channel)
            }
            CHOOSE_SELLER -> navigateToSeller(viewModels, channel)
            SUMMARY -> {
                navigateToSummary(viewModels, channel)
            }
            else -> {
                // The enquiry and summary states above keep their derivative images, while every
                // configurator step from extras back to make drops them.
                viewModels.optionsSummaryViewModel.clearDerivativeImages(activity)

                when (state) {
                    EXTRAS -> navigateToExtras(viewModels, channel, clear)
                    UPHOLSTERY -> navigateToUpholstery(viewModels, channel, clear)
                    COLOUR -> navigateToColour(viewModels, channel, clear)
                    else -> {
                        // Extras, upholstery and colour share the extras data, so it is cleared
                        // only when the state lies before all three.
                        viewModels.extrasViewModel.clearExtras(activity)

                        when (state) {
                            DERIVATIVE -> navigateToDerivative(viewModels, channel, clear)
                            else -> {
                                // Reached only for trim and earlier states. For example, TRIM
                                // clears derivative images, extras and derivatives, then keeps the
                                // options so the trim facet can be shown again.
                                viewModels.derivativesViewModel.clearDerivatives(activity)

                                when (state) {
                                    TRIM -> navigateToTrim(viewModels, channel, clear)
                                    DRIVE_TRAIN -> navigateToDriveTrain(viewModels, channel, clear)
                                    DOORS -> navigateToDoors(viewModels, channel, clear)
                                    FUEL_TYPE -> navigateToFuelType(viewModels, channel, clear)
                                    TRANSMISSION -> navigateToTransmission(viewModels, channel, clear)
                                    else -> {
                                        // From generation back to make, the options facets are no
                                        // longer valid and are cleared.
                                        viewModels.optionsViewModel.clearOptions(activity)

                                        when (state) {
                                            GENERATION -> navigateToGeneration(viewModels, channel)
                                            else -> {
                                                // Any state not matched above falls through to make,
                                                // after generations are cleared as well. This makes
                                                // make the fallback step.
                                                viewModels.generationsViewModel.clearGenerations(activity)
                                                navigateToMake(viewModels, channel)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Advances one step from the stored state, following the order CONTACT to CONFIRMATION,
     * CHOOSE_SELLER to CONTACT, SUMMARY to seller, then EXTRAS to SUMMARY and so on backward
     * through the options. For example, DOORS leads to the drive train step. Each target uses its
     * default clear = true, so the step being entered starts with an empty selection.
     */
    fun navigateToNext(viewModels: NewCarConfigViewModelProvider, channel: Channel, sharedElements: List<View>? = null) {
        if (viewModels.newCarConfigViewModel.extrasInfoDialogItem != null) {
            showExtrasInfo(channel)
            return
        }

        if (viewModels.newCarConfigViewModel.upholsteryInfoDialogItem != null) {
            showUpholsteryInfo(channel)
            return
        }

        // Uses the same layered clearing as navigateToCurrent, but each layer applies to states
        // one step earlier because the target is the next step.
        val state = viewModels.newCarConfigViewModel.state
        when (state) {
            // Show confirmation message
            CONTACT -> navigateToConfirmation(viewModels, channel, true)
            // Navigate to contact form
            CHOOSE_SELLER -> navigateToContact(viewModels, channel, true)
            // Navigate to seller
            SUMMARY -> navigateToSeller(viewModels, channel, sharedElements)
            else -> {
                // Any configurator step leads onward to a choice that can change the derivative,
                // so the cached derivative images are dropped first.
                viewModels.optionsSummaryViewModel.clearDerivativeImages(activity)

                when (state) {
                    // Navigate to Options Summary
                    EXTRAS -> navigateToSummary(viewModels, channel)
                    // Navigate to Extras
                    UPHOLSTERY -> navigateToExtras(viewModels, channel)
                    // Navigate to Upholstery
                    COLOUR -> navigateToUpholstery(viewModels, channel)
                    // Navigate to Colours
                    DERIVATIVE -> navigateToColour(viewModels, channel)
                    else -> {
                        // Trim and earlier states lead to a step before colour, so the extras data
                        // is cleared.
                        viewModels.extrasViewModel.clearExtras(activity)

                        when (state) {
                            // Navigate to Derivatives
                            TRIM -> navigateToDerivative(viewModels, channel)
                            else -> {
                                // Moving from drive train, doors, fuel type, transmission or
                                // generation means a different trim path, so the loaded
                                // derivatives are cleared.
                                viewModels.derivativesViewModel.clearDerivatives(activity)

                                when (state) {
                                    // Navigate to Trim
                                    DRIVE_TRAIN -> navigateToTrim(viewModels, channel)
                                    // Navigate to Drive Train
                                    DOORS -> navigateToDriveTrain(viewModels, channel)
                                    // Navigate to Doors
                                    FUEL_TYPE -> navigateToDoors(viewModels, channel)
                                    // Navigate to Fuel Type
                                    TRANSMISSION -> navigateToFuelType(viewModels, channel)
                                    // Navigate to Transmission
                                    GENERATION -> navigateToTransmission(viewModels, channel)
                                    else -> {
                                        // Make and anything not matched above clears options. Make
                                        // then moves to generation, and every other state falls to
                                        // the make step.
                                        viewModels.optionsViewModel.clearOptions(activity)

                                        when (state) {
                                            // Navigate to Generations
                                            MAKE -> navigateToGeneration(viewModels, channel)
                                            else -> {
                                                // Reached for any state not listed, including
                                                // CONFIRMATION. The flow restarts at make with
                                                // generations cleared.
                                                viewModels.generationsViewModel.clearGenerations(activity)
                                                // Navigate to Makes
                                                navigateToMake(viewModels, channel)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves back by enum position, not by the order used in navigateToNext, so it relies on
     * NewCarConfigState being declared in flow order. The earlier constant is then shown through
     * navigateToCurrent, which pops to that step's fragment if it exists and keeps its selection.
     */
    fun onBackPressed(viewModels: NewCarConfigViewModelProvider, channel: Channel) {
        // Subtracting one selects the previous constant. If the state is at index 3, index 2 is
        // stored. For the first constant, -1 is clamped to 0, so back on the first step shows that
        // step again.
        val currentIndex = max(0, NewCarConfigState.values().indexOf(viewModels.newCarConfigViewModel.state) - 1)
        viewModels.newCarConfigViewModel.setState(NewCarConfigState.values()[currentIndex])

        // Has no clear argument, so the default false applies, and the cascade in
        // navigateToCurrent discards data from the later steps.
        navigateToCurrent(viewModels, channel)
    }

    /**
     * This is the extras counterpart of showUpholsteryInfo. It opens full screen, keeps the stored
     * state and always adds a new instance.
     */
    fun showExtrasInfo(channel: Channel) {
        val tag = "${ChooseOptionInfoFragment::class.java.name}_${ChooseExtrasInfoFragmentConfig::class.java.name}"

        launchFragmentFullScreen(
            fragmentManager,
            ChooseOptionInfoFragment.init(channel, ChooseExtrasInfoFragmentConfig()),
            tag = tag
        )
    }

    fun navigateToExtras(viewModels: NewCarConfigViewModelProvider, channel: Channel, clear: Boolean = true) {
        viewModels.newCarConfigViewModel.setState(EXTRAS)

        // Resets just the extras selection and keeps the upholstery and colour choices made on the
        // earlier steps.
        if (clear) viewModels.extrasViewModel.extras.value?.resetExtrasSelection()
        val tag = "${ChooseOptionsFragment::class.java.name}_${ChooseExtrasFragmentConfig::class.java.name}"
        if (!FragmentHelper.popStackToFragment(fragmentManager, tag)) {
            launchFragment(
                fragmentManager,
                ChooseOptionsFragment.init(channel, ChooseExtrasFragmentConfig()),
                tag = tag
            )
        }
        showBottomSheetAndSummary(channel)
    }

    fun navigateToFuelType(viewModels: NewCarConfigViewModelProvider, channel: Channel, clear: Boolean = true) {
        viewModels.newCarConfigViewModel.setState(FUEL_TYPE)

        if (clear) viewModels.optionsViewModel.options.value?.facets?.fuelTypes?.resetSelected()
        val tag = "${ChooseOptionsFragment::class.java.name}_${ChooseFuelTypeFragmentConfig::class.java.name}"
        if (!FragmentHelper.popStackToFragment(fragmentManager, tag)) {
            launchFragment(
                fragmentManager,
                ChooseOptionsFragment.init(channel, ChooseFuelTypeFragmentConfig()),
                tag = tag
            )
        }
        showBottomSheetAndSummary(channel)
    }

    /**
     * Generation is a plain list step. It has no selection to reset and does not show the bottom
     * sheet or summary panel.
     */
    fun navigateToGeneration(viewModels: NewCarConfigViewModelProvider, channel: Channel) {
        viewModels.newCarConfigViewModel.setState(GENERATION)
        val tag = ChooseGenerationFragment::class.java.name
        if (!FragmentHelper.popStackToFragment(fragmentManager, tag)) {
            launchFragment(fragmentManager, ChooseGenerationFragment.init(channel), tag = tag)
        }
    }

    /**
     * Make is the root of the flow.
     */
    fun navigateToMake(viewModels: NewCarConfigViewModelProvider, channel: Channel) {
        viewModels.newCarConfigViewModel.setState(MAKE)
        val tag = ChooseMakeFragment::class.java.name
        if (!FragmentHelper.popStackToFragment(fragmentManager, tag)) {
            // When no make fragment is in the back stack, everything is removed first, so make
            // becomes the only entry and back from it leaves the flow.
            FragmentHelper.removeAllFragmentsFromTheBackStack(fragmentManager)
            launchFragment(fragmentManager, ChooseMakeFragment.init(channel), tag = tag)
        }
    }

    /**
     * The bottom sheet is made visible before its content is added. Both containers are nullable
     * bindings, so a layout without one simply skips that part. Both fragments go into the
     * activity's supportFragmentManager and are replaced on every option step, which refreshes
     * them for the current state.
     */
    fun showBottomSheetAndSummary(channel: Channel) {
        activity.setBottomSheetVisible(true)
        activity.binding.newCarConfigBottomSheetContainer?.let { container ->
            launchFragment(
                activity.supportFragmentManager,
                ChooseOptionBottomSheetFragment.init(activity, channel),
                container.id, false
            )
        }

        activity.binding.newCarConfigSummaryContainer?.let { container ->
            activity.findViewById<View?>(R.id.root_dealer_card)?.let {
                container.removeView(it)
            }
            launchFragment(
                activity.supportFragmentManager,
                ChooseOptionSummaryFragment.init(activity, channel),
                container.id,
                false
            )
        }
    }

    /**
     * SUMMARY comes after extras and before choosing a seller. Popping back to an existing
     * OptionsSummaryFragment keeps its instance, and no bottom sheet is shown on this step.
     */
    fun navigateToSummary(viewModels: NewCarConfigViewModelProvider, channel: Channel) {
        viewModels.newCarConfigViewModel.setState(SUMMARY)

        val tag = OptionsSummaryFragment::class.java.name
        if (!FragmentHelper.popStackToFragment(fragmentManager, tag)) {
            launchFragment(fragmentManager, OptionsSummaryFragment.init(channel))
        }
    }

    fun navigateToTransmission(viewModels: NewCarConfigViewModelProvider, channel: Channel, clear: Boolean = true) {
        viewModels.newCarConfigViewModel.setState(TRANSMISSION)

        // Resets only the transmission facet, which navigateToNext reaches from generation.
        // navigateToCurrent restores it with clear = false.
        if (clear) viewModels.optionsViewModel.options.value?.facets?.transmissions?.resetSelected()
        val tag = "${ChooseOptionsFragment::class.java.name}_${ChooseTransmissionFragmentConfig::class.java.name}"
        if (!FragmentHelper.popStackToFragment(fragmentManager, tag)) {
            launchFragment(
                fragmentManager,
                ChooseOptionsFragment.init(channel, ChooseTransmissionFragmentConfig()),
                tag = tag
            )
        }
        showBottomSheetAndSummary(channel)
    }
}
