package uk.co.zalbezo.androidconsumersearch.util.sell

import androidx.fragment.app.Fragment

/**
 * Provides the fragment class for the sell feature.
 */
interface SellFeatureFragment {
    /**
     * Returns the fragment class to instantiate for the sell feature.
     */
    fun getFragmentClass(): Class<out Fragment>
}
