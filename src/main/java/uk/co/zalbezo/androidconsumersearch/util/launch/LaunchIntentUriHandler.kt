/*
 * Contract that each LaunchIntentUri entry fulfils: test a URL path, then build its launch action,
 * which may be null.
 */
package uk.co.zalbezo.androidconsumersearch.util.launch

import android.net.Uri
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication

interface LaunchIntentUriHandler {
    fun matches(uri: String?): Boolean
    fun getLaunchAction(application: ConsumerSearchApplication, uri: Uri): LaunchAction?
}
