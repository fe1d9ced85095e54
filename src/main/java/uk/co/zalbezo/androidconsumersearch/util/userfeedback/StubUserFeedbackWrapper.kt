/*
 * Implements the feedback wrapper with empty method bodies, so every call has no effect.
 */
package uk.co.zalbezo.androidconsumersearch.util.userfeedback

import uk.co.zalbezo.androidconsumersearch.userfeedback.UserFeedbackWrapper

class StubUserFeedbackWrapper : UserFeedbackWrapper {
    override fun closeReceivers() {}

    /**
     * Neither onFail nor onClose is ever invoked.
     */
    override fun loadFeedbackForm(formId: String, onFail: () -> Unit, onClose: () -> Unit) {}

    override fun sendUserFeedbackEvent(event: String) {}
}
