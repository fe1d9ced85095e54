/*
 * Opens the full-screen tech specs page for a full page advert, or shows a short offline toast
 * when the device has no connection. It extends FpaAction, which takes the nullable advert and
 * fragment manager, and supplies executeWithFpa, which receives both as non-null.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.putString
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.fpa.techspecs.TechSpecsFragment
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle

class TechSpecsAction(
    uri: String,
    fullPageAd: FullPageAd?,
    fragmentManager: FragmentManager?,
    private val trackingBundle: ComponentTrackingBundle,
    private val application: ConsumerSearchApplication
) : FpaAction(uri, fullPageAd, fragmentManager) {

    override fun executeWithFpa(fullPageAd: FullPageAd, fragmentManager: FragmentManager) {
        // When offline, no fragment is shown and no page tracking happens.
        if (application.isDeviceOnline) {
            val fragment = TechSpecsFragment()
            val bundle = Bundle()
            // The advert id reaches the fragment only through its arguments, under the ADVERT_ID
            // key.
            bundle.putString(StorageKey.ADVERT_ID, fullPageAd.advertId)
            fragment.arguments = bundle
            FragmentHelper.launchFragmentFullScreen(
                fragmentManager,
                fragment,
                true
            )
            // Tracking runs after the launch and reports the channel from the tracking bundle.
            PageTracker.trackFPATechSpecs(application.eventBus, trackingBundle.channel)
        } else {
            Toast.makeText(
                application,
                NetworkCommunicationException.NetworkCommunicationExceptionType.OFFLINE.message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
