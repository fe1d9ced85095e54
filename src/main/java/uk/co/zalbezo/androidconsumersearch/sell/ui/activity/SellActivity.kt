/*
 * Hosts the sell flow's fragments and picks the first one from the launching intent's extras. Back
 * presses and the up button both go through navigateBack, which pops fragments or, at the last
 * back-stack entry, asks the user to confirm leaving. Screen endings and error dialogs arrive as
 * SystemEvents through doOnEvent, limited to those named in extraEventsToListenFor.
 * Photo-permission results are forwarded to the image picker fragment.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.widget.ImageView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.persistence.LocalSharedPreferencesKey
import uk.co.zalbezo.androidconsumersearch.persistence.ViewModelPersistenceHelper
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.ImagePickerFragment
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.showBuildYourAdvert
import uk.co.zalbezo.androidconsumersearch.sell.ui.fragment.showImagePickerFragment
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.BuildAdvertViewModel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.ui.activity.BaseActivity
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.util.permissions.PermissionsHelper

/**
 * Host screen for user to add car advert.
 *
 */
class SellActivity : BaseActivity() {

    var channel: Channel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(uk.co.zalbezo.androidconsumersearch.sell.R.layout.activity_sell)

        // Runs on every onCreate, including recreation, so any build-advert data persisted under
        // this key is discarded each time the activity is created.
        ViewModelPersistenceHelper(
            this,
            LocalSharedPreferencesKey.POLA
        )
            .clear(BuildAdvertViewModel.PolaKeyProvider.BUILD_ADVERT_DATA)

        val extras = intent.extras
        val vrm = extras?.getString("keyVrm")
        // Bundle.getInt returns 0 for a missing key, so mileage is null only when there are no
        // extras at all; extras without "keyMileage" give 0.
        val mileage = extras?.getInt("keyMileage")
        val channel: Channel? = extras
            ?.getSerializable(StorageKey.CHANNEL.name) as Channel?

        this.channel = channel

        // Only on first creation; on recreation no fragment is launched here. A VRM takes priority
        // over a channel, and with neither, nothing is shown.
        if (savedInstanceState == null) {
            if (vrm != null) {
                showBuildYourAdvert(vrm, mileage, channel)
            } else if (channel != null) {
                showImagePickerFragment()
            }
        }
        setupActionBar()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Returning true consumes the key, so super never sees the back press and navigateBack
        // alone decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            navigateBack()
            return true
        }
        return super.onKeyUp(keyCode, event)
    }

    override fun doOnEvent(event: SystemEvent, eventParams: Map<EventKey, Any?>?) {
        when (event) {
            // Tracks the cancel with the current channel field, which onOptionsItemSelected may
            // have changed, before closing.
            SystemEvent.FINISH_SELL_ACTIVITY -> {
                LinkTracker.trackPolaCancel(eventBus, channel)
                finish()
            }

            SystemEvent.SHOW_ERROR_DIALOG -> {
                (EventBus.getParameter(EventKey.ERROR, eventParams)
                        as String?)?.let {
                    ATDialogFactory.showHTMLAlertDialog(
                        R.string.error,
                        it, SystemEvent.FINISH_SELL_ACTIVITY,
                        SystemEvent.FINISH_SELL_ACTIVITY, supportFragmentManager
                    )
                }
            }
            else -> {
                LogFactory.e("ImagePickerActivity received unexpected SystemEvent")
            }
        }
    }

    /**
     * doOnEvent receives only events listed here, so any event it handles must be added to this
     * list.
     */
    override val extraEventsToListenFor: List<SystemEvent>
        get() = listOf(
            SystemEvent.FINISH_SELL_ACTIVITY,
            SystemEvent.SHOW_ERROR_DIALOG
        )

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                navigateBack()
            }
            R.id.add_action_bar_button -> {
                // Re-reads the channel and falls back to CARS, overwriting the field. For example,
                // with no channel extra the field is null after onCreate but becomes CARS here,
                // and a later cancel is then tracked as CARS.
                val extras = intent.extras
                channel = extras?.getSerializable(StorageKey.CHANNEL.name) as Channel?
                    ?: Channel.CARS
                LinkTracker.trackPolaAddPhoto(eventBus, channel, true)
                eventBus.activateSystemEvent(SystemEvent.OPEN_IMAGE_PICKER_INTENT)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun navigateBack() {
        // With exactly one entry, popping would remove the root screen, so the user is prompted
        // instead. Any other count, including 0, pops the back stack.
        if (supportFragmentManager.backStackEntryCount == 1) {
            showCancelDialog()
        } else {
            FragmentHelper.popBackStack(supportFragmentManager)
        }
    }

    fun showCancelDialog() {
        val cancelAdvertTitle = resources.getString(R.string.exit)
        val cancelContent = resources.getString(R.string.exit_pola)
        val cancelText = resources.getString(R.string.cancel)

        // One event is FINISH_SELL_ACTIVITY and the other two are CANCEL_CLOSE_IMAGE_PICKER, which
        // is not in extraEventsToListenFor and not handled in doOnEvent.
        ATDialogFactory.showPromptDialog(
            R.string.exit_build_advert_button_title,
            cancelAdvertTitle, cancelContent, cancelText,
            SystemEvent.FINISH_SELL_ACTIVITY,
            SystemEvent.CANCEL_CLOSE_IMAGE_PICKER,
            SystemEvent.CANCEL_CLOSE_IMAGE_PICKER,
            supportFragmentManager
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Other request codes get only the call to super above.
        when (requestCode) {
            PermissionsHelper.PHOTO_ACCESS_PERMISSION_CALLBACK_CODE -> {
                val fragmentTag = ImagePickerFragment::class.java.name

                // The result is routed to the fragment registered under ImagePickerFragment's
                // class-name tag.
                PermissionsHelper.getPhotoAccessPermissionsResultForTag(
                    fragmentTag,
                    supportFragmentManager,
                    this, permissions, grantResults
                )
            }
        }
    }

    fun setupActionBar() {
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Sell"
        // These are pixel values, giving the same up-icon padding as PolaAdvertActivity.
        findViewById<ImageView>(android.R.id.home)?.setPadding(
            12, 0,
            19, 0
        )
    }
}
