/*
 * Pairs a password string with a nullable Int error id.
 */
package uk.co.zalbezo.design.compose.views.dialog

data class Password(val password: String, val passwordErrorStringId: Int?)
