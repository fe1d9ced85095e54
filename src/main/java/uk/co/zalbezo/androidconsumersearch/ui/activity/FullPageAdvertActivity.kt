/*
 * Hosts the full page advert fragment, routes back navigation through registered listeners or the
 * fragment back stack, and reports the last next/previous index to its caller. doCreate inflates
 * the layout and adds the fragment only when no fragment with its tag exists. nextPrevIndex is
 * updated by NEXT_PREV_PRESSED events, saved and restored with instance state, and returned in the
 * result intent when the back stack is empty. Action bar items are turned into system events on
 * the event bus.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.InflateException
import android.view.KeyEvent
import android.view.MenuItem
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.Constants
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.extensions.getInt
import uk.co.zalbezo.androidconsumersearch.extensions.putInt
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.BackButtonManager
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FullPageAdvertFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.partex.AboutYourVehiclePartExchangeFragment
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

open class FullPageAdvertActivity : BaseEventActivity() {

    /**
     * Starts at -1 until a NEXT_PREV_PRESSED event or restored state supplies an index; JvmField
     * exposes it to Java as a plain field.
     */
    @JvmField
    var nextPrevIndex = -1

    private fun handleBackPress() {
        val backButtonManager: BackButtonManager = getCSAApplication().backButtonManager
        // Registered back listeners take priority; when any exist, the fragment stack and the
        // activity result are left untouched.
        if (backButtonManager.hasListeners()) {
            backButtonManager.back()
        } else {
            val fragmentManager = supportFragmentManager
            // The count is read before popping, so the checks below still include the popped
            // entry; for example, 2 entries before the pop leaves one child entry.
            val entryCount = fragmentManager.backStackEntryCount
            // If child fragment is on the back stack, pop it off to get to the full page
            // advert fragment.
            if (entryCount > 0) {
                FragmentHelper.popBackStack(supportFragmentManager)

                // Fragments are looked up by class name, matching the tag used when they are
                // added.
                val fpaFragment: BaseFragment? = fragmentManager.findFragmentByTag(FullPageAdvertFragment::class.java.name) as BaseFragment?
                val yourVrmFragment: BaseFragment? = fragmentManager.findFragmentByTag(AboutYourVehiclePartExchangeFragment::class.java.name) as AboutYourVehiclePartExchangeFragment?

                if (yourVrmFragment != null && entryCount > 1) {
                    yourVrmFragment.updateNavConfig()
                } else if (fpaFragment != null) {
                    fpaFragment.updateNavConfig()
                }
            } else {
                // Create intent
                val intent = Intent()
                // The index is returned under NEXT_AND_PREVIOUS_INDEX with result code
                // KEY_FPA_NEXT_PREV_CODE, and is -1 if it was never set.
                intent.putExtra("NEXT_AND_PREVIOUS_INDEX", nextPrevIndex)
                setResult(Constants.KEY_FPA_NEXT_PREV_CODE, intent)
                finish()
            }
        }
    }

    override fun doCreate(savedInstanceState: Bundle?) {
        // An inflation failure is shown as insufficient memory, logged as non-fatal, and ends the
        // activity rather than propagating.
        try {
            setContentView(R.layout.activity_fpa)
            configureActionBar()
            // Skipping the add when the tagged fragment already exists avoids a duplicate after
            // recreation, when the fragment manager restores it.
            if (!hasFullPageAdvertFragment()) {
                addFullPageAdvertFragment()
            }
        } catch (e: InflateException) {
            AndroidUtils.displayPopUpMessage(this, "Insufficient memory", false)
            LogFactory.crashlyticsNonFatal(e)
            finish()
        }
    }

    override fun doOnEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
        when (event) {
            // A missing or null index keeps the current value.
            SystemEvent.NEXT_PREV_PRESSED -> nextPrevIndex = (eventParams?.get(EventKey.NEXT_PREV_INDEX) as Int?) ?: nextPrevIndex
            else -> LogFactory.e("FullPageAdvertActivity received an event it was not expecting.")
        }
    }

    override fun doRestoreInstanceState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            // The current index is kept when the key is absent.
            nextPrevIndex = it.getInt(StorageKey.NEXT_AND_PREVIOUS_INDEX, nextPrevIndex)
        }
    }

    override fun doSaveInstanceState(outState: Bundle?) {
        // The index is saved so it survives recreation and is read back in doRestoreInstanceState.
        outState.putInt(StorageKey.NEXT_AND_PREVIOUS_INDEX, nextPrevIndex)
    }

    override fun getEventsToListenFor(): Collection<SystemEvent> {
        // The parent's events are copied into a mutable list so NEXT_PREV_PRESSED can be added.
        val list: MutableList<SystemEvent> = super.getEventsToListenFor().toMutableList()
        list.add(SystemEvent.NEXT_PREV_PRESSED)
        return list
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            // The back key is consumed on key-up and handled like the home button; other keys go
            // to the default handler.
            KeyEvent.KEYCODE_BACK -> {
                handleBackPress()
                return true
            }
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home shares the back handling; every item, matched or not, still returns the
            // parent's result.
            android.R.id.home -> handleBackPress()
            R.id.compare_action_bar_button -> dispatchSystemEvent(SystemEvent.FPA_COMPARE)
            R.id.remove_action_bar_button -> dispatchSystemEvent(SystemEvent.REMOVE_ADVERT_ACTION)
            R.id.save_action_bar_button -> dispatchSystemEvent(SystemEvent.SAVE_ADVERT_ACTION)
            R.id.share_action_bar_button -> dispatchSystemEvent(SystemEvent.SHARE_ADVERT_ACTION)
        }
        return super.onOptionsItemSelected(item)
    }

    fun hasFullPageAdvertFragment(): Boolean {
        val fpaFragment = supportFragmentManager.findFragmentByTag(FullPageAdvertFragment::class.java.name)
        return fpaFragment != null
    }

    fun addFullPageAdvertFragment() {
        // The tag is the class name, which hasFullPageAdvertFragment and the back handling look
        // up.
        FragmentHelper.addFragmentToContainer(supportFragmentManager, FullPageAdvertFragment(), FullPageAdvertFragment::class.java.name, R.id.advert_container)
    }

    fun dispatchSystemEvent(event: SystemEvent) {
        eventBus.activateSystemEvent(event)
    }
}
