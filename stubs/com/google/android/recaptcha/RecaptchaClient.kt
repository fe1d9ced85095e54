// Stand-in for the reCAPTCHA Enterprise client: every execute fails, as there is no verification service to issue a token.
package com.google.android.recaptcha

class RecaptchaClient(val siteKey: String) {
    suspend fun execute(action: RecaptchaAction): Result<String> =
        Result.failure(IllegalStateException("reCAPTCHA is not available; no token for ${action.action}"))
}
