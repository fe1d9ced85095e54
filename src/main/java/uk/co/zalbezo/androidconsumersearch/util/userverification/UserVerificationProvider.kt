/*
 * Declares a suspending lookup for a RecaptchaWrapper, which may be null.
 */
package uk.co.zalbezo.androidconsumersearch.util.userverification

import uk.co.zalbezo.androidconsumersearch.util.recaptcha.RecaptchaWrapper

interface UserVerificationProvider {
    suspend fun getWrapper(): RecaptchaWrapper?
}
