/*
 * Adds create, destroy and activity-result hooks on top of BaseActivity, plus app-service
 * initialisation in onCreate and on every onPostResume. It also gives fade transitions on finish
 * and handles the result of the fine-location permission request. A scroll position flows through
 * pendingScrollIndex: onActivityResult stores it, onPostResume posts it on the event bus, and it
 * is then reset to -1.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.annotation.AnimRes
import kotlin.ReplaceWith
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.Constants
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.getInt
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.event.SystemEventListener
import uk.co.zalbezo.androidconsumersearch.service.launch.initialiseAppServices
import uk.co.zalbezo.androidconsumersearch.ui.search.AbstractSearchFormFragment
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils

abstract class BaseEventActivity : BaseActivity(), SystemEventListener {

    /**
     * -1 means no scroll is pending; any value of 0 or more is posted once.
     */
    private var pendingScrollIndex = -1

    open fun doCreate(savedInstanceState: Bundle?) {}
    open fun doDestroy() {}
    open fun doActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}


    override fun finish() {
        super.finish()
        overrideActivityPendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    /**
     * Example: with the next/previous request code and extras holding index 4, the pending index
     * becomes 4; with extras but no index it becomes -1; with a null intent or no extras it stays
     * unchanged. Every request code is still passed to doActivityResult.
     */
    @Deprecated("Deprecated override onActivityResult, use newer api instead", ReplaceWith("ActivityResultLauncher"))
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Remember the index to scroll back to after returning from next/previous browsing
        if (requestCode == Constants.KEY_FPA_NEXT_PREV_CODE) {
            pendingScrollIndex = if (intent != null && intent.extras != null) {
                intent.extras!!.getInt(StorageKey.NEXT_AND_PREVIOUS_INDEX, -1)
            } else {
                pendingScrollIndex
            }
        }

        doActivityResult(requestCode, resultCode, intent)
    }

    /**
     * App services are initialised before doCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialiseAppServices(getCSAApplication())
        doCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        doDestroy()
    }

    /**
     * After app services are initialised again, super runs BaseActivity's post-sign-in step, and
     * then the scroll is posted while this activity is still registered from onResume.
     */
    override fun onPostResume() {
        initialiseAppServices(getCSAApplication())

        super.onPostResume()

        dispatchPendingScroll()
    }

    /**
     * Only a result with exactly one permission, fine location, granted counts as success. A
     * visible search form is told directly, and the event is then broadcast. Any other request
     * code is ignored.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSIONS_REQUEST_FINE_LOCATION_ACCESS -> {
                if (permissions.size == 1 &&
                    grantResults.size == 1 &&
                    Manifest.permission.ACCESS_FINE_LOCATION == permissions[0] &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED
                ) {

                    val formFragment = supportFragmentManager.findFragmentByTag(
                        AbstractSearchFormFragment::class.java.name
                    ) as AbstractSearchFormFragment?

                    if (formFragment?.isVisible == true) {
                        formFragment.onEvent(SystemEvent.REQUEST_LOCATION, null)
                    }
                    eventBus.activateSystemEvent(SystemEvent.REQUEST_LOCATION)
                } else {
                    AndroidUtils.displayPopUpMessage(
                        this,
                        "Unable to determine your location - please enable location services and try again",
                        true
                    )
                }
            }

            else -> {
            }
        }
    }

    /**
     * API 34 and later use overrideActivityTransition with the open type; earlier versions fall
     * back to the deprecated call.
     */
    fun overrideActivityPendingTransition(@AnimRes enterAnim: Int, @AnimRes exitAnim: Int) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, enterAnim, exitAnim)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(enterAnim, exitAnim)
        }
    }

    /**
     * Example: an index of 4 posts RESULT_SCROLL_TO_POSITION with SCROLL_TO_INDEX 4. The index is
     * always reset afterwards, so each stored index is posted at most once.
     */
    private fun dispatchPendingScroll() {
        if (pendingScrollIndex >= 0) {
            val scrollParams = EventBus.createEventParam(EventKey.SCROLL_TO_INDEX, pendingScrollIndex)
            eventBus.activateSystemEvent(SystemEvent.RESULT_SCROLL_TO_POSITION, scrollParams)
        }
        pendingScrollIndex = -1
    }

    companion object {
        private const val PERMISSIONS_REQUEST_FINE_LOCATION_ACCESS = 111
    }
}
