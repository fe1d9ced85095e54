/*
 * Records analytics for the sign-in, registration, social login, re-authentication and
 * forgotten-password flows by building tracking payloads and handing them to the injected Tracking
 * wrapper. User actions and outcomes go to trackEvent as LinkTrackData carrying a category,
 * action, label and page name. Screen views go to trackPage as PageTrackData carrying a page name,
 * channel and section. Every value comes from the companion constants, from a SignInType tracking
 * label, or from a caller-supplied page fragment that gets a "my-at:" prefix. The class holds no
 * state beyond its Tracking dependency and each method makes exactly one Tracking call, so the
 * methods can be called in any order.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackData
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTrackData
import uk.co.zalbezo.androidconsumersearch.ui.signin.SignInType
import uk.co.zalbezo.androidconsumersearch.util.wrappers.Tracking

/**
 * Callers that pass pageName supply only the part after the prefix, because the methods add
 * "my-at:" themselves; passing "my-at:sign-in" would report "my-at:my-at:sign-in".
 */
class SignInTrackingRepository(
    private val tracking: Tracking
) {
    /**
     * Shares the SIGN_UP label with trackRegisterButtonClicked, so the two events differ only by
     * page name: "my-at:sign-in" here versus "my-at:register" there.
     */
    fun trackCreateANewAccountClicked() {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SIGN_UP,
                pageName = MY_AT_SIGN_IN
            )
        )
    }

    /**
     * This is a page view, not a click: the fixed page name sits under "my-at:social-login", and
     * the section is "sign-in:register", the same section the register screen uses.
     */
    fun trackFacebookAccountConnected() {
        tracking.trackPage(
            PageTrackData(
                pageName = MY_AT_SOCIAL_LOGIN_FACEBOOK_ACCOUNT_CONNECTED,
                channel = MY_AT,
                section = SIGN_IN_REGISTER
            ),
        )
    }

    /**
     * Reports on the fixed page "my-at:re-auth", so the event carries no caller context; the two
     * switch-account events report on the same page.
     */
    fun trackFacebookReAuthenticateFailed() {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = RE_AUTHENTICATE_FACEBOOK_ACCOUNT_FAILED,
                pageName = MY_AT_RE_AUTHENTICATE
            )
        )
    }

    /**
     * The fragment is inserted unchanged, so pageName "sign-in" reports "my-at:sign-in" and an
     * empty pageName reports "my-at:". The failed variant below builds its page name the same way
     * and differs only in label.
     */
    fun trackFacebookSignInComplete(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SIGN_IN_FACEBOOK_SUCCESS,
                pageName = "my-at:$pageName"
            )
        )
    }

    fun trackFacebookSignInFailed(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SIGN_IN_FACEBOOK_FAILED,
                pageName = "my-at:$pageName"
            )
        )
    }

    /**
     * Sends the label "forgotten-password" on the caller's own page, whereas the three
     * forgotten-password methods below report on the forgotten-password page itself.
     */
    fun trackForgotPasswordButtonClicked(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = FORGOTTEN_PASSWORD,
                pageName = "my-at:$pageName"
            )
        )
    }

    /**
     * Appends ":forgotten-password" as a literal rather than through FORGOTTEN_PASSWORD. With
     * pageName "sign-in" the page becomes "my-at:sign-in:forgotten-password", the same name
     * trackForgottenPasswordScreen sends for that fragment.
     */
    fun trackForgottenPassword(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = RESET_PASSWORD,
                pageName = "my-at:$pageName:forgotten-password"
            )
        )
    }

    fun trackForgottenPasswordResendEmail(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = RESET_PASSWORD_RESENT,
                pageName = "my-at:$pageName:forgotten-password"
            )
        )
    }

    /**
     * FORGOTTEN_PASSWORD supplies both the page suffix and the section, so pageName "register"
     * gives page "my-at:register:forgotten-password" in section "forgotten-password".
     */
    fun trackForgottenPasswordScreen(pageName: String) {
        tracking.trackPage(
            PageTrackData(
                pageName = "my-at:$pageName:$FORGOTTEN_PASSWORD",
                channel = MY_AT,
                section = FORGOTTEN_PASSWORD
            )
        )
    }

    /**
     * Mirrors trackFacebookAccountConnected with the Google page name; the channel and section are
     * identical.
     */
    fun trackGoogleAccountConnected() {
        tracking.trackPage(
            PageTrackData(
                pageName = MY_AT_SOCIAL_LOGIN_GOOGLE_ACCOUNT_CONNECTED,
                channel = MY_AT,
                section = SIGN_IN_REGISTER
            ),
        )
    }

    /**
     * Uses the same label as trackOneTapReAuthenticateFailed; only the page name, "my-at:re-auth"
     * here versus "my-at:interstitial-re-auth" there, tells the two events apart.
     */
    fun trackGoogleReAuthenticateFailed() {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = RE_AUTHENTICATE_GOOGLE_ACCOUNT_FAILED,
                pageName = MY_AT_RE_AUTHENTICATE
            )
        )
    }

    fun trackGoogleSignInComplete(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SIGN_IN_GOOGLE_SUCCESS,
                pageName = "my-at:$pageName"
            )
        )
    }

    fun trackGoogleSignInFailed(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SIGN_IN_GOOGLE_FAILED,
                pageName = "my-at:$pageName"
            )
        )
    }

    /**
     * For the same fragment this sends exactly what trackOpenSignInPage sends (channel "my-at",
     * section "sign-in"), so the two page views can be told apart only by the pageName the caller
     * gives.
     */
    fun trackInterstitialPage(pageName: String) {
        tracking.trackPage(
            PageTrackData(
                pageName = "my-at:$pageName",
                channel = MY_AT,
                section = SIGN_IN
            )
        )
    }

    fun trackOneTapReAuthenticateFailed() {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = RE_AUTHENTICATE_GOOGLE_ACCOUNT_FAILED,
                pageName = MY_AT_RE_AUTHENTICATE_INTERSTITIAL
            )
        )
    }

    /**
     * The four One Tap events from here on share one shape and differ only in label. Each reports
     * on "my-at:" plus the caller's fragment.
     */
    fun trackOneTapSignCancelled(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SIGN_IN_ONE_TAP_CANCELLED,
                pageName = "my-at:$pageName"
            )
        )
    }

    fun trackOneTapSignInFailed(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SIGN_IN_ONE_TAP_FAILED,
                pageName = "my-at:$pageName"
            )
        )
    }

    fun trackOneTapSignInWithGoogleAccount(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SIGN_IN_ONE_TAP_ACCOUNT,
                pageName = "my-at:$pageName"
            )
        )
    }

    fun trackOneTapSignInWithSavedAccount(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SIGN_IN_ONE_TAP_SAVED,
                pageName = "my-at:$pageName"
            )
        )
    }

    fun trackOpenSignInPage(pageName: String) {
        tracking.trackPage(
            PageTrackData(
                pageName = "my-at:$pageName",
                channel = MY_AT,
                section = SIGN_IN
            )
        )
    }

    fun trackPrivacyClicked(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = PRIVACY_NOTICE,
                pageName = "my-at:$pageName"
            )
        )
    }

    /**
     * The register methods report on the fixed page "my-at:register" rather than on a caller
     * fragment.
     */
    fun trackRegisterButtonClicked() {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SIGN_UP,
                pageName = MY_AT_REGISTER
            )
        )
    }

    fun trackRegisterFailed() {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = REGISTRATION_FAILED,
                pageName = MY_AT_REGISTER
            )
        )
    }

    /**
     * Register screen view in section "sign-in:register", the section the social account-connected
     * page views also use.
     */
    fun trackRegisterScreen() {
        tracking.trackPage(
            PageTrackData(
                pageName = MY_AT_REGISTER,
                channel = MY_AT,
                section = SIGN_IN_REGISTER
            )
        )
    }

    fun trackRegisterSucceed() {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = REGISTRATION_SUCCESSFUL,
                pageName = MY_AT_REGISTER
            )
        )
    }

    /**
     * Uses the same label as trackSignInComplete; if a caller passed "register" to that method,
     * the two events would be identical.
     */
    fun trackSignInAfterRegister() {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SIGN_IN_SUCCESSFUL,
                pageName = MY_AT_REGISTER
            )
        )
    }

    /**
     * SIGN_IN is used here as an event label, while trackInterstitialPage and trackOpenSignInPage
     * use the same constant as a page section.
     */
    fun trackSignInButtonClicked(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SIGN_IN,
                pageName = "my-at:$pageName"
            )
        )
    }

    fun trackSignInComplete(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SIGN_IN_SUCCESSFUL,
                pageName = "my-at:$pageName"
            )
        )
    }

    fun trackSignInFailed(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SIGN_IN_FAILED,
                pageName = "my-at:$pageName"
            )
        )
    }

    /**
     * Reports on the fixed "my-at:sign-in" page, the same page trackCreateANewAccountClicked uses.
     */
    fun trackSignInSkipped() {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SIGN_IN_SKIPPED,
                pageName = MY_AT_SIGN_IN
            )
        )
    }

    /**
     * The label comes from SignInType.FACEBOOK.trackingLabel, so changing that enum entry also
     * changes this event.
     */
    fun trackSignInWithFacebook(pageName: String) {
        // category and action keep their defaults
        tracking.trackEvent(
            LinkTrackData(
                label = SignInType.FACEBOOK.trackingLabel,
                pageName = "my-at:$pageName"
            )
        )
    }

    /**
     * The label comes from SignInType.GOOGLE.trackingLabel, so changing that enum entry also
     * changes this event.
     */
    fun trackSignInWithGoogle(pageName: String) {
        // category and action keep their defaults
        tracking.trackEvent(
            LinkTrackData(
                label = SignInType.GOOGLE.trackingLabel,
                pageName = "my-at:$pageName"
            )
        )
    }

    /**
     * Both switch-account events report on "my-at:re-auth", the page the Facebook and Google
     * re-authentication failures use.
     */
    fun trackSwitchAccountClicked() {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SWITCH_ACCOUNT_CLICKED,
                pageName = MY_AT_RE_AUTHENTICATE
            )
        )
    }

    fun trackSwitchAccountSuccessful() {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = SWITCH_ACCOUNT_SUCCESSFUL,
                pageName = MY_AT_RE_AUTHENTICATE
            )
        )
    }

    /**
     * Built like trackPrivacyClicked; only the label differs.
     */
    fun trackTermsClicked(pageName: String) {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = TERMS_AND_CONDITIONS,
                pageName = "my-at:$pageName"
            )
        )
    }

    /**
     * Hard-codes the "sign-in" fragment, so this event always lands on
     * "my-at:sign-in:forgotten-password", whatever pageName the other forgotten-password methods
     * were given.
     */
    fun trackUseDifferentEmail() {
        tracking.trackEvent(
            LinkTrackData(
                category = STANDARD_LINK,
                action = CLICK,
                label = USE_A_DIFFERENT_EMAIL,
                pageName = "my-at:sign-in:$FORGOTTEN_PASSWORD"
            )
        )
    }

    /**
     * Changing MY_AT or FORGOTTEN_PASSWORD does not update every page name, because the method
     * templates and several fixed names below spell out "my-at:" or ":forgotten-password" as
     * literals.
     */
    companion object {
        /**
         * Used as the channel of every page view; the "my-at:" prefix inside page names is written
         * out separately.
         */
        private const val MY_AT = "my-at"
        private const val CLICK = "click"
        /**
         * The section for the register screen and for both social account-connected page views.
         */
        private const val SIGN_IN_REGISTER = "sign-in:register"
        private const val MY_AT_REGISTER = "my-at:register"
        private const val MY_AT_SIGN_IN = "my-at:sign-in"
        private const val MY_AT_RE_AUTHENTICATE = "my-at:re-auth"
        private const val MY_AT_RE_AUTHENTICATE_INTERSTITIAL = "my-at:interstitial-re-auth"
        /**
         * The category given explicitly by every event except the two SignInType ones, which keep
         * their defaults.
         */
        private const val STANDARD_LINK = "standard-link"
        private const val SIGN_UP = "sign-up"
        private const val SIGN_IN = "sign-in"
        private const val SIGN_IN_FACEBOOK_SUCCESS = "sign-in-facebook-successful"
        private const val SIGN_IN_FACEBOOK_FAILED = "sign-in-facebook-failed"
        private const val SIGN_IN_GOOGLE_SUCCESS = "sign-in-google-successful"
        private const val SIGN_IN_GOOGLE_FAILED = "sign-in-google-failed"
        private const val SIGN_IN_ONE_TAP_CANCELLED = "sign-in-one-tap-cancelled"
        private const val SIGN_IN_ONE_TAP_FAILED = "sign-in-one-tap-failed"
        private const val SIGN_IN_ONE_TAP_ACCOUNT = "sign-in-one-tap-account"
        private const val SIGN_IN_ONE_TAP_SAVED = "sign-in-one-tap-saved"
        private const val SIGN_IN_FAILED = "sign-in-failed"
        private const val REGISTRATION_SUCCESSFUL = "registration-successful"
        private const val SIGN_IN_SUCCESSFUL = "sign-in-successful"
        private const val SIGN_IN_SKIPPED = "sign-in-skipped"
        private const val REGISTRATION_FAILED = "registration-failed"
        private const val TERMS_AND_CONDITIONS = "terms-and-conditions"
        private const val RESET_PASSWORD = "reset-password"
        private const val RESET_PASSWORD_RESENT = "reset-password-resent"
        private const val USE_A_DIFFERENT_EMAIL = "use-a-different-email-address"
        private const val SWITCH_ACCOUNT_SUCCESSFUL = "switch-account-successful"
        private const val RE_AUTHENTICATE_FACEBOOK_ACCOUNT_FAILED =
            "re-auth-facebook-account"
        /**
         * The label for Google re-authentication failures on both the standard and the
         * interstitial re-auth pages.
         */
        private const val RE_AUTHENTICATE_GOOGLE_ACCOUNT_FAILED =
            "re-auth-google-account"
        private const val FORGOTTEN_PASSWORD = "forgotten-password"
        private const val PRIVACY_NOTICE = "privacy-notice"
        private const val SWITCH_ACCOUNT_CLICKED = "switch-account"
        private const val MY_AT_SOCIAL_LOGIN_GOOGLE_ACCOUNT_CONNECTED =
            "my-at:social-login:google-account-connected"
        private const val MY_AT_SOCIAL_LOGIN_FACEBOOK_ACCOUNT_CONNECTED =
            "my-at:social-login:facebook-account-connected"
    }
}
