package uk.co.zalbezo.androidconsumersearch.ui.activity.delegate

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.extensions.putString
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.util.featureaccess.DynamicFeatureFragmentProvider

/**
 * Opens flows from the Manage My Ad screen full screen instead of inside the main container.
 */
class ManageMyAdActivityDelegate {

    /**
     * Launches sell journey on web full screen
     * @param fragmentManager fragment manager to do a fragment transaction at.
     * @param url url passed to the sell web journey
     */
    fun launchSellWebFragment(fragmentManager: FragmentManager, url: String) {
        // The fragment class comes from a dynamic feature provider, so this module does not
        // reference it directly.
        val fragment = FragmentHelper.findFragment(fragmentManager,
                DynamicFeatureFragmentProvider.sellWebJourneyFragment)
        fragment.arguments = Bundle().apply {
            putString(StorageKey.URL, url)
        }
        FragmentHelper.launchFragmentFullScreen(fragmentManager, fragment, true)
    }

}
