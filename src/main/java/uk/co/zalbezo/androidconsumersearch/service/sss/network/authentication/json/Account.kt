/*
 * Holds an account holder's name and consumer flags, and can be serialized.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.authentication.json

import java.io.Serializable

data class Account(
        val firstname: String,
        val lastname: String,
        val consumer: Consumer
) : Serializable {
    /**
     * Email verification is read from the consumer's status flag.
     */
    fun isEmailVerified(): Boolean {
        return consumer.status
    }
}
