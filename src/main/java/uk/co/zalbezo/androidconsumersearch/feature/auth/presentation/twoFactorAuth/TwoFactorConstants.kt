/*
 * Fixed web URLs for the two-factor FAQ page and the contact-us page.
 */
package uk.co.zalbezo.androidconsumersearch.feature.auth.presentation.twoFactorAuth

const val TWO_FACTOR_FAQS = "https://www.vehiclemarket.example/secure/two-factor/faqs"
const val TWO_FACTOR_CONTACT_US = "https://www.vehiclemarket.example/contact-us"
