/*
 * Extension that lets any Context close a form by sending an in-app local broadcast whose intent
 * is built from the form type and an optional feedback result.
 */
package com.lorrovia.sdk.ubform.utils.ext

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult
import com.lorrovia.sdk.ubform.sdk.form.FormType
import com.lorrovia.sdk.ubform.sdk.form.IntentCloserFactory

fun Context.sendCloseFormBroadcast(formType: FormType, feedbackResult: FeedbackResult?) {
    LocalBroadcastManager.getInstance(this).sendBroadcast(IntentCloserFactory.createIntent(formType, feedbackResult))
}
