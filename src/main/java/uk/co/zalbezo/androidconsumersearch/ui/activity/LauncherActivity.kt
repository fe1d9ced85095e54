/*
 * Routes every launch of the app to the right destination. onCreate reads launch extras, requests
 * A/B allocations, sets up dark mode and the first screen, then starts app services, Branch and,
 * for logged-in users, garage sync. onStart opens a Branch session and also schedules a 2-second
 * fallback. Whichever of the two runs first calls launchFromIntent, which turns the intent into a
 * system event on the event bus and finishes the activity. The navigated flag stops the other path
 * from launching a second time.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import io.branch.referral.Branch
import io.branch.referral.BranchError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.koin.android.ext.android.inject
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.darkmode.DarkModeController
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.analytics.SnowplowTracker
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.launch.initialiseAppServices
import uk.co.zalbezo.androidconsumersearch.service.launch.setupBranch
import uk.co.zalbezo.androidconsumersearch.util.branch.trackBranchSessionStart
import uk.co.zalbezo.androidconsumersearch.util.launch.LaunchIntentHandler

/**
 * This activity deals with all the deep linking and taking us to the right place regardless of where in the app we were
 */

class LauncherActivity : BaseActivity() {

    /**
     * Set by launchFromIntent and checked by both the Branch callback and the 2-second fallback,
     * so whichever runs second does nothing.
     */
    private var navigated = false
    private val snowplowTracker: SnowplowTracker by inject()
    private val argumentParser: LauncherActivityArgumentParser by inject()
    private val abTestManager: ABTestManager by inject()
    /**
     * Being a getter, this calls DarkModeController.injected(resources) each time it is read;
     * onCreate reads it once.
     */
    private val darkModeController: DarkModeController get() = DarkModeController.injected(resources)

    /**
     * Hides the action bar and disables the up arrow, so the launcher screen has no navigation
     * chrome.
     */
    override fun configureActionBar() {
        super.configureActionBar()
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(false)
            hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before initialiseAppServices so that the environment, Braze flag and endpoint
        // overrides in LauncherActivityArgumentParser's companion are already set when services
        // start.
        argumentParser.parseAndInitialise(intent)
        // Asked once the launch has settled the backend; per device UID, so every launch on the
        // same device asks with the same key.
        abTestManager.requestAllocations(getCSAApplication().applicationPreferences.getDeviceUID())

        darkModeController.initialise()

        // On API 30 and below the launcher layout is shown with its action bar hidden; on 31 and
        // later no layout is set and drawing is held back instead.
        if (Build.VERSION.SDK_INT <= 30) {
            setContentView(R.layout.activity_launcher)
            configureActionBar()
        } else {
            // Returning false from the pre-draw listener keeps the content view from being drawn.
            findViewById<View>(android.R.id.content)?.viewTreeObserver?.addOnPreDrawListener(Companion::blockPreDraw)
        }

        val app = this.getCSAApplication()

        initialiseAppServices(app)
        setupBranch(app)

        val bus = app.eventBus
        // Garage sync is only started when the stored preferences say a user is logged in.
        if(app.applicationPreferences.isUserLoggedIn) {
            bus.activateSystemEvent(SystemEvent.START_GARAGE_SYNC)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so that the Branch session in onStart and launchFromIntent
        // read the newest launch data, not the intent that created the activity.
        setIntent(intent)
    }

    override fun onStart() {
        super.onStart()

        this.initBranchSession { referringParams: JSONObject?, error: io.branch.referral.BranchError? ->
            onBranchInit(this, referringParams, error)
        }

        // Fallback for when Branch has not answered within 2000 ms: the app launches from the
        // intent as it stands, without any Branch deep link.
        CoroutineScope(Dispatchers.Main).launch {
            delay(2000)
            if (!navigated) {
                this@LauncherActivity.launchFromIntent()
            }
        }
    }

    private fun launchFromIntent() {
        // Set before anything else, so a later Branch callback or timer tick returns even if a
        // step below throws.
        navigated = true

        val app = this.getCSAApplication()
        app.currentActivity = this

        val sessionId = snowplowTracker.sessionId
        val deviceId = app.applicationPreferences.getDeviceUID()
        trackBranchSessionStart(this, sessionId, deviceId)

        val childParser = LaunchIntentHandler(app)

        // Work out what the intent is telling us to do and launch it
        val action = childParser.configureAppFromLaunchingIntent(intent)
        // Always forces a permission check on the destination, overwriting any value the handler
        // put under this key.
        action.eventParams[EventKey.PERFORM_PERMISSION_CHECK] = true
        app.eventBus.activateSystemEvent(action.systemEvent, action.eventParams)

        // The activity only routes; the destination is reached through the event bus, so this
        // screen leaves the back stack.
        this.finish()
    }

    // Starts a Branch session using the data of the current intent.
    private fun initBranchSession(branchReferralInitListener: Branch.BranchReferralInitListener) {
        Branch.sessionBuilder(this).withCallback(branchReferralInitListener).withData(intent.data).init()
    }

    companion object {
      /**
       * Used as the pre-draw listener; it always returns false, so the content view is never
       * drawn.
       */
      private fun blockPreDraw() = false

        /**
         * On a Branch error, logs the code and message and still navigates if nothing has yet. On
         * success, it may replace the intent data with a deep link before navigating. Any
         * exception is logged as non-fatal; if it happens before launchFromIntent sets navigated,
         * the 2-second fallback still launches.
         */
        private fun onBranchInit(activity: LauncherActivity, params: JSONObject?, error: BranchError?) {
            if (error != null) {
                LogFactory.crashlyticsLog("BRANCH ERROR", "${error.errorCode}:${error.message}")
                if (!activity.navigated) activity.launchFromIntent()
            } else {
                try {
                    if (activity.navigated) return

                    // Checks the known deep link keys in order and uses the first one present
                    // to build the Uri set on the launching intent.
                    if (params != null) {
                        var deepLinkPath: String? = null
                        // The order sets priority: params holding both "$deeplink_path" and
                        // "deeplink_path" use the first, and "$canonical_url" beats both.
                        when {
                            params.has("\$canonical_url") -> deepLinkPath = "\$canonical_url"
                            params.has("\$deeplink_path") -> deepLinkPath = "\$deeplink_path"
                            params.has("deeplink_path") -> deepLinkPath = "deeplink_path"
                        }

                        if (deepLinkPath != null) {
                            val deepLink = params.getString(deepLinkPath)
                            LogFactory.e("### Processing: $deepLink")
                            Uri.parse(deepLink)?.let { uri -> activity.intent.data = uri }
                        }
                    }
                    // Reached also when params is null or holds none of the keys, and then the
                    // launch uses the intent data unchanged.
                    activity.launchFromIntent()
                } catch (e: Exception) {
                    LogFactory.crashlyticsNonFatal(e)
                }
            }
        }
    }
}
