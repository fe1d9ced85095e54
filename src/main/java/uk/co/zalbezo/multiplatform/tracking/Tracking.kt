/*
 * Declares the tracking calls the app can make, in two groups: accounts two-factor events and
 * theme icon events. Each method returns nothing and only records that something happened.
 * Challenge calls come from twoFactorChallenge with a journey, so one set of challenge methods
 * serves both journeys.
 */
package uk.co.zalbezo.multiplatform.tracking

interface Tracking {
    val accounts: Accounts
    val theme: Theme

    interface Accounts {
        fun twoFactorSetUpAddYourPhoneNumberPageViewed()
        fun twoFactorSetUpAddYourPhoneNumberSendCode()
        fun twoFactorSetUpTwoFactorAuthentication()
        fun twoFactorChallenge(journey: TwoFactorChallenge.Journey): TwoFactorChallenge
        fun twoFactorSetUpSkipForNow()
        fun twoFactorSetUpCompleteContinue()
        fun twoFactorSetUpPageViewed()
        fun twoFactorSetUpCompletePageViewed()

        interface TwoFactorChallenge {
            // Each value picks the base page name that the challenge events are reported under.
            enum class Journey {
                setUp, signIn
            }

            fun twoFactorAccountLockedErrorContactUs()
            fun twoFactorAccountLockedErrorPageViewed()
            fun twoFactorPageViewed()
            fun twoFactorResendCode()
            fun twoFactorResendCodeExceededErrorContactUs()
            fun twoFactorResendCodeExceededErrorPageViewed()
            fun twoFactorSendCodeFailure()
            fun twoFactorSendCodeSuccess()
            fun twoFactorSubmitCode()
            fun twoFactorSubmitCodeFailure()
            fun twoFactorSubmitCodeSuccess()
        }
    }

    interface Theme {
        fun darkIconSelected()
        fun defaultIconSelected()
    }
}
