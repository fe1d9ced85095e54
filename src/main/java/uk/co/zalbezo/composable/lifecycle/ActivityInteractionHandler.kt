/*
 * Declares the activity-level actions that Composable code can request: lifecycle listeners, back
 * press listeners, a loading state, dialogs and nested scroll root removal, along with access to a
 * FragmentManagerWrapper. Stub implements every member as a no-op, so listeners passed to it are
 * never invoked.
 */
package uk.co.zalbezo.composable.lifecycle

import uk.co.zalbezo.androidconsumersearch.notifications.NotificationCategory
import uk.co.zalbezo.design.utils.FragmentManagerWrapper

/**
 * Wrapper around the current activity to provide interactions that may be
 * appropriate from within Composable Functions.
 */
interface ActivityInteractionHandler {
    val fragmentManagerWrapper: FragmentManagerWrapper

    fun addOnCreateListener(onCreate: () -> Unit)
    fun addOnDestroyListener(onDestroy: () -> Unit)
    fun addOnPauseListener(onPause: () -> Unit)
    fun addOnResumeListener(onResume: () -> Unit)
    fun registerBackPressListener(onBackPressed: () -> Boolean)
    fun removeNestedScrollRoot()
    fun setLoadingVisible(isLoading: Boolean, hideComponents: Boolean)
    fun showDialog(notificationCategory: NotificationCategory?)
    fun unregisterBackPressListener(onBackPressed: () -> Boolean)

    /**
     * No-op implementation: each call returns Unit without storing its argument, so registering
     * and then unregistering a listener leaves nothing behind.
     */
    class Stub : ActivityInteractionHandler {
        override fun addOnCreateListener(onCreate: () -> Unit) = Unit
        override fun addOnDestroyListener(onDestroy: () -> Unit) = Unit
        override fun addOnPauseListener(onPause: () -> Unit) = Unit
        override fun addOnResumeListener(onResume: () -> Unit) = Unit
        override fun registerBackPressListener(onBackPressed: () -> Boolean) = Unit
        override fun removeNestedScrollRoot() = Unit
        override fun setLoadingVisible(isLoading: Boolean, hideComponents: Boolean) = Unit
        override fun showDialog(notificationCategory: NotificationCategory?) = Unit
        override fun unregisterBackPressListener(onBackPressed: () -> Boolean) = Unit
        // A new FragmentManagerWrapper.Stub is built on every read, so two reads never return the
        // same instance.
        override val fragmentManagerWrapper: FragmentManagerWrapper
            get() = FragmentManagerWrapper.Stub()
    }
}
