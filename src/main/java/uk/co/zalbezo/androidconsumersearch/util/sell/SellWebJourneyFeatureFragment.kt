package uk.co.zalbezo.androidconsumersearch.util.sell

import androidx.fragment.app.Fragment

/**
 * Provides the fragment class for the sell web journey feature.
 */
interface SellWebJourneyFeatureFragment {
    /**
     * Returns the fragment class to instantiate for the sell web journey feature.
     */
    fun getFragmentClass(): Class<out Fragment>
}
