/*
 * Turns on animated layout changes for a view group, reusing its existing transition when one is
 * set.
 */
package uk.co.zalbezo.design.extensions

import android.animation.LayoutTransition
import android.view.ViewGroup

fun ViewGroup.enableChangingLayoutTransition() {
    val layoutTransition = this.layoutTransition ?: LayoutTransition()
    layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    this.layoutTransition = layoutTransition
}
