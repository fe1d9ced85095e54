/*
 * Base class for the configurator's step fragments. It reads a serialized step config and a
 * channel from its arguments, which setConfig writes. It sends a page track when the fragment is
 * first created. A return from the back stack arrives through NewCarConfigOnNavigation and sets a
 * flag that stops a second track. It also keeps whether the start-again dialog is open, saving it
 * across instance state so that onResume can show the dialog again.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.fragments

import android.os.Bundle
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.newcarconfig.activity.NewCarConfiguratorActivity
import uk.co.zalbezo.androidconsumersearch.newcarconfig.fragmentconfigs.basefragmentconfigs.BaseFragmentConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.launchFragment
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.util.showRetryDialog
import uk.co.zalbezo.androidconsumersearch.widgets.InfoDialogFragment

/**
 * Should avoid sending unnecessary Page Tracks when the fragment is navigated to from the backstack.
 * Allow for custom scrolling behaviour at the end of the transitions.
 */
abstract class NewCarConfigBaseFragment<T : BaseFragmentConfig> : BaseFragment(), NewCarConfigOnNavigation {
  /**
   * Assigned only in onCreate from the arguments. Reading it before onCreate, or when no arguments
   * were set, throws.
   */
  lateinit var fragmentConfig: T
  lateinit var channel : Channel
  /**
   * Reset to false in each onCreate. While it is true, trackPageView sends nothing.
   */
  var navigatedToFromBackStack = false
  /**
   * True from showStartAgainDialog until the startAgain callback clears it. It is saved in
   * onSaveInstanceState so a recreated fragment reopens the dialog in onResume.
   */
  private var startAgainDialogShown = false
  /**
   * The cast runs on first use and throws if the fragment is hosted by any other activity.
   */
  val configuratorActivity: NewCarConfiguratorActivity by lazy { activity as NewCarConfiguratorActivity }

  /**
   * Subclasses can set this to false to keep their scroll position when resumed.
   */
  var scrollsToTopWhenResumed = true

  private fun trackPageView() {
    if (!navigatedToFromBackStack) {
      // With no event bus, no track is sent.
      eventBus?.let {
        fragmentConfig.sendPageTrack(it, channel)
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    navigatedToFromBackStack = false

    // If arguments are null, fragmentConfig and channel stay unset and no page track is sent.
    arguments?.apply {
      @Suppress("UNCHECKED_CAST")
      fragmentConfig = getSerializable(FRAGMENT_CONFIG_KEY) as T
      // A missing channel falls back to CARS.
      channel = getSerializable(StorageKey.CHANNEL.name) as Channel? ?: Channel.CARS
      // Only a fresh creation tracks. A restored fragment, for example after rotation, restores
      // the dialog flag instead.
      if (savedInstanceState != null) {
        startAgainDialogShown = savedInstanceState.getBoolean(START_AGAIN_DIALOG_KEY)
      } else {
        trackPageView()
      }
    }
  }

  override fun onNavigatingBack() { /* Noop */ }

  override fun onNavigatingToFragmentFromBackStack() {
    // Set before the call, so trackPageView skips the send on back-stack returns.
    navigatedToFromBackStack = true
    trackPageView()
  }

  override fun onResume() {
    super.onResume()

    if (scrollsToTopWhenResumed) {
      configuratorActivity.scrollContentToTop()
    }

    // Reopens a dialog that was open when state was saved. The callback clears the flag again.
    if (startAgainDialogShown) {
      configuratorActivity.startAgain {
        startAgainDialogShown = false
      }
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putBoolean(START_AGAIN_DIALOG_KEY, startAgainDialogShown)
    super.onSaveInstanceState(outState)
  }

  companion object {
    const val FRAGMENT_CONFIG_KEY = "fragmentConfig"
    const val START_AGAIN_DIALOG_KEY = "StartAgainDialog"
  }

  /**
   * Must run before the fragment is created so that onCreate finds both keys.
   */
  fun setConfig(fragmentConfig: T, channel: Channel) = Bundle().apply {
    putSerializable(FRAGMENT_CONFIG_KEY, fragmentConfig)
    putSerializable(StorageKey.CHANNEL, channel)
  }.run { arguments = this }
  
  fun showInfoDialogFragment(title: String, message: String) {
    val dialog = InfoDialogFragment().apply {
      arguments = Bundle().apply {
        putString("keyDialogTitleText", title)
        putString("keyDialogMessage", message)
      }
    }

    launchFragment(configuratorActivity.supportFragmentManager, dialog)
  }

  fun showRetryDialog(cancelHandler: (() -> Unit)? = null, retryHandler: (() -> Unit)? = null) {
    showRetryDialog(configuratorActivity, cancelHandler, retryHandler)
  }

  fun showStartAgainDialog() {
    // Set before showing, so a state save while the dialog is open restores it.
    startAgainDialogShown = true
    configuratorActivity.startAgain { startAgainDialogShown = false }
  }
}
