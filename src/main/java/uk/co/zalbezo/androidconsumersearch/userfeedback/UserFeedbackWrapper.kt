/*
 * Contract for sending trigger events to a feedback SDK and opening its forms with failure and
 * close callbacks.
 */
package uk.co.zalbezo.androidconsumersearch.userfeedback

/**
 * Sends feedback events and shows feedback forms from the user-feedback SDK.
 */
interface UserFeedbackWrapper {
    fun sendUserFeedbackEvent(event: String)

    fun closeReceivers()

    fun loadFeedbackForm(formId: String, onFail: () -> Unit, onClose: () -> Unit)
}
