/*
 * Runs a reCAPTCHA action and packages the token with the site key and action name as
 * UserVerificationData. execute maps the requested verification type to a RecaptchaAction and runs
 * it on the client. It returns a failure instead of throwing when there is no client, the SDK call
 * fails or the token is empty.
 */
package uk.co.zalbezo.androidconsumersearch.util.recaptcha

import android.app.Application

import com.google.android.recaptcha.RecaptchaAction
import com.google.android.recaptcha.RecaptchaClient

import uk.co.zalbezo.androidconsumersearch.service.network.EnvironmentConfigProvider
import uk.co.zalbezo.androidconsumersearch.util.wrappers.UserMessageView
import uk.co.zalbezo.network.data.UserVerificationData
import uk.co.zalbezo.network.data.UserVerificationWrapper

class RecaptchaWrapper(
    private val application: Application,
    private val recaptchaClient: RecaptchaClient?,
    private val userMessageView: UserMessageView = UserMessageView(application),
) : UserVerificationWrapper {

    private fun UserVerificationWrapper.Type.toRecaptchaAction() = when (this) {
        UserVerificationWrapper.Type.LOGIN -> RecaptchaAction.LOGIN
        UserVerificationWrapper.Type.SIGNUP -> RecaptchaAction.SIGNUP
        // OTHER becomes a custom action, so its name sent below is "other".
        UserVerificationWrapper.Type.OTHER -> RecaptchaAction.custom("other")
    }

    override suspend fun execute(type: UserVerificationWrapper.Type): Result<UserVerificationData> {
        val action: RecaptchaAction = type.toRecaptchaAction()
        // A null client and a failed execute both give a null token, and the SDK's error is
        // discarded.
        val token = recaptchaClient?.execute(action)?.getOrNull()

        // Null and "" tokens produce the same failure message.
        return if(token.isNullOrEmpty()) {
            Result.failure(Exception("Recaptcha token is empty"))
        } else {
            Result.success(
                UserVerificationData(
                    siteKey = EnvironmentConfigProvider.networkConfig.recaptchaKey,
                    action = action.action,
                    token = token
                )
            )
        }
    }
}
