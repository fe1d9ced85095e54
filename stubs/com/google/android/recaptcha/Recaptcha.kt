// Stand-in for the reCAPTCHA Enterprise SDK: a client for the site key that, with no verification service to reach, returns no token.
package com.google.android.recaptcha

import android.app.Application

object Recaptcha {
    suspend fun getClient(application: Application, siteKey: String): Result<RecaptchaClient> =
        if (siteKey.isBlank()) Result.failure(IllegalArgumentException("No reCAPTCHA site key")) else Result.success(RecaptchaClient(siteKey))
}
