/*
 * Wraps an email string and checks it against Android's email address pattern.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

import android.util.Patterns

data class Email(
    val value: String
) {
    fun isValid(): Boolean {
        return value.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(value).matches()
    }
}
