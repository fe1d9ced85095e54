/*
 * A fixed set of registration journeys, each giving its context string. GLOBAL_NAV uses "top-nav",
 * which uses a hyphen and does not follow the enum's name.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user

enum class RegistrationJourney(override val registrationContextValue: String) : RegistrationContext {
    SAVE_SEARCH("save_search"),
    SAVED_SEARCHES("saved_searches"),
    SAVE_ADVERT("save_advert"),
    SAVED_ADVERTS("saved_adverts"),
    MY_AUTO_TRADER("my_auto_trader"),
    GLOBAL_NAV("top-nav"),
    LANDING_SCREEN("landing_screen"),
    MANAGE_MY_AD("manage_my_ad"),
    MY_CAR("my_car"),
    COMPARE("compare"),
    UNKNOWN("unknown")
}
