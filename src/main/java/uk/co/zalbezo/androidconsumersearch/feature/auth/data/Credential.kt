/*
 * Holds a username and a password, either of which may be null.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

data class Credential(
    val username: String?,
    val password: String?
)
