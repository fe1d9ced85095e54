/*
 * Reports two-factor challenge activity for one journey, with every page name derived once from
 * basePageName at construction. Screen views go out as Snowplow.Screen. User taps are
 * Snowplow.Event with Click, while send and submit outcomes use Custom with labels starting
 * "client-side-". Each method builds one model, passes it through makeTrack and gives the result
 * to tracksHandler, so the calls are independent and can come in any order.
 */
package uk.co.zalbezo.multiplatform.tracking

import uk.co.zalbezo.multiplatform.composable.schema.Schema12
import uk.co.zalbezo.multiplatform.tracking.models.Snowplow

class TrackingAccountsTwoFactorChallengeImpl(
    val makeTrack: (Snowplow) -> Schema12.Tracks,
    val tracksHandler: TracksHandler,
    basePageName: String,
) : Tracking.Accounts.TwoFactorChallenge {
    private val appName = "my-at"
    /**
     * With basePageName "my-at:sign-in" this gives "my-at:sign-in:two-factor". The two error pages
     * add ":error-resend-code-exceeded" or ":error-account-locked" after it.
     */
    private val twoFactorPageName = "$basePageName:two-factor"
    private val resendCodeExceededPageName = "$basePageName:two-factor:error-resend-code-exceeded"
    private val accountLockedPageName = "$basePageName:two-factor:error-account-locked"

    /**
     * Shares its label with twoFactorResendCodeExceededErrorContactUs, so only the page name tells
     * the two contact-us taps apart.
     */
    override fun twoFactorAccountLockedErrorContactUs() {
        tracksHandler(
            makeTrack(
                Snowplow.Event(
                    channel = appName,
                    pageName = accountLockedPageName,
                    action = Snowplow.Action.Click,
                    label = "two-factor-contact-us"
                )
            )
        )
    }

    override fun twoFactorAccountLockedErrorPageViewed() {
        tracksHandler(
            makeTrack(
                Snowplow.Screen(
                    channel = appName,
                    name = accountLockedPageName,
                )
            )
        )
    }

    /**
     * This is the twoFactorPageName screen; the resend, send and submit events below are all
     * reported on this same page.
     */
    override fun twoFactorPageViewed() {
        tracksHandler(
            makeTrack(
                Snowplow.Screen(
                    channel = appName,
                    name = twoFactorPageName,
                )
            )
        )
    }

    /**
     * A Click on the challenge page, unlike the Custom outcome events below, which record results
     * rather than taps.
     */
    override fun twoFactorResendCode() {
        tracksHandler(
            makeTrack(
                Snowplow.Event(
                    channel = appName,
                    pageName = twoFactorPageName,
                    action = Snowplow.Action.Click,
                    label = "two-factor-challenge-resend-submit"
                )
            )
        )
    }

    override fun twoFactorResendCodeExceededErrorContactUs() {
        tracksHandler(
            makeTrack(
                Snowplow.Event(
                    channel = appName,
                    pageName = resendCodeExceededPageName,
                    action = Snowplow.Action.Click,
                    label = "two-factor-contact-us"
                )
            )
        )
    }

    /**
     * Screen view of the resend-limit error page, which is the page its contact-us tap is reported
     * on.
     */
    override fun twoFactorResendCodeExceededErrorPageViewed() {
        tracksHandler(
            makeTrack(
                Snowplow.Screen(
                    channel = appName,
                    name = resendCodeExceededPageName,
                )
            )
        )
    }

    /**
     * The Custom action marks a result the app observed rather than a user tap; success and
     * failure differ only by label.
     */
    override fun twoFactorSendCodeFailure() {
        tracksHandler(
            makeTrack(
                Snowplow.Event(
                    channel = appName,
                    pageName = twoFactorPageName,
                    action = Snowplow.Action.Custom,
                    label = "client-side-send-two-factor-code-failed"
                )
            )
        )
    }

    override fun twoFactorSendCodeSuccess() {
        tracksHandler(
            makeTrack(
                Snowplow.Event(
                    channel = appName,
                    pageName = twoFactorPageName,
                    action = Snowplow.Action.Custom,
                    label = "client-side-send-two-factor-code-success"
                )
            )
        )
    }

    /**
     * Records the tap itself; the outcome is reported separately by twoFactorSubmitCodeSuccess or
     * twoFactorSubmitCodeFailure.
     */
    override fun twoFactorSubmitCode() {
        tracksHandler(
            makeTrack(
                Snowplow.Event(
                    channel = appName,
                    pageName = twoFactorPageName,
                    action = Snowplow.Action.Click,
                    label = "two-factor-challenge-submit"
                )
            )
        )
    }

    override fun twoFactorSubmitCodeFailure() {
        tracksHandler(
            makeTrack(
                Snowplow.Event(
                    channel = appName,
                    pageName = twoFactorPageName,
                    action = Snowplow.Action.Custom,
                    label = "client-side-two-factor-challenge-submit-failed"
                )
            )
        )
    }

    override fun twoFactorSubmitCodeSuccess() {
        tracksHandler(
            makeTrack(
                Snowplow.Event(
                    channel = appName,
                    pageName = twoFactorPageName,
                    action = Snowplow.Action.Custom,
                    label = "client-side-two-factor-challenge-submit-success"
                )
            )
        )
    }
}
