/*
 * Top-level functions that open and close the BasicInfoDialogFragment through the activity's
 * support fragment manager, with FragmentHelper doing the transactions. Both functions do nothing
 * when the activity is null.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dialog

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

fun dismissBasicInfoDialogFragment(activity: FragmentActivity?) {
    activity?.let { act ->
        val fragmentManager = act.supportFragmentManager
        // Removal is looked up by the dialog's class, so whichever instance is registered is
        // removed.
        FragmentHelper.removeFragmentAndPopStack(fragmentManager, BasicInfoDialogFragment::class.java)
    }
}

fun showBasicInfoFragmentWith(
    activity: FragmentActivity?,
    @IdRes containerId: Int,
    title: String,
    content: String,
    dismissAction: (() -> Unit)?,
    options: Array<Pair<String, () -> Any>>? = null
) {
    activity?.let { act ->
        val fragmentManager = act.supportFragmentManager
        // An existing fragment is looked up by its class name used as a tag. If one is found, it
        // is refilled and relaunched in containerId. Otherwise a new one is launched full screen,
        // and containerId is not used.
        val fragment: BasicInfoDialogFragment? =
            fragmentManager.findFragmentByTag(BasicInfoDialogFragment::class.java.name) as? BasicInfoDialogFragment
        if (fragment != null) {
            fragment.setWith(title, content, dismissAction, options)
            FragmentHelper.launchFragmentInContainer(fragmentManager, fragment, containerId, true, true)
        } else {
            FragmentHelper.launchFragmentFullScreen(
                fragmentManager,
                BasicInfoDialogFragment.newInstance(title, content, dismissAction, options)
            )
        }
    }
}
