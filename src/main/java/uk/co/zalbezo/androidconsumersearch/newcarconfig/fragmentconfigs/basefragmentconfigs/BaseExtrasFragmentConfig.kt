/*
 * Supplies the extras-specific data plumbing for an options page. Every network-state and options
 * hook goes to the extras view model's LiveData, observed with the activity as lifecycle owner.
 * requestData reads the selected derivative from the shared new car config view model and fetches
 * extras for its id. Choosing an extra triggers no data refresh, and the list is laid out
 * vertically instead of in the base grid.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigExtras
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.NewCarConfigViewModelProvider
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.ExtrasViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus

abstract class BaseExtrasFragmentConfig<T> : BaseOptionsFragmentConfig<T, NewCarConfigExtras>() {

    /**
     * Returns false, so choosing an extra never asks the page to request its data again.
     */
    override fun requiresDataRefreshOnOptionSelection(): Boolean = false

    override fun getNetworkState(
            activity: NewCarConfiguratorActivity,
            eventBus: EventBus
    ): ResponseStatus? {
        // Reads the current LiveData value without observing it, so it can be null before any
        // status has been set.
        return getExtrasViewModel(activity, eventBus).networkState.value
    }

    override fun addNetworkStateObserver(
            activity: NewCarConfiguratorActivity, eventBus: EventBus,
            observer: Observer<ResponseStatus>
    ) {
        // Because the activity is the LifecycleOwner, the observer only gets updates while the
        // activity is at least started, and it is dropped when the activity is destroyed.
        getExtrasViewModel(activity, eventBus).networkState.observe(activity, observer)
    }

    override fun removeNetworkStateObserver(
            activity: NewCarConfiguratorActivity, eventBus: EventBus,
            observer: Observer<ResponseStatus>
    ) {
        // Only removes the observer if it is the same instance that was passed to
        // addNetworkStateObserver.
        getExtrasViewModel(activity, eventBus).networkState.removeObserver(observer)
    }

    override fun addOptionsObserver(
            activity: NewCarConfiguratorActivity, eventBus: EventBus,
            observer: Observer<NewCarConfigExtras>
    ) {
        // This uses the same lifecycle binding as the network-state observer, delivering
        // NewCarConfigExtras values.
        getExtrasViewModel(activity, eventBus).extras.observe(activity, observer)
    }

    override fun removeOptionsObserver(
            activity: NewCarConfiguratorActivity, eventBus: EventBus,
            observer: Observer<NewCarConfigExtras>
    ) {
        getExtrasViewModel(activity, eventBus).extras.removeObserver(observer)
    }

    override fun requestData(activity: NewCarConfiguratorActivity, eventBus: EventBus) {
        val extrasViewModel = getExtrasViewModel(activity, eventBus)
        // If no derivative is selected, or the selected one has a null derivativeId, no fetch
        // happens and nothing is reported, so a derivative must be chosen first.
        getNewCarConfigViewModel(activity, eventBus).selectedDerivative?.let {
            it.derivativeId?.let { derivativeId ->
                extrasViewModel.fetchExtras(derivativeId)
            }
        }
    }

    /**
     * Builds a new provider on each call. The method is open, so a subclass can return a different
     * ExtrasViewModel.
     */
    open fun getExtrasViewModel(activity: FragmentActivity, eventBus: EventBus): ExtrasViewModel {
        return NewCarConfigViewModelProvider(activity, eventBus).extrasViewModel
    }

    override fun clearDataSet(activity: NewCarConfiguratorActivity, eventBus: EventBus) {
        // This is the only hook here that passes the activity itself into the view model's
        // clearing call.
        getExtrasViewModel(activity, eventBus).clearExtras(activity)
    }

    override fun getLayoutManager(context: Context): RecyclerView.LayoutManager {
        // Gives a vertical list that is not reversed, replacing the grid layout from
        // BaseOptionsFragmentConfig.
        return LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }
}
