/*
 * Holds fixed values for the composable feature: a path template, a version text with a key name,
 * store identifier strings, context keys and a table of named colours. Colours maps each name to
 * an Android colour resource, so a colour name received as text can be turned into a resource id,
 * as ComposableResources does.
 */
package uk.co.zalbezo.composable

import androidx.annotation.ColorRes

object ComposableConstants {
    /**
     * Template with one %s slot, so String.format(NAS_URL, "x") gives "nas/api/x".
     */
    const val NAS_URL = "nas/api/%s"

    const val VERSION_STRING = "v1_12"

    const val HEADER_KEY = "composableVersion"

    object StoreIdentifiers {
        const val LANDING_SCREEN = "landing-screen"
        const val SELL_VEHICLE = "sell-vehicle"
        const val DEAL_BUILDER_DEAL = "deal-builder-deal"
        const val CONDITION_REPORT = "condition-report"
    }

    object Contexts {
        /**
         * Plain vals rather than consts because each key is read from a
         * UserSessionManager.ContextItem when this object is first initialised.
         */
        val DEVICE_HAS_PHONE = UserSessionManager.ContextItem.HAS_PHONE.key
        val DEVICE_HAS_SMS = UserSessionManager.ContextItem.HAS_SMS.key
        val TRACKING_CHANNEL = UserSessionManager.ContextItem.TRACKING_CHANNEL.key
    }

    enum class Colours(
        @ColorRes val colourResId: Int
    ) {
        BRAND_AT_BLUE(R.color.brand_at_blue),
        BRAND_AT_RED(R.color.brand_at_red),
        SECONDARY_BLUE_BASE(R.color.secondary_blue_base),
        SECONDARY_BLUE_DARK(R.color.secondary_blue_dark),
        SECONDARY_BLUE_LIGHT(R.color.secondary_blue_light),
        SECONDARY_GREEN_BASE(R.color.secondary_green_base),
        SECONDARY_GREEN_DARK(R.color.secondary_green_dark),
        SECONDARY_GREEN_LIGHT(R.color.secondary_green_light),
        SECONDARY_RED_BASE(R.color.secondary_red_base),
        SECONDARY_RED_DARK(R.color.secondary_red_dark),
        SECONDARY_RED_LIGHT(R.color.secondary_red_light),
        SECONDARY_YELLOW_ALERT(R.color.secondary_yellow_alert),
        SECONDARY_YELLOW_BASE(R.color.secondary_yellow_base),
        SECONDARY_YELLOW_DARK(R.color.secondary_yellow_dark),
        SECONDARY_YELLOW_LIGHT(R.color.secondary_yellow_light),
        UI_ACTION(R.color.ui_action),
        UI_ACTION_ACTIVE(R.color.ui_action_active),
        UI_COPY(R.color.ui_copy),
        UI_GREY(R.color.ui_grey),
        UI_GREY_DARK(R.color.ui_grey_dark),
        UI_GREY_LIGHT(R.color.ui_grey_light),
        UI_PLACEHOLDER(R.color.ui_placeholder),
        UI_TITLE(R.color.ui_title),
        UI_GRAPHIC(R.color.ui_graphic),
        UI_ERROR(R.color.ui_error),
        UI_SUCCESS(R.color.ui_success);

        companion object {
            /**
             * Case-sensitive lookup by constant name that rebuilds the map on every call:
             * "UI_TITLE" gives UI_TITLE, while "ui_title", an unknown name or null gives null.
             */
            fun fromString(type: String?): Colours? {
                return values().associateBy(Colours::name)[type]
            }
        }
    }
}
