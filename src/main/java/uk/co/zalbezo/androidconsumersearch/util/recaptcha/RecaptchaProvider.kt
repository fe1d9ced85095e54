/*
 * Gives the user-verification layer a reCAPTCHA wrapper. getWrapper asks the reCAPTCHA SDK for a
 * client with the configured site key and logs any failure as a Crashlytics non-fatal. It then
 * wraps the client, or null when none was obtained, so a setup failure only shows up later when
 * execute returns a failure.
 */
package uk.co.zalbezo.androidconsumersearch.util.recaptcha

import android.app.Application

import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaClient

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.network.EnvironmentConfigProvider
import uk.co.zalbezo.androidconsumersearch.util.userverification.UserVerificationProvider

internal class RecaptchaProvider(
    val application: Application
) : UserVerificationProvider {

    private fun reportException(exception: Throwable) {
        LogFactory.crashlyticsNonFatal(exception)
    }

    private suspend fun recaptchaClient(): Result<RecaptchaClient> =
        Recaptcha.getClient(
            application = application,
            siteKey = EnvironmentConfigProvider.networkConfig.recaptchaKey
        )

    override suspend fun getWrapper(): RecaptchaWrapper {
        // A fresh client is requested on every call, since nothing is cached here.
        val result = recaptchaClient()
        result.exceptionOrNull()?.let { reportException(it) }
        return RecaptchaWrapper(application, result.getOrNull())
    }
}
