/*
 * Shows a leasing key fact as a full-screen info dialog. It fills a Bundle with the fact's title,
 * tooltip text and optional link ranges, attaches it to the dialog fragment, and launches that
 * fragment through the supplied FragmentManager. It then records a tooltip page-tracking event on
 * the cars channel.
 */
package uk.co.zalbezo.androidconsumersearch.feature.leasing.di

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.widgets.InfoDialogFragment
import uk.co.zalbezo.leasing.di.OpenTooltip
import uk.co.zalbezo.leasing.domain.KeyFact
import uk.co.zalbezo.androidconsumersearch.domain.fpa.KeyFact.UrlRange as FpaUrlRange

class OpenTooltipImpl(private val fragmentManager: FragmentManager) : OpenTooltip {
    override fun invoke(keyFact: KeyFact) {
        val tooltipArgs = Bundle()
        tooltipArgs.putString(
            "keyDialogTitleText",
            keyFact.keyFactType.title,
        )
        tooltipArgs.putString(
            "keyDialogMessage",
            keyFact.tooltip,
        )
        // When the fact has no URL ranges the link key is left out of the arguments. Otherwise
        // each leasing range is copied into the app's own range type, because the dialog's
        // arguments expect that array type.
        keyFact.urlRanges?.let { urlRanges ->
            tooltipArgs.putSerializable("keyDialogUrlInfo", urlRanges.map { FpaUrlRange(it.startRange, it.endRange, it.url) }.toTypedArray())
        }

        val fragment: Fragment = InfoDialogFragment().apply {
            arguments = tooltipArgs
        }

        FragmentHelper.launchFragmentFullScreen(fragmentManager, fragment, true)
        // The event bus is fetched from the global Koin container at call time, so Koin must
        // already be started before this runs.
        PageTracker.trackNumberOfOwnersTooltip(KoinJavaComponent.get(EventBus::class.java), Channel.CARS)
    }
}
