/*
 * Adapts a Fragment to ActivityInteractionHandler. forFragment builds the wrapper and adds it as
 * an observer of the fragment's lifecycle, so each lifecycle event runs that event's listeners in
 * the order they were added. Back press listeners go to an OnBackPressedManager that is bound to
 * the same fragment during construction. Loading, dialog and scroll-root calls are forwarded only
 * when the fragment itself implements ActivityInteractionHandler; otherwise they are dropped.
 * Nothing ever removes entries from the listener lists.
 */
package uk.co.zalbezo.composable.lifecycle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.design.utils.FragmentManagerWrapper
import uk.co.zalbezo.design.utils.FragmentManagerWrapperImpl

/**
 * Provides Composables within a fragment the [ActivityInteractionHandler]
 * interactions: lifecycle listeners are driven by the fragment's lifecycle,
 * back presses go through an [OnBackPressedManager], and the remaining calls
 * are delegated to the fragment when it implements the handler itself.
 */
class FragmentInteractionWrapper private constructor(
    private val fragment: Fragment,
    private val fragmentTag: String,
) : ActivityInteractionHandler,
    DefaultLifecycleObserver {
    /**
     * Plain lists keep duplicates, so a lambda added twice runs twice per event.
     */
    private val pauseListeners = mutableListOf<() -> Unit>()
    private val resumeListeners = mutableListOf<() -> Unit>()
    private val destroyListeners = mutableListOf<() -> Unit>()
    private val createListeners = mutableListOf<() -> Unit>()
    private val removeScrollRootAction = { clearFragmentScrollRoot() }

    /**
     * The fragment must already be attached, because forFragment calls requireActivity, which
     * throws if it is not.
     */
    private val backPressManager = OnBackPressedManager.forFragment(fragment)
    /**
     * The parent manager is captured once here, and this throws if the fragment has no
     * FragmentManager yet.
     */
    private val fragmentManager: FragmentManager = fragment.parentFragmentManager

    override fun addOnCreateListener(onCreate: () -> Unit) {
        createListeners += onCreate
    }

    override fun addOnDestroyListener(onDestroy: () -> Unit) {
        destroyListeners += onDestroy
    }

    override fun addOnPauseListener(onPause: () -> Unit) {
        pauseListeners += onPause
    }

    override fun addOnResumeListener(onResume: () -> Unit) {
        resumeListeners += onResume
    }

    /**
     * Each read wraps the captured manager and tag in a new instance.
     */
    override val fragmentManagerWrapper: FragmentManagerWrapper
        get() = FragmentManagerWrapperImpl.create(fragmentManager, fragmentTag)

    /**
     * If the lifecycle is already CREATED when forFragment adds the observer, the replayed
     * onCreate fires while this list is still empty, so later-added create listeners never run.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        createListeners.forEach { it() }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        destroyListeners.forEach { it() }
    }

    override fun onPause(owner: LifecycleOwner) {
        pauseListeners.forEach { it() }
    }

    override fun onResume(owner: LifecycleOwner) {
        resumeListeners.forEach { it() }
    }

    /**
     * The manager stores listeners in a set, so registering the same lambda twice keeps one copy.
     * It ignores the returned Boolean.
     */
    override fun registerBackPressListener(onBackPressed: () -> Boolean) {
        backPressManager.registerBackPressListener(onBackPressed)
    }

    /**
     * Routes through the stored lambda to clearFragmentScrollRoot.
     */
    override fun removeNestedScrollRoot() = removeScrollRootAction()

    override fun setLoadingVisible(isLoading: Boolean, hideComponents: Boolean) {
        (fragment as? ActivityInteractionHandler)?.setLoadingVisible(isLoading, hideComponents)
    }

    override fun showDialog(notificationCategory: NotificationCategory?) {
        (fragment as? ActivityInteractionHandler)?.showDialog(notificationCategory)
    }

    /**
     * Removal matches by equality, so pass the same lambda instance that was registered.
     */
    override fun unregisterBackPressListener(onBackPressed: () -> Boolean) {
        backPressManager.unregisterBackPressListener(onBackPressed)
    }

    private fun clearFragmentScrollRoot() {
        (fragment as? ActivityInteractionHandler)?.removeNestedScrollRoot()
    }

    companion object {
        /**
         * This is the only way to construct the wrapper, and the observer is added before the
         * wrapper is returned.
         */
        fun forFragment(fragment: Fragment, fragmentTag: String) =
            FragmentInteractionWrapper(fragment, fragmentTag).also { wrapper ->
                fragment.lifecycle.addObserver(wrapper)
            }
    }
}
