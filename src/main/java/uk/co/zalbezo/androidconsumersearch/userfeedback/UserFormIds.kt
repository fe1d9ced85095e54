/*
 * Holds the form id string passed when opening the feedback form.
 */
package uk.co.zalbezo.androidconsumersearch.userfeedback

/**
 * The feedback forms the app opens through UserFeedbackWrapper.loadFeedbackForm.
 */
enum class UserFormIds(val formId: String) {
    USER_FEEDBACK_FORM_ID("user-feedback")
}
