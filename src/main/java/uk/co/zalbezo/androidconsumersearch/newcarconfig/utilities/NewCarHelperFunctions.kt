/*
 * Shared UI helpers for the new car config screens: alert dialogs built from string resources or
 * plain strings, a looping fade for placeholder views, and thin wrappers over FragmentHelper. The
 * resource overload resolves ids and hands off to the String overload, which wires button and
 * cancel callbacks through the onXxx functions below.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import uk.co.zalbezo.androidconsumersearch.newcarconfig.R
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper

/**
 * Each null id stays null rather than being looked up, so any part can be left out.
 */
fun showAlertDialog(
        context: Context,
        @StringRes titleId: Int? = null,
        @StringRes messageId: Int? = null,
        negativeHandler: (() -> Unit)? = null,
        @StringRes negativeTitleId: Int? = null,
        positiveHandler: (() -> Unit)? = null,
        @StringRes positiveTitleId: Int? = null) {

    val title = if (titleId != null) context.getString(titleId) else null
    val message = if (messageId != null) context.getString(messageId) else null
    val negativeTitle = if (negativeTitleId != null) context.getString(negativeTitleId) else null
    val positiveTitle = if (positiveTitleId != null) context.getString(positiveTitleId) else null

    // The named String arguments make this call resolve to the String overload, not back to this
    // one.
    showAlertDialog(
            context,
            title = title,
            message = message,
            negativeHandler = negativeHandler,
            negativeTitle = negativeTitle,
            positiveHandler = positiveHandler,
            positiveTitle = positiveTitle)
}

fun showAlertDialog(
        context: Context,
        title: String? = null,
        message: String? = null,
        negativeHandler: (() -> Unit)? = null,
        negativeTitle: String? = null,
        positiveHandler: (() -> Unit)? = null,
        positiveTitle: String? = null) {

    val builder = AlertDialog.Builder(context)
    // A button is added only when its title is given; a handler passed without a title is never
    // shown as a button.
    if (negativeTitle != null) {
        builder.setNegativeButton(negativeTitle) { di, i ->
            onNegativeButtonClick(negativeHandler, di, i)
        }
    }
    if (positiveTitle != null) {
        builder.setPositiveButton(positiveTitle) { di, i ->
            onPositiveButtonClick(positiveHandler, di, i)
        }
    }
    // Cancelling by back press or outside touch runs the negative handler too, so cancel and the
    // negative button lead to the same action.
    builder.setOnCancelListener { onCancelDialog(negativeHandler, it) }
    builder.setTitle(title)
    builder.setMessage(message)
    builder.create().show()
}

fun animatePlaceholders(views: List<View>) {

    // Fades from full to half opacity over 500 ms, then reverses without end, so one full pulse
    // takes 1000 ms.
    val animation = AlphaAnimation(1.0f, 0.5f).apply {
        duration = 500
        interpolator = LinearInterpolator()
        repeatCount = Animation.INFINITE
        repeatMode = Animation.REVERSE
    }
    // All views share one animation object, so they pulse in step.
    views.forEach {
        it.startAnimation(animation)
    }
}

fun onNegativeButtonClick(function: (() -> Unit)?, dialogInterface: DialogInterface, which: Int) {
    // The dialog is dismissed before the handler runs. The which index is not read.
    dialogInterface.dismiss()
    function?.invoke()
}

fun onPositiveButtonClick(function: (() -> Unit)?, dialogInterface: DialogInterface, which: Int) {
    dialogInterface.dismiss()
    function?.invoke()
}

/**
 * There is no dismiss here, since a cancelled dialog is already closing.
 */
fun onCancelDialog(function: (() -> Unit)?, dialogInterface: DialogInterface) {
    function?.invoke()
}

/**
 * By default the fragment goes into R.id.frame_content and is added to the back stack.
 */
fun launchFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        container: Int = R.id.frame_content,
        addToBackStack: Boolean = true,
        tag: String? = null,
        sharedElements: List<View>? = null) = FragmentHelper.launchFragmentInContainer(fragmentManager, fragment, container, false, addToBackStack, tag, sharedElements)

fun launchFragmentFullScreen(fragmentManager: FragmentManager, fragment: Fragment, tag: String? = null) = FragmentHelper.launchFragmentFullScreen(fragmentManager, fragment, false, tag)
