/*
 * Implements stack navigation for composable screens on a FragmentActivity. When the host is a
 * ComposableActivity, sub-screens become ComposableFragments in one container; any other host, and
 * every newScreen call, starts a new ComposableActivity instead. Each pushed back-stack entry is
 * tagged with its request descriptor's text, and popToPageIdentifier finds that tag through the
 * optional pageIdentifierCache. Popping finishes the activity once the back stack is empty.
 */
package uk.co.zalbezo.androidconsumersearch.ui.components

import androidx.annotation.IdRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.ui.keyboard.KeyboardHelper
import uk.co.zalbezo.composable.uri.ComposableStackController
import uk.co.zalbezo.composable.uri.ComposableStackController.Screen
import uk.co.zalbezo.composable.uri.ComposableStackController.StackMode

/**
 * Default ComposableStackController implementation for stack based navigation
 */
@StabilityInferred(parameters = 0)
class ActivityStackController(
    private val activity: FragmentActivity,
    @IdRes private val fragmentContainerId: Int,
    private val pageIdentifierCache: ComposablePageIdentifierCache? = (activity as? ComposablePageIdentifierCache)
) :
    ComposableStackController {

    /**
     * Taken once at construction from the activity passed in.
     */
    val fragmentManager: FragmentManager = activity.supportFragmentManager

    /**
     * The same tag names both the fragment and its back-stack entry, so a pop by tag returns to
     * the state before this push.
     */
    private fun pushFragment(fragment: Fragment, tag: String) {
        fragmentManager
            .beginTransaction()
            .replace(fragmentContainerId, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    private fun createScreenFragment(screen: Screen): Fragment {
        return ComposableFragment.create(
                screen.requestDescriptor,
                screen.tracking,
                screen.loadingScreenData
            )
    }

    /**
     * Each fragment is removed synchronously. A null name with INCLUSIVE then pops every
     * back-stack entry immediately.
     */
    override fun clearStack() {
        for (fragment in fragmentManager.fragments) {
            fragmentManager.beginTransaction().remove(fragment).commitNow()
        }
        fragmentManager.popBackStackImmediate(
            null,
            FragmentManager.POP_BACK_STACK_INCLUSIVE
        )
    }

    override fun dismissScreen() {
        activity.finish()
    }

    /**
     * Always opens a new ComposableActivity on top, carrying the screen's descriptor, tracking and
     * loading data.
     */
    override fun newScreen(screen: Screen, mode: StackMode) {
        val intent = ComposableActivity.createIntent(
            activity,
            screen.requestDescriptor,
            screen.tracking,
            loadingData = screen.loadingScreenData
        )
        activity.startActivity(intent)
    }

    override fun popSubScreen() {
        // An empty back stack means the current page is the activity's root, so popping finishes
        // the whole activity.
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStack()
        } else {
            dismissScreen()
        }
    }

    override fun popToPageIdentifier(identifier: String) {
        // With no cache or an unknown identifier this does nothing. INCLUSIVE also pops the entry
        // carrying the tag.
        val transactionTag = pageIdentifierCache?.getFragmentTag(identifier)
        if (transactionTag != null) {
            fragmentManager.popBackStack(transactionTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun pushSubScreen(screen: Screen) {
        // The keyboard is closed before the screen changes.
        KeyboardHelper.closeKeyboard(activity.window?.decorView?.rootView)
        // Only a ComposableActivity host gets in-place fragments; any other host opens the screen
        // as a new modal activity.
        if (activity is ComposableActivity) {
            pushFragment(createScreenFragment(screen), screen.requestDescriptor.toString())
        } else {
            newScreen(screen, StackMode.MODAL)
        }
    }
}
