/*
 * Abstract base for the app's screens that links each one to the application event bus and keeps
 * the action bar in step with a navigation configuration. It registers itself as a listener in
 * onResume and removes itself in onPause. It handles four events itself and passes the rest,
 * including any extras a subclass declares, to doOnEvent. A new configuration arrives by event,
 * invalidates the menu, and is then applied when onCreateOptionsMenu rebuilds it; the
 * configuration also survives recreation through the saved-state bundle. Sign-in results go to a
 * PostSignInHandler that acts in onPostResume, and subclasses hook in through the do* methods.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.widget.ImageView
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import com.comscore.Analytics
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.BundleSizeLogger
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.darkmode.DarkModeController
import uk.co.zalbezo.androidconsumersearch.developer.DebugMenuActivity
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.SignInActivityContract
import uk.co.zalbezo.androidconsumersearch.preferences.AppPreferences
import uk.co.zalbezo.androidconsumersearch.receiver.ATConnectionReceiver
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.ui.account.theme.ThemeSelection
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.signin.PostSignInHandler
import uk.co.zalbezo.androidconsumersearch.util.configureStatusBarColor

abstract class BaseActivity : AppCompatActivity(), SystemEventListener {

    /**
     * Hands the Int result from SignInActivityContract to the handler to act on at the next
     * resume; after onDestroy the handler is null and the result is dropped.
     */
    private val signInResultCallback = ActivityResultCallback<Int> {
        postSignInHandler?.setOnResumeEvent(it)
    }

    /**
     * Null before onCreate and after onDestroy, so callers must allow for a missing launcher.
     */
    val signInActivityResultLauncher: ActivityResultLauncher<Map<EventKey, Any?>>?
        get() = signInResultLauncher

    /**
     * Set in onCreateOptionsMenu; until then the menu helpers below do nothing.
     */
    var optionsMenu: Menu? = null

    var navigationConfiguration: NavigationConfiguration? = null

    /**
     * Builds a fresh list on each call, so adding the extras never piles up across calls. The four
     * base events here are exactly the ones onEvent handles itself.
     */
    override fun getEventsToListenFor(): Collection<SystemEvent>
        = mutableListOf(
            SystemEvent.UPDATE_NAVIGATION_CONFIGURATION,
            SystemEvent.SYNC_COMPLETE,
            SystemEvent.NETWORK_OFFLINE,
            SystemEvent.SECURITY_EXCEPTION
        ).also {
            extraEventsToListenFor?.let(it::addAll)
        }

    open fun doResume() {}
    open fun doPause() {}
    open fun doOnEvent(event: SystemEvent, eventParams: Map<EventKey, @JvmSuppressWildcards Any?>?) {}
    open fun doSaveInstanceState(outState: Bundle?) {}
    open fun doRestoreInstanceState(savedInstanceState: Bundle?) {}

    /**
     * The cast throws ClassCastException if the application object is any other type.
     */
    fun getCSAApplication(): ConsumerSearchApplication {
        return application as ConsumerSearchApplication
    }

    val eventBus: EventBus
        get() = getCSAApplication().eventBus

    private var postSignInHandler: PostSignInHandler? = null

    /**
     * Events a subclass adds here are not among onEvent's own cases, so they reach doOnEvent.
     */
    open val extraEventsToListenFor: List<SystemEvent>?
        get() = null

    private var signInResultLauncher: ActivityResultLauncher<Map<EventKey, Any?>>? = null

    /**
     * A getter with no backing field, so the controller is fetched again with the current
     * resources on each access.
     */
    private val darkModeController get() = DarkModeController.injected(resources)

    /**
     * Event time of the last volume-up release, on the same clock as KeyEvent.eventTime; it starts
     * at 0.
     */
    var lastVolumeUpTime: Long = 0

    /**
     * Stops a second error dialog from stacking on one that is still open; the dismiss listener
     * clears it.
     */
    private var errorDialogShowing = false

    val isTablet: Boolean get() = getCSAApplication().isTablet

    override fun allowMultipleListeners(): Boolean = super<SystemEventListener>.allowMultipleListeners()

    /**
     * Does nothing without a support action bar. The padding values are raw pixels, applied only
     * if a view with android.R.id.home is found.
     */
    open fun configureActionBar() {
        @Suppress("DEPRECATION")
        val actionBar = supportActionBar ?: return
        @Suppress("DEPRECATION")
        actionBar.setDisplayShowTitleEnabled(true)
        actionBar.setDisplayHomeAsUpEnabled(true)
        val img: ImageView? = findViewById(android.R.id.home)
        img?.setPadding(12, 0, 19, 0)

    }

    /**
     * Does nothing if the menu has not been created yet or holds no item with this id.
     */
    fun setMenuItemVisible(id: Int, isVisible: Boolean) {
        optionsMenu?.findItem(id)?.apply {
            setVisible(isVisible)
        }
    }

    /**
     * Example: title "Search" with the bar still showing the app name gives true; with the bar
     * already showing "Search" it gives false; a null or empty title always gives false.
     */
    fun shouldShowTitle(title: String?): Boolean {
        @Suppress("DEPRECATION")
        val actionBar = supportActionBar ?: return false

        val actionBarTitle = actionBar.title.toString()
        val actionBarTitleInvalid =
            actionBarTitle.isEmpty() or (actionBarTitle == getString(R.string.app_name))
        val titleDiffersFromActionBar = (title != actionBarTitle)
        return (title != null && title.isNotEmpty() && (actionBarTitleInvalid or titleDiffersFromActionBar))
    }

    /**
     * Returns silently when there are no params or no String under NETWORK_ERROR. In this class it
     * is reached through SECURITY_EXCEPTION.
     */
    fun showNetworkErrorDialog(eventParams: Map<EventKey, Any?>?) {
        if (eventParams == null) return
        val errorMessage =
            EventBus.getParameter(EventKey.NETWORK_ERROR, eventParams) as String? ?: return
        if (!errorDialogShowing) {
            errorDialogShowing = true
            AlertDialog.Builder(this).setMessage(errorMessage)
                .setOnDismissListener { errorDialogShowing = false }.show()
        }
    }

    /**
     * The Activity Result API requires registration before the activity is started, so it happens
     * here, and the handler is built first so the callback can use it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        postSignInHandler = PostSignInHandler(eventBus)
        signInResultLauncher = registerForActivityResult(
            SignInActivityContract(),
            signInResultCallback,
        )
    }

    /**
     * The menu is stored before the configuration is applied so setMenuItemVisible can find the
     * inflated items. This is the only path that may change the title.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        optionsMenu = menu
        menuInflater.inflate(R.menu.actionbar, menu)
        updateNavigationConfiguration(shouldSetTitle = true)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Unregisters the launcher and drops the handler, so a late sign-in result has no effect.
     */
    override fun onDestroy() {
        super.onDestroy()
        signInResultLauncher?.unregister()
        signInResultLauncher = null
        postSignInHandler = null
    }

    /**
     * UPDATE_NAVIGATION_CONFIGURATION applies the new configuration through the menu rebuild that
     * invalidateOptionsMenu triggers. SYNC_COMPLETE reapplies the configuration but leaves the
     * title alone. NETWORK_OFFLINE hands the request to ATConnectionReceiver to save.
     */
    override fun onEvent(event: SystemEvent, eventParams: Map<EventKey, @JvmSuppressWildcards Any?>?) {
        when (event) {

            SystemEvent.UPDATE_NAVIGATION_CONFIGURATION -> {
                navigationConfiguration = EventBus.getParameter(EventKey.NAVIGATION_CONFIGURATION, eventParams) as NavigationConfiguration?
                invalidateOptionsMenu()
            }

            SystemEvent.SYNC_COMPLETE -> updateNavigationConfiguration(shouldSetTitle = false)
            SystemEvent.NETWORK_OFFLINE -> {
                ATConnectionReceiver.saveRequest(this, eventParams)
            }

            SystemEvent.SECURITY_EXCEPTION -> {
                showNetworkErrorDialog(eventParams)
            }

            else -> doOnEvent(event, eventParams)
        }
    }

    /**
     * Example: volume up released at 10000 ms and volume down pressed at 10500 ms gives 500 < 700,
     * so the debug menu is launched if enabled. super is still called, so the volume changes as
     * usual.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Volume down pressed shortly after volume up opens the debug menu
        if (KeyEvent.KEYCODE_VOLUME_DOWN == event.keyCode && event.eventTime - lastVolumeUpTime < 700) {
            val preferences: AppPreferences = KoinJavaComponent.get(AppPreferences::class.java)
            DebugMenuActivity.launchIfEnabled(this, preferences)
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * Scan codes are checked only when the key has no mapped key code.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (KeyEvent.KEYCODE_VOLUME_UP == keyCode) {
            lastVolumeUpTime = event.eventTime
        }

        // Hardware keyboard shortcuts: debug menu and theme toggle
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN && event.scanCode == KEY_M) {
            DebugMenuActivity.launchIfEnabled(this, getCSAApplication().applicationPreferences)
        }
        if (keyCode == KeyEvent.KEYCODE_UNKNOWN && event.scanCode == KEY_H) {
            toggleDarkMode()
        }

        return super.onKeyUp(keyCode, event)
    }

    /**
     * The activity is cleared from the application and listening stops before doPause, so events
     * are not delivered to a paused screen.
     */
    override fun onPause() {
        Analytics.notifyExitForeground()
        getCSAApplication().setCurrentActivity(null)
        super.onPause()

        eventBus.removeEventListener(this)
        doPause()


    }



    /**
     * Runs after onResume has registered this activity on the bus, so any event the handler fires
     * can reach it.
     */
    override fun onPostResume() {
        super.onPostResume()
        postSignInHandler?.onResume()
    }

    /**
     * Uses the typed getSerializable on API 33+ and the cast form below that.
     * doRestoreInstanceState runs before the configuration is restored, so it sees the value from
     * before the restore.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        doRestoreInstanceState(savedInstanceState)
        navigationConfiguration = if(Build.VERSION.SDK_INT >= 33) {
            savedInstanceState.getSerializable(
                StorageKey.NAVIGATION_CONFIGURATION.name,
                NavigationConfiguration::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            savedInstanceState.getSerializable(
                StorageKey.NAVIGATION_CONFIGURATION.name
            ) as NavigationConfiguration?
        }
    }

    /**
     * The activity becomes current before super.onResume. It registers for events after
     * super.onResume, and doResume runs last so subclasses start with listening already active.
     */
    override fun onResume() {
        window.configureStatusBarColor(resources)
        Analytics.notifyEnterForeground()
        BundleSizeLogger.onResume(this)

        getCSAApplication().setCurrentActivity(this)
        super.onResume()

        eventBus.registerEventListener(this@BaseActivity)

        doResume()


    }

    /**
     * BundleSizeLogger runs last so it measures the bundle with all subclass and base entries
     * written.
     */
    override fun onSaveInstanceState(outState: Bundle) {

        super.onSaveInstanceState(outState)
        doSaveInstanceState(outState)
        outState.putSerializable(StorageKey.NAVIGATION_CONFIGURATION, navigationConfiguration)
        BundleSizeLogger.onSaveInstanceState(this, outState)


    }

    /**
     * Picks the opposite of the current mode each time, so repeated calls alternate between LIGHT
     * and DARK.
     */
    fun toggleDarkMode() {
        if (darkModeController.isDarkModeEnabled()) {
            darkModeController.toggleTheme(ThemeSelection.LIGHT)
        } else {
            darkModeController.toggleTheme(ThemeSelection.DARK)
        }
    }

    /**
     * Does nothing when there is no configuration or no action bar.
     */
    open fun setActionBarTitle() {
        navigationConfiguration?.let {
            @Suppress("DEPRECATION")
            supportActionBar?.setTitle(it.title)
        }
    }

    fun setMenuIconForId(itemId: Int, drawableId: Int) {
        optionsMenu?.findItem(itemId)?.setIcon(drawableId)
    }

    /**
     * Does nothing while the configuration is null, so the menu keeps the item visibility it was
     * inflated with. Otherwise each flag sets one item, and the action bar is either shown with
     * the left-arrow indicator or hidden.
     */
    open fun updateNavigationConfiguration(shouldSetTitle: Boolean) {
        if (navigationConfiguration != null) {
            setMenuItemVisible(R.id.search_action_bar_button, navigationConfiguration!!.searchEnabled)
            setMenuItemVisible(R.id.compare_action_bar_button, navigationConfiguration!!.compareEnabled)
            setMenuItemVisible(R.id.save_action_bar_button, navigationConfiguration!!.saveEnabled)
            setMenuItemVisible(R.id.remove_action_bar_button, navigationConfiguration!!.removeEnabled)
            setMenuItemVisible(R.id.share_action_bar_button, navigationConfiguration!!.shareEnabled)
            setMenuItemVisible(R.id.add_action_bar_button, navigationConfiguration!!.addEnabled)
            setMenuItemVisible(R.id.remove_car, navigationConfiguration!!.deleteMyCarEnabled)
            setMenuItemVisible(R.id.compare_overflow, navigationConfiguration!!.compareOverflowEnabled)

            if (shouldSetTitle && shouldShowTitle(navigationConfiguration!!.title)) {
                setActionBarTitle()
            }

            @Suppress("DEPRECATION")
            val actionBar: ActionBar? = supportActionBar

            actionBar?.run {
                if (navigationConfiguration!!.actionBarVisibility) {
                    show()
                    setHomeAsUpIndicator(R.drawable.ic_arrow_left_ui_action)
                } else {
                    hide()
                }
            }
        }
    }

    /**
     * These values are compared with the raw KeyEvent.scanCode in onKeyUp.
     */
    companion object {
        private const val KEY_M = 109
        private const val KEY_H = 104
    }
}
