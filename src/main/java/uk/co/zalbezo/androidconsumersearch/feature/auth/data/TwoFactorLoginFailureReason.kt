/*
 * Lists the reasons a two-factor login can fail, as carried by Failed.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

enum class TwoFactorLoginFailureReason {
    AccountLocked,
    ResendCodeExceeded
}
