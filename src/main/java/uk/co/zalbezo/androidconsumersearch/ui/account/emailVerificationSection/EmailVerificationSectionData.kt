/*
 * Holds what the email verification section shows: texts, loading and error flags, whether
 * resending is allowed, countdown text and the button's click action.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.emailVerificationSection

data class EmailVerificationSectionData(
    val actionName: String,
    val email: String,
    val loading: Boolean,
    val resendEmailAllowed: Boolean,
    val countDownTimerValue: String,
    val subtitle: String,
    val title: String,
    val error: Boolean,
    val buttonClickAction: () -> Unit,
)
