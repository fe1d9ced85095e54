/*
 * Two-factor journey kinds, set-up or sign-in, with a mapper to the tracking library's journey
 * values; the exhaustive when forces a mapping for any new entry.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

import uk.co.zalbezo.multiplatform.tracking.Tracking

enum class TwoFactorJourneyType {
    SetUp,
    SignIn,
    ;

    companion object {
        fun parseJourneyType(journeyType: TwoFactorJourneyType): Tracking.Accounts.TwoFactorChallenge.Journey =
            when (journeyType) {
                SignIn -> Tracking.Accounts.TwoFactorChallenge.Journey.signIn
                SetUp -> Tracking.Accounts.TwoFactorChallenge.Journey.setUp
            }
    }
}
