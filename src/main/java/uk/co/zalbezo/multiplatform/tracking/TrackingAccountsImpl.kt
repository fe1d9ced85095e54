/*
 * Turns each accounts two-factor set-up interaction into a Snowplow model, passes it through
 * makeTrack to build the outgoing track, and hands that track to tracksHandler. Page views become
 * Snowplow.Screen with a page name, and taps become Snowplow.Event with a Click action and a label
 * on the page where they happen. The class keeps no mutable state. Challenge calls are delegated
 * to a new TrackingAccountsTwoFactorChallengeImpl, built from the same two functions and a page
 * name chosen by journey.
 */
package uk.co.zalbezo.multiplatform.tracking

import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.tracking.models.Snowplow

class TrackingAccountsImpl(
    val makeTrack: (Snowplow) -> Schema12.Tracks,
    val tracksHandler: TracksHandler
) : Tracking.Accounts {
    /**
     * Fixed channel sent with every track from this class; all the page names below start with it.
     */
    private val appName = "my-at"
    private val setUpPageName = "my-at:two-factor-set-up"
    private val addPhoneNumberPageName = "my-at:two-factor-set-up:add-your-phone-number"
    private val completePageName = "my-at:two-factor-set-up:two-factor-turned-on"

    override fun twoFactorSetUpTwoFactorAuthentication() {
        tracksHandler(
            makeTrack(
                Snowplow.Event(
                    channel = appName,
                    pageName = setUpPageName,
                    action = Snowplow.Action.Click,
                    label = "set-up-two-factor-authentication"
                )
            )
        )
    }

    /**
     * Creates a fresh challenge tracker on every call, sharing makeTrack and tracksHandler. For
     * signIn its pages are built from "my-at:sign-in", for example "my-at:sign-in:two-factor".
     */
    override fun twoFactorChallenge(journey: Tracking.Accounts.TwoFactorChallenge.Journey): TrackingAccountsTwoFactorChallengeImpl {
        val pageName = journey.pageName
        return TrackingAccountsTwoFactorChallengeImpl(makeTrack, tracksHandler, pageName)
    }

    /**
     * This is a member extension, so it is in scope only where a TrackingAccountsImpl is the
     * receiver. The when has no else branch, so a new Journey value fails to compile until it gets
     * a page name here.
     */
    val Tracking.Accounts.TwoFactorChallenge.Journey.pageName: String
        get() {
            return when (this) {
                Tracking.Accounts.TwoFactorChallenge.Journey.signIn -> "my-at:sign-in"
                // Equals setUpPageName, so the set-up challenge pages nest under the set-up page.
                Tracking.Accounts.TwoFactorChallenge.Journey.setUp -> "my-at:two-factor-set-up"
            }
        }

    override fun twoFactorSetUpAddYourPhoneNumberPageViewed() {
        tracksHandler(
            makeTrack(
                Snowplow.Screen(
                    channel = appName,
                    name = addPhoneNumberPageName,
                )
            )
        )
    }

    override fun twoFactorSetUpAddYourPhoneNumberSendCode() {
        tracksHandler(
            makeTrack(
                Snowplow.Event(
                    channel = appName,
                    pageName = addPhoneNumberPageName,
                    action = Snowplow.Action.Click,
                    label = "add-your-phone-number-send-code"
                )
            )
        )
    }

    override fun twoFactorSetUpSkipForNow() {
        tracksHandler(
            makeTrack(
                Snowplow.Event(
                    channel = appName,
                    pageName = setUpPageName,
                    action = Snowplow.Action.Click,
                    label = "two-factor-set-up-skip-for-now"
                )
            )
        )
    }

    override fun twoFactorSetUpCompleteContinue() {
        tracksHandler(
            makeTrack(
                Snowplow.Event(
                    channel = appName,
                    pageName = completePageName,
                    action = Snowplow.Action.Click,
                    label = "two-factor-turned-on-continue"
                )
            )
        )
    }

    override fun twoFactorSetUpPageViewed() {
        tracksHandler(
            makeTrack(
                Snowplow.Screen(
                    channel = appName,
                    name = setUpPageName,
                )
            )
        )
    }

    override fun twoFactorSetUpCompletePageViewed() {
        tracksHandler(
            makeTrack(
                Snowplow.Screen(
                    channel = appName,
                    name = completePageName,
                )
            )
        )
    }
}
