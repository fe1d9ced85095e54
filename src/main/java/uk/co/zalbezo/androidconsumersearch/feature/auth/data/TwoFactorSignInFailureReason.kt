/*
 * Names the two failure reasons carried by TwoFactorSetUpResult.Failed: a locked account or too
 * many code resends.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

enum class TwoFactorSignInFailureReason {
    AccountLocked,
    ResendCodeExceeded
}
