/*
 * Opens the finance calculator for a full page ad as a full-screen fragment, but only while the
 * device is online. Offline, it shows the offline network message as a short toast instead. The
 * null checks on the ad and the fragment manager happen in the FpaAction base class, which calls
 * executeWithFpa only when both are present.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components.actionuris

import android.widget.Toast
import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.exception.NetworkCommunicationException
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.fpa.abridged
import uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.FinanceCalculatorFragment
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

class FinanceCalculatorAction(
    uri: String,
    fullPageAd: FullPageAd?,
    fragmentManager: FragmentManager?,
    private val application: ConsumerSearchApplication
) : FpaAction(uri, fullPageAd, fragmentManager) {
    override fun executeWithFpa(fullPageAd: FullPageAd, fragmentManager: FragmentManager) {
        if (application.isDeviceOnline()) {
            // The calculator fragment is created from the abridged form of the ad, not the full
            // ad.
            FragmentHelper.launchFragmentFullScreen(
                fragmentManager,
                FinanceCalculatorFragment.create(fullPageAd.abridged()),
                true
            )
        } else {
            // The application serves as the toast's context, so the toast needs no activity
            // reference.
            Toast.makeText(
                application,
                NetworkCommunicationException.NetworkCommunicationExceptionType.OFFLINE.message,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
