/*
 * Two consent choices a user can give: newsletter and promotions.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.alerts

enum class UserConsentOption {
    NEWSLETTER,
    PROMOTIONS
}
