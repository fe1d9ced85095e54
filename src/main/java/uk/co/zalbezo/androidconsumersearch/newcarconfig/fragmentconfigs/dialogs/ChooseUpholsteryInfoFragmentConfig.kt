/*
 * Backs the info dialog for one upholstery option, reading the option from the shared view model's
 * upholsteryInfoDialogItem. Its button makes the option the single selected upholstery or removes
 * it: it records the result in selectedUpholstery and enables or disables the continue button to
 * match. The extras view model is also used, so that resetUpholsterySelection can run before the
 * new state is applied. As with the other info dialogs, the item is cleared before going back.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.dialogs

import android.text.SpannableStringBuilder
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseInfoFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.NewCarConfigViewModelProvider
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.ExtrasViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker

internal class ChooseUpholsteryInfoFragmentConfig : BaseInfoFragmentConfig() {

    override fun getContent(activity: NewCarConfiguratorActivity, eventBus: EventBus): SpannableStringBuilder {
        val upholsteryInfoDialogItem = getNewCarConfigViewModel(activity, eventBus).upholsteryInfoDialogItem
        return SpannableStringBuilder(upholsteryInfoDialogItem?.description ?: "")
    }

    /**
     * Free upholstery (price exactly 0.0) gets a select or remove label, and paid upholstery gets
     * an add-with-price or remove label. Example: an unselected option with price 0.0 shows the
     * select label.
     */
    override fun buttonText(activity: NewCarConfiguratorActivity, eventBus: EventBus): String? {
        val upholsteryInfoDialogItem = getNewCarConfigViewModel(activity, eventBus).upholsteryInfoDialogItem

        return if (upholsteryInfoDialogItem?.price == 0.0) {
            // Non-null here because the 0.0 price comparison above only succeeds when the item
            // exists.
            if (upholsteryInfoDialogItem.isSelected) {
                activity.getString(R.string.common_snackbar_remove)
            } else {
                activity.getString(R.string.common_select)
            }
        } else if (upholsteryInfoDialogItem?.isSelected == true) {
            activity.getString(R.string.common_snackbar_remove)
        } else {
            activity.getString(R.string.common_add, upholsteryInfoDialogItem?.formattedPrice)
        }
    }

    override fun getTitle(activity: NewCarConfiguratorActivity, eventBus: EventBus):  String {
        return getNewCarConfigViewModel(activity, eventBus).upholsteryInfoDialogItem?.name
            ?: activity.getString(R.string.additional_information)
    }

    override fun dismissFragment(activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel) {
        clearSelectedInfoItem(activity, eventBus, channel)
        activity.onBackPressed(notifyCoordinator = false)
    }

    /**
     * The button only ever toggles the shown option, and the code keeps the continue button
     * enabled only while some upholstery is selected.
     */
    override fun handleButtonSelection(activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel) {
        val newCarConfigViewModel = getNewCarConfigViewModel(activity, eventBus)

        newCarConfigViewModel.upholsteryInfoDialogItem?.also { upholstery ->
            val isNewUpholsterySelection = !upholstery.isSelected

            getExtrasViewModel(activity, eventBus).extras.value?.resetUpholsterySelection()

            upholstery.isSelected = isNewUpholsterySelection

            // The view may be missing; the safe calls below then skip the direct flag changes, but
            // the activity's own FAB methods still run.
            val continueButton = activity.findViewById<Button>(R.id.new_car_config_floatingActionButton)

            if (upholstery.isSelected) {
                activity.enableContinueFab()
                continueButton?.isEnabled = true
                continueButton?.isClickable = true
                newCarConfigViewModel.selectedUpholstery = upholstery
            } else {
                // Clearing selectedUpholstery together with disabling the continue button leaves
                // no upholstery chosen until another option is selected.
                newCarConfigViewModel.selectedUpholstery = null

                activity.disableContinueFab(false)
                continueButton?.isEnabled = false
                continueButton?.isClickable = false
            }
        }
        // Cleared whether or not an item was set, so the next opening falls back to the default
        // title and an empty body.
        newCarConfigViewModel.upholsteryInfoDialogItem = null
        activity.onBackPressed(notifyCoordinator = false)
    }

    override fun clearSelectedInfoItem(activity: NewCarConfiguratorActivity, eventBus: EventBus, channel: Channel) {
        getNewCarConfigViewModel(activity, eventBus).upholsteryInfoDialogItem = null
    }

    override fun sendPageTrack(eventBus: EventBus, channel: Channel) {
        PageTracker.trackNewCarConfigPage("upholstery:info", eventBus, channel)
    }

    /**
     * Builds a new NewCarConfigViewModelProvider on each call and returns its extras view model.
     */
    fun getExtrasViewModel(activity: FragmentActivity, eventBus: EventBus): ExtrasViewModel {
        return NewCarConfigViewModelProvider(activity, eventBus).extrasViewModel
    }
}
