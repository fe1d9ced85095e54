/*
 * Builds an intent that opens an email app. It first tries a launcher intent for any app in the
 * email category. Otherwise it builds a chooser listing the apps that handle mailto links, or
 * returns null when there are none. openEmailApp starts whichever intent comes back and reports
 * whether it did.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account

import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import kotlin.jvm.JvmOverloads

// Falls back to a chooser of apps handling "mailto:" when no app declares the email category
@JvmOverloads
fun getEmailApplicationIntent(packageManager: PackageManager, intent: Intent = Intent(Intent.ACTION_MAIN)): Intent? {
    // These calls change the caller's intent itself when one is passed in.
    intent.addCategory(Intent.CATEGORY_APP_EMAIL)
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    if (intent.resolveActivity(packageManager) != null) {
        return intent
    }

    // The mailto intent is only used to find apps and is never launched.
    val emailRegisteredApps = queryEmailApps(packageManager, Intent(Intent.ACTION_VIEW, Uri.parse(MAILTO)))

    return createEmailChooser(emailRegisteredApps, packageManager)
}

fun queryEmailApps(packageManager: PackageManager, emailIntent: Intent): List<ResolveInfo> {
    // API 33 and up use the ResolveInfoFlags overload, while older levels take the plain int flag.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.queryIntentActivities(
            emailIntent,
            PackageManager.ResolveInfoFlags.of(PackageManager.MATCH_ALL.toLong())
        )
    } else {
        packageManager.queryIntentActivities(emailIntent, PackageManager.MATCH_ALL)
    }
}

fun createEmailChooser(
    emailRegisteredAppsInfo: List<ResolveInfo>,
    packageManager: PackageManager
): Intent? {
    if (emailRegisteredAppsInfo.isEmpty()) {
        return null
    }

    // The first match becomes the chooser's main target, so it is dropped from the extra list
    // below to avoid showing it twice. For example, three apps give one main target plus two extra
    // entries.
    val defaultIntentPackageName: String = emailRegisteredAppsInfo[0].activityInfo.packageName

    val defaultIntent: Intent? = packageManager.getLaunchIntentForPackage(defaultIntentPackageName)

    val intent: Intent = Intent.createChooser(defaultIntent, "Open email")

    val intentsExclude: List<LabeledIntent> = emailRegisteredAppsInfo.map {
        val packageName: String = it.activityInfo.packageName
        val intent: Intent? = packageManager.getLaunchIntentForPackage(packageName)

        LabeledIntent(intent, packageName, it.loadLabel(packageManager), it.icon)
    }.drop(1)

    intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentsExclude.toTypedArray())

    return intent
}

fun openEmailApp(context: Context): Boolean {
    val packageManager = context.packageManager
    val  intent: Intent? = getEmailApplicationIntent(packageManager)
    if (intent != null) {
        context.startActivity(intent)
        return true
    }
    return false
}

private const val MAILTO = "mailto:"
