package uk.co.zalbezo.androidconsumersearch.ui

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.BundleSizeLogger
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.ui.actionbar.ActionBarConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.androidconsumersearch.ui.navigation.BackButtonListener
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration

/**
 * Our base fragment to house any common operations,
 * such as listening to the EventBus and registering/unregistering interested delegates for later
 */
abstract class BaseFragment : Fragment(), SystemEventListener {
    /**
     * Insertion-ordered set: each delegate is kept once and resumed, saved and registered in the
     * order it was added.
     */
    private val fragmentDelegates = LinkedHashSet<FragmentDelegate>()

    override fun getEventsToListenFor(): MutableList<SystemEvent>? {
        return null
    }

    override fun onResume() {
        super.onResume()
        onLogScreenOpened()
        BundleSizeLogger.onResume(this)
        // A copy is iterated so registering listeners cannot change the set being walked; this
        // fragment is added last, after its delegates.
        val fragmentDelegatesCopy = ArrayList<SystemEventListener>(fragmentDelegates)
        fragmentDelegatesCopy.add(this)

        for (eventListener in fragmentDelegatesCopy) {
            eventBus?.registerEventListener(eventListener)
        }

        for (delegate in fragmentDelegates) {
            // Delegates resume after their listeners are registered, so events they trigger on
            // resume can reach them.
            delegate.onResume()
        }

        // Subclass resume work runs after all listeners are registered, and the navigation
        // configuration is sent last.
        doResume()
        updateNavConfig()
    }

    override fun allowMultipleListeners() = super.allowMultipleListeners()

    protected open fun doResume() {
        // default empty implementation
    }

    override fun onPause() {
        super.onPause()
        // Mirrors onResume so every listener registered there, including this fragment, is removed
        // again.
        val fragmentDelegatesCopy = ArrayList<SystemEventListener>(fragmentDelegates)
        fragmentDelegatesCopy.add(this)

        for (eventListener in fragmentDelegatesCopy) {
            eventBus?.removeEventListener(eventListener)
        }

        // Runs after the listeners are removed, so subclass pause work receives no further bus
        // events.
        doPause()
    }

    fun getTextView(resId: Int): TextView? = findViewById(resId) as TextView?

    fun getTextView(id: Int, view: View): TextView? = view.findViewById<View>(id) as TextView?

    fun setTextOnView(resId: Int, stringId: Int) {
        val textView = getTextView(resId)
        textView?.setText(stringId)
    }

    protected open fun doPause() {
        // empty
    }

    protected fun setTextOnView(resId: Int, text: String?) {
        setTextIfPresent(getTextView(resId), text)
    }

    protected fun findViewById(resId: Int): View? {
        return view?.findViewById(resId)
    }

    protected val application: ConsumerSearchApplication?
        get() = getConsumerApplication()

    /**
     * Get a handle to the event bus.
     *
     * @return A handle to the event bus.
     */
    val eventBus: EventBus?
        get() = application?.getEventBus()

    protected fun addBackButtonListener(listener: BackButtonListener) {
        application?.getBackButtonManager()?.addListener(listener)
    }

    protected fun fragmentManager(): FragmentManager? {
        return fragmentManager
    }

    protected fun getColour(colourResourceId: Int): Int {
        return resources.getColor(colourResourceId)
    }

    protected val baseActivity: BaseActivity?
        get() = activity as? BaseActivity

    protected val pageTitle: String
        get() = application?.getApplicationPreferences()?.getCurrentRoute()?.actionBarTitle
                ?: ""

    protected fun getConsumerApplication(): ConsumerSearchApplication? {
        // Null when the fragment is detached; the cast assumes the application is always a
        // ConsumerSearchApplication.
        return activity?.let { it.application as ConsumerSearchApplication }
    }

    protected val userId: String?
        get() = application?.getApplicationPreferences()?.getURSDatabaseId()

    /**
     * Is our app currently running on a phone/tablet in Portrait orientation?
     *
     * @return true if we are, false if we're a tablet in Landscape
     */
    protected fun isPhoneOrTabPortrait(): Boolean {
        val orientation = resources.configuration.orientation
        return when {
            // Phones always count as portrait; only tablets look at the actual orientation.
            isTablet() -> (orientation == Configuration.ORIENTATION_PORTRAIT)
            else -> true
        }
    }

    /**
     * Working out if we are currently running on a tablet.
     * Logic is done in ConsumerSearchApplication
     *
     * @return true if we are running on a tablet
     */
    protected fun isTablet() = application?.isTablet() ?: false

    /**
     * Helper method to set the text for a textview if present.
     *
     * @param textView A TextView
     * @param text The text to set
     */
    protected fun setTextIfPresent(textView: TextView?, text: String?) { textView?.text = text }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {}

    /**
     * Get access to our SearchCriteria from our SearchManager
     *
     * @return SearchCriteria from the SearchManager
     */
    protected val searchCriteriaFromSearchManager: SearchCriteria?
        get() = application?.getSearchManager()?.getSearchCriteria()

    /**
     * Am I currently a logged in user? If in doubt return false?
     *
     * @return true if we're a logged in user
     */
    fun userIsLoggedIn(): Boolean {
        // Defaults to false when the fragment is detached or preferences are unavailable.
        return application?.getApplicationPreferences()?.isUserLoggedIn() ?: false
    }

    /**
     * Logs the class name of the opened fragment to Crashlytics.
     *
     * Called from the fragment's onResume method
     */
    protected open fun onLogScreenOpened() {
        LogFactory.crashlyticsLog("Fragment", javaClass.getName())
    }

    protected fun fireEvent(event: SystemEvent) {
        fireEvent(event, null)
    }

    protected fun fireEvent(event: SystemEvent, eventParams: Map<EventKey, Any>?) {
        // Events are dropped while the fragment is not attached to an activity.
        if (activity != null) {
            eventBus?.activateSystemEvent(event, eventParams)
        }
    }

    protected open fun getNavigationConfiguration(): NavigationConfiguration? {
        return getActionBarConfiguration()?.toNavigationConfiguration()
    }

    /**
     * The older form of getNavigationConfiguration: screens that build an action bar configuration show it as the
     * equivalent navigation configuration.
     */
    open fun getActionBarConfiguration(): ActionBarConfiguration? = null

    fun updateNavConfig() {
        val navigationConfiguration = getNavigationConfiguration()
        // Nothing is sent when a fragment supplies no navigation configuration, which is the
        // default.
        if (navigationConfiguration != null) {
            fireEvent(SystemEvent.UPDATE_NAVIGATION_CONFIGURATION, EventBus.createEventParam(EventKey.NAVIGATION_CONFIGURATION, navigationConfiguration))
        }
    }

    protected fun setVisibility(id: Int, visibility: Int) {
        var view = findViewById(id)
        // Falls back to the activity's view hierarchy when the id is not inside this fragment's
        // view.
        if (view == null) {
            view = activity?.findViewById(id)
        }

        view?.setVisibility(visibility)
    }

    protected fun registerFragmentDelegate(fragmentDelegate: FragmentDelegate, view: View, savedInstanceState: Bundle?) {
        fragmentDelegates.add(fragmentDelegate)
        // The delegate is added before onViewCreated, so onResume and onSaveInstanceState also
        // reach it afterwards.
        fragmentDelegate.onViewCreated(view, savedInstanceState, eventBus)
    }

    fun registerFragmentDelegateWithoutLoad(fragmentDelegate: FragmentDelegate) {
        fragmentDelegates.add(fragmentDelegate)
        // Registered with the bus at once instead of waiting for the next onResume; onPause
        // removes it like any other delegate.
        eventBus?.registerEventListener(fragmentDelegate)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        for (fragmentDelegate in fragmentDelegates) {
            fragmentDelegate.onSaveInstanceState(outState)
        }
        // Logged after delegates write their state so the measured bundle includes it.
        BundleSizeLogger.onSaveInstanceState(this, outState)
    }

    protected fun setVisibility(view: View?, visibility: Int) {
        view?.setVisibility(visibility)
    }

    protected fun removeBackButtonListener(listener: BackButtonListener) {
        application?.getBackButtonManager()?.removeListener(listener)
    }

    protected fun setText(view: TextView?, resId: Int) {
        view?.setText(resId)
    }
}
