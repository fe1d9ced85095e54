/*
 * Lists the account deep-link targets: theme selection and adding a car.
 */
package uk.co.zalbezo.androidconsumersearch.navigation

enum class AccountDeepLink {
    THEME_SELECTION,
    ADD_MY_CAR;
}
