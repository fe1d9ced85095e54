// Stand-in for the feedback-form SDK's form types: the shown form and the local "close form" broadcast.
package com.lorrovia.sdk.ubform.sdk.form

import android.content.Intent
import androidx.fragment.app.Fragment
import com.lorrovia.sdk.ubform.sdk.entity.FeedbackResult

enum class FormType {
    PASSIVE_FEEDBACK,
    CAMPAIGN
}

interface FormClient {
    val fragment: Fragment
}

object IntentCloserFactory {
    const val ACTION_CLOSE_FORM = "com.lorrovia.closeForm"
    const val EXTRA_FORM_TYPE = "formType"
    const val EXTRA_FEEDBACK_RESULT = "feedbackResult"

    fun createIntent(formType: FormType, feedbackResult: FeedbackResult?): Intent =
        Intent(ACTION_CLOSE_FORM)
            .putExtra(EXTRA_FORM_TYPE, formType.name)
            .putExtra(EXTRA_FEEDBACK_RESULT, feedbackResult)
}
