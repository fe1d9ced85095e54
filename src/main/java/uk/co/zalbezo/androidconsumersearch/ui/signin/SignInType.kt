package uk.co.zalbezo.androidconsumersearch.ui.signin

/**
 * Represent the three types of login method possible.
 */
enum class SignInType(
    val trackingName: String,
    val trackingLabel: String
) {

    /**
     * The default sign-in method.
     */
    ZALBEZO("zalbezo", "sign-in-or-register"),

    /**
     * Sign in via Facebook.
     */
    FACEBOOK("facebook", "sign-in-with-facebook"),

    /**
     * Sign in via Google.
     */
    GOOGLE("google", "sign-in-with-google")

}
