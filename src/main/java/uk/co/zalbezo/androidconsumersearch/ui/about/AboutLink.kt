/*
 * Makes each clickable About row an enum constant whose performClick runs one action on the
 * hosting BaseActivity. The action is one of: open the help, complaint or contact screen full
 * screen; raise OPEN_WEB_PAGE on the activity's event bus; show the delete-account prompt; or
 * start DebugMenuActivity. Link and page tracking go through LinkTracker and PageTracker, and for
 * external web pages the tracking data travels inside the OPEN_WEB_PAGE parameters built by
 * openWebPage rather than being sent here.
 */
package uk.co.zalbezo.androidconsumersearch.ui.about

import android.content.Intent
import java.util.HashMap
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.developer.DebugMenuActivity
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

enum class AboutLink(override val title: String) : AboutItem {

    HELP("Help") {
        override fun performClick(activity: BaseActivity) {
            val eventBus = activity.eventBus
            val fm = activity.supportFragmentManager
            // Asks the fragment manager for a HelpPageFragment through findFragment; link and page
            // tracking run before the screen is launched.
            val fragment = FragmentHelper.findFragment(fm, HelpPageFragment::class.java)
            LinkTracker.trackHelp(eventBus)
            PageTracker.trackHelpPage(eventBus)
            FragmentHelper.launchFragmentFullScreen(fm, fragment, true)
        }
    },

    MAKE_A_COMPLAINT(title = "Make a complaint") {
        override fun performClick(activity: BaseActivity) {
            val eventBus = activity.eventBus
            val fm = activity.supportFragmentManager
            // Launched by class rather than by instance, with link tracking only and done after
            // the launch.
            FragmentHelper.launchFragmentFullScreen(fm, MakeAComplaintFragment::class.java)
            LinkTracker.trackMakeAComplaintLink(eventBus)
        }
    },

    EMAIL_US("Contact us") {
        override fun performClick(activity: BaseActivity) {
            val eventBus = activity.eventBus
            val fm = activity.supportFragmentManager
            LinkTracker.trackEmailUs(eventBus)
            PageTracker.trackEmailUs(eventBus)
            // The findFragment result is cast to EmailUsFragment, so any other result, including
            // null, fails the cast before anything is launched.
            FragmentHelper.launchFragmentFullScreen(fm, FragmentHelper.findFragment(fm, EmailUsFragment::class.java) as EmailUsFragment, true)
        }
    },

    TERMS("Terms of use") {
        override fun performClick(activity: BaseActivity) {
            val eventBus = activity.eventBus
            // The tracking data is only built here; it is carried in the OPEN_WEB_PAGE parameters
            // for whoever handles that event.
            val linkTrackData = LinkTracker.termsOfUse()
            val pageTrackData = PageTracker.termsOfUse()
            // Shares openWebPage with PRIVACY; only the URL and the tracking data differ.
            openWebPage(eventBus, "https://www.vehiclemarket.example/terms-of-use?origin=android", linkTrackData, pageTrackData)
        }
    },

    PRIVACY("Privacy policy") {
        override fun performClick(activity: BaseActivity) {
            val eventBus = activity.eventBus
            val linkTrackData = LinkTracker.privacyPolicy()
            val pageTrackData = PageTracker.privacyPolicy()
            openWebPage(eventBus, "https://www.vehiclemarket.example/mobile/privacypolicy.html?origin=android", linkTrackData, pageTrackData)
        }
    },

    LICENCE("Licences") {
        override fun performClick(activity: BaseActivity) {
            // Unlike TERMS and PRIVACY, this opens a page from the app's bundled assets, tracks
            // the page directly, and sends only the URL parameter.
            PageTracker.trackLicences(activity.eventBus)
            activity.eventBus.activateSystemEvent(
                    SystemEvent.OPEN_WEB_PAGE,
                    EventBus.createEventParam(EventKey.URL, "file:///android_asset/licences.html")
            )
        }
    },

    DELETE_ACCOUNT("Delete your account") {
        override fun performClick(activity: BaseActivity) {
            // Confirming raises DELETE_ACCOUNT, which AboutFragment handles by sending the
            // deletion request; cancelling raises DELETE_ACCOUNT_CANCEL, which AboutFragment also
            // listens for.
            ATDialogFactory.showPromptDialog(
                    R.string.delete_your_account,
                    activity.getString(R.string.confirm_delete_account),
                    activity.getString(R.string.delete_account),
                    activity.getString(R.string.cancel),
                    SystemEvent.DELETE_ACCOUNT,
                    SystemEvent.DELETE_ACCOUNT_CANCEL,
                    null,
                    activity.supportFragmentManager
            )
        }
    },

    DEV_TEST_SCREEN("Debug Menu") {
        override fun performClick(activity: BaseActivity) {
            // Starts a separate activity with no tracking; the row is listed only in developer
            // mode.
            activity.startActivity(Intent(activity, DebugMenuActivity::class.java))
        }
    };

    /**
     * Every constant must implement this; AboutFragment calls it when that row is tapped.
     */
    abstract fun performClick(activity: BaseActivity)

    /**
     * Packs the URL and both tracking objects into one parameter map under fixed keys, so a single
     * OPEN_WEB_PAGE event carries everything the page opener needs.
     */
    internal fun openWebPage(eventBus: EventBus, url: String, linkTrackData: LinkTrackData, pageTrackData: PageTrackData) {
        val params = HashMap<EventKey, Any?>()
        params[EventKey.URL] = url
        params[EventKey.LINK_TRACK_DATA] = linkTrackData
        params[EventKey.PAGE_TRACK_DATA] = pageTrackData
        eventBus.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, params)
    }
}
