/*
 * Models the email verification section's states, each passing email, loading and error values up
 * to the sealed base.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account.emailVerificationSection

sealed class UserVerificationStatus(
    open val email: String = "",
    open val loading: Boolean = false,
    open val error: Boolean = false,
) {
    /**
     * No error is passed here, so error keeps the base default of false.
     */
    data class EmailIsSent(
        override val loading: Boolean,
        override val email: String,
        val countDown: String,
        val isEmailRequestAllowed: Boolean,
    ) : UserVerificationStatus(loading = loading, email = email)

    class NotVerified(
        loading: Boolean,
        email: String,
        error: Boolean = false,
    ) : UserVerificationStatus(loading = loading, email = email, error = error)

    /**
     * Takes every base default: an empty email, not loading and no error.
     */
    object HideSection : UserVerificationStatus()
}
