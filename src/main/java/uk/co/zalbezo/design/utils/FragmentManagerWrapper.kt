/*
 * Abstracts the fragment operations a screen needs behind one interface, with a Stub whose every
 * method does nothing and reports no current fragment.
 */
package uk.co.zalbezo.design.utils

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

interface FragmentManagerWrapper {

    fun isCurrentFragment(): Boolean

    fun launchInContainerWithReordering(@IdRes containerId: Int, fragment: Fragment)

    fun execute(function: (fragmentManager: FragmentManager) -> Unit)

    fun popBackStack()

    class Stub : FragmentManagerWrapper {
        override fun isCurrentFragment(): Boolean = false

        override fun launchInContainerWithReordering(@IdRes containerId: Int, fragment: Fragment) {
        }

        // The stub never calls the given function, so work passed to it is dropped.
        override fun execute(function: (fragmentManager: FragmentManager) -> Unit) {
        }

        override fun popBackStack() {}
    }
}
