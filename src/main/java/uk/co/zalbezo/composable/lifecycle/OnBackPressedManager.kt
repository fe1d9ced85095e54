package uk.co.zalbezo.composable.lifecycle

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Starts disabled so the dispatcher skips it until at least one listener is registered.
 */
class OnBackPressedManager private constructor() : OnBackPressedCallback(false), DefaultLifecycleObserver {

    /**
     * A set, so registering the same lambda twice stores it once and a single unregister removes
     * it.
     */
    private val backPressListeners = mutableSetOf<() -> Boolean>()

    fun clear() {
        backPressListeners.clear()
        // With no listeners left this disables the callback, so back presses fall through to other
        // handlers.
        enableWhenOwnerVisible()
    }

    /**
     * Calls every registered back press listener; their return values are
     * not used.
     */
    override fun handleOnBackPressed() {
        // Using forEach instead of first/any as we want to iterate/run
        // the lambda on each item.
        backPressListeners.forEach { it() }
    }

    /**
     * While paused the callback stays off even with listeners, so a backgrounded owner never takes
     * back presses.
     */
    override fun onPause(owner: LifecycleOwner) {
        // Notice - explicitly disable when going out of focus.
        isEnabled = false
    }

    override fun onResume(owner: LifecycleOwner) {
        // Re-enable when coming into focus if any listeners are registered.
        isEnabled = backPressListeners.isNotEmpty()
    }

    fun registerBackPressListener(onBackPressed: () -> Boolean) {
        backPressListeners += onBackPressed
        // This also re-enables while paused, so a listener registered in the background turns the
        // callback on before resume.
        enableWhenOwnerVisible()
    }

    fun unregisterBackPressListener(onBackPressed: () -> Boolean) {
        backPressListeners -= onBackPressed
        enableWhenOwnerVisible()
    }

    private fun enableWhenOwnerVisible() {
        isEnabled = backPressListeners.isEmpty().not()
    }

    companion object {
        /**
         * Builds instances to be linked to the given [activity], including subscribing to its lifecycle events
         */
        fun forActivity(activity: FragmentActivity) = OnBackPressedManager().apply {
            val owner = activity as LifecycleOwner
            // Tying the callback to the owner makes the dispatcher drop it when the owner is
            // destroyed.
            activity.onBackPressedDispatcher.addCallback(owner, this)
            activity.lifecycle.addObserver(this)
        }

        /**
         * Builds instances to be linked to the given [fragment], including subscribing to its lifecycle events
         */
        fun forFragment(fragment: Fragment) = OnBackPressedManager().apply {
            // Throws if the fragment is not attached to an activity.
            val activity = fragment.requireActivity()
            val owner = fragment as LifecycleOwner
            activity.onBackPressedDispatcher.addCallback(owner, this)
            owner.lifecycle.addObserver(this)
        }
    }
}
