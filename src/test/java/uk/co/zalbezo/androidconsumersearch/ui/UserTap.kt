/*
 * Exposes tapShown to Java tests under the class name UserTap, as the complaint test uses it. It
 * refuses to click a view that is not really visible on screen.
 */
@file:JvmName("UserTap")

package uk.co.zalbezo.androidconsumersearch.ui

import android.graphics.Rect
import android.view.View

/**
 * Taps [view] as a user does: scrolled onto the screen as its scroll views allow, it must be shown there with a width
 * and a height, or the test fails before the click. Every job test's tap goes through this.
 */
fun tapShown(view: View): Boolean {
    // Failure messages name the view by its resource entry name, falling back to its class name
    // when the view has no id or the lookup throws.
    val name = runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.javaClass.simpleName)
    check(view.isShown) { "$name is not shown" }
    view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
    val onScreen = Rect()
    check(view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(onScreen) && !onScreen.isEmpty) {
        "$name has no size on the screen (${view.width}x${view.height}, visible part $onScreen)"
    }
    return view.performClick()
}
