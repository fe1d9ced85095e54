/*
 * Builds plain-text ACTION_SEND intents and starts each one wrapped in a system chooser titled
 * with the menu_share string. Both functions receive an Application, not an Activity, which
 * decides how the chooser must be launched.
 */
package uk.co.zalbezo.androidconsumersearch.util

import android.app.Application
import android.content.Intent
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ShareInfo

/**
 * Opens the share sheet with a link to the app's store page. It starts from the application
 * context, so the chooser is launched as a new task.
 */
fun shareApp(application: Application) {
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        // The store link is built from the running app's package name, so it follows whatever
        // package the app is built with.
        putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=${application.packageName}")
    }
    // A chooser lets the user pick the target app each time instead of going to a default handler.
    val chooser = Intent.createChooser(sendIntent, application.getString(R.string.menu_share))
    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    application.startActivity(chooser)
}

/**
 * Opens the share sheet for an advert: the e-mail subject goes as the subject and the advert's
 * generic link as the text. Nothing happens without an application.
 */
fun share(application: Application?, shareInfo: ShareInfo) {
    application ?: return
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_SUBJECT, shareInfo.email.subject)
        putExtra(Intent.EXTRA_TEXT, shareInfo.genericUrl)
    }
    val chooser = Intent.createChooser(sendIntent, application.getString(R.string.menu_share))
    // A start from a non-Activity context requires this flag.
    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    application.startActivity(chooser)
}
