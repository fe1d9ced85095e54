/*
 * Shows the current advert's dealers as cards and moves the configurator on once one is picked.
 * onViewCreated gets the advert and configurator view models and two observers from its config,
 * then observes the advert and the network state. onDestroyView removes both observers again. An
 * advert change rebuilds the cards, a failed response marks that no dealers are available, and
 * both cases fade the cards in. The cards' selection state is kept in a field and carried across
 * recreation through the saved-instance bundle.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import kotlinx.android.synthetic.main.fragment_choose_dealer.*
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.R
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.ChooseDealerFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigAdvert
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.animateFadeIn
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.AdvertViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigViewModel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.widgets.NewCarConfigDealerCards

class ChooseDealerFragment : NewCarConfigBaseFragment<ChooseDealerFragmentConfig>() {

    companion object {
        /**
         * The config is passed in, so a caller may supply a ChooseDealerFragmentConfig subclass;
         * the default is the plain config.
         */
        fun init(channel: Channel, config: ChooseDealerFragmentConfig = ChooseDealerFragmentConfig()): ChooseDealerFragment {
            val fragment = ChooseDealerFragment()
            fragment.setConfig(config, channel)
            return fragment
        }
    }

    private lateinit var advertViewModel: AdvertViewModel
    private lateinit var newCarConfigViewModel: NewCarConfigViewModel

    private lateinit var advertChangeObserver: Observer<NewCarConfigAdvert>
    private lateinit var responseStatusChangeObserver: Observer<ResponseStatus>

    /**
     * Updated by the cards' callback, saved as its int value and turned back with fromInt on
     * restore.
     */
    private var dealerCardsState: NewCarConfigDealerCards.State = NewCarConfigDealerCards.State.NONE_SELECTED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_choose_dealer, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The four lateinit fields are assigned here, and the observe calls below read three of
        // them, so this block must run first.
        eventBus?.let {
            advertViewModel = fragmentConfig.getAdvertViewModel(newCarConfiguratorActivity, it)
            newCarConfigViewModel = fragmentConfig.getNewCarConfigViewModel(newCarConfiguratorActivity, it)
            // The advert handed to the observer is ignored; updateDealerCards reads the view
            // model's current value instead.
            advertChangeObserver = fragmentConfig.getAdvertObserver { updateDealerCards() }
            responseStatusChangeObserver = fragmentConfig.getResponseStatusObserver { showResponseStatus(it) }

        }

        // Restored before observing, so any card setup triggered by the observers sees the saved
        // selection rather than NONE_SELECTED.
        if (savedInstanceState != null) {
            //restoring state if the view and at this point is being recreated
            val savedDealerCardsState = savedInstanceState.getInt("dealerCardsStateKey")
            dealerCardsState = NewCarConfigDealerCards.State.fromInt(savedDealerCardsState)
        }

        // With the fragment as owner, updates arrive only while it is active, and a value the
        // model already holds is delivered when it becomes active.
        advertViewModel.advert.observe(this, advertChangeObserver)
        advertViewModel.networkState.observe(this, responseStatusChangeObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the observe calls in onViewCreated, so a recreated view does not keep an
        // earlier observer attached.
        advertViewModel.advert.removeObserver(advertChangeObserver)
        advertViewModel.networkState.removeObserver(responseStatusChangeObserver)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key must match the one read in onViewCreated.
        outState.putInt("dealerCardsStateKey", dealerCardsState.value)
    }

    private fun updateDealerCards() {
        // Nothing is drawn when the advert or its dealer list is null.
        advertViewModel.advert.value?.let {
            // The first callback records selection changes so they survive save and restore; the
            // second stores the picked dealer in the configurator model before asking the activity
            // to advance.
            it.dealers?.let { dealers ->
                chooseSellerDealerCards?.setup(newCarConfiguratorActivity, dealers, dealerCardsState,
                        { state -> dealerCardsState = state },
                        { dealer ->  newCarConfigViewModel.dealer = dealer
                                      newCarConfiguratorActivity.notifyCoordinatorToNext()})

                context?.let {context -> chooseSellerDealerCards.animateFadeIn(duration = fragmentConfig.getViewFadeInAnimationDuration(context))}
            }
        }
    }

    private fun showResponseStatus(status: ResponseStatus?) {
        // Only RESPONSE_FAILURE changes the view; null and every other status leave the cards to
        // the advert observer.
        if (status == ResponseStatus.RESPONSE_FAILURE) {
            chooseSellerDealerCards?.setNoDealersAvailable()
            context?.let {context -> chooseSellerDealerCards.animateFadeIn(duration = fragmentConfig.getViewFadeInAnimationDuration(context))}
        }
    }

}
