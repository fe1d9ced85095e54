/*
 * Holds the email, ID token and social id taken from a Google sign-in account.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.data

data class GoogleAccount(val email: Email, val token: String, val socialId: String)
