/*
 * Implements the fragment wrapper over one fragment manager and a tag naming the caller's
 * fragment; instances come only from create.
 */
package uk.co.zalbezo.design.utils

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentManagerWrapperImpl private constructor(
    val supportFragmentManager: FragmentManager,
    private val fragmentTag: String,
) : FragmentManagerWrapper {

    companion object {
        fun create(
            supportFragmentManager: FragmentManager,
            fragmentTag: String,
        ) = FragmentManagerWrapperImpl(supportFragmentManager, fragmentTag)
    }

    /**
     * An empty fragment list yields null, which never equals the tag, so this returns false.
     */
    override fun isCurrentFragment() =
        supportFragmentManager.fragments.lastOrNull()?.tag == fragmentTag

    override fun launchInContainerWithReordering(
        @IdRes containerId: Int,
        fragment: Fragment,
    ) {
        // The fragment is added without replacing others, and commit is asynchronous, so it is not
        // attached on return.
        supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            add(containerId, fragment)
            commit()
        }
    }

    override fun execute(function: (FragmentManager) -> Unit) = function(supportFragmentManager)

    override fun popBackStack() {
        supportFragmentManager.popBackStackImmediate()
    }
}
