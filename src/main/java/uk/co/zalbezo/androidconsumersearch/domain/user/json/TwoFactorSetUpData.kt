/*
 * Carries the phone number to register for two-factor sign-in.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user.json

data class TwoFactorSetUpData(val phoneNumber: String)
