/*
 * Maps string asset names to drawable resource ids so image names given as text can be turned into
 * Android drawables. Each constant pairs a name with one drawable, and the constant's name is the
 * lookup key. Lookups go through forName, which compares the text with every constant name and
 * falls back to INVALID_ASSET, logging a debug message, when nothing matches. resIdForName builds
 * on forName and returns only the id.
 */
package uk.co.zalbezo.composable

import androidx.annotation.DrawableRes
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.design.R

/**
 * Renaming a constant changes which incoming strings resolve to it, since matching is by the enum
 * name and not by the drawable's file name.
 */
enum class ImageAsset(@DrawableRes val resId: Int) {

    BODY_STYLE(R.drawable.ic_body_style),
    CALCULATOR(R.drawable.ic_calculator),
    ENGINE(R.drawable.ic_engine),
    LABEL(R.drawable.ic_label),
    LOVE_HEART(R.drawable.ic_love_heart),
    CIRCLE_TICK(R.drawable.ic_circle_tick),
    TICK(R.drawable.ic_tick),
    CROSS(R.drawable.ic_cross),
    TRIM(R.drawable.ic_trim),
    COMPARE_THE_MARKET_LOGO(R.drawable.ic_logo_ctm),
    MONEY_SUPERMARKET_LOGO_1(R.drawable.msm_logo_1_line),
    MONEY_SUPERMARKET_LOGO_2(R.drawable.msm_logo_2_lines),
    MONEY_SUPERMARKET_LOGO_3(R.drawable.msm_logo_3_lines),
    HOME_DELIVERY_ICON(R.drawable.ic_delivery),
    HOME_DELIVERY(R.drawable.ic_home_delivery),
    LIVE_VIDEO_ICON(R.drawable.ic_video),
    LIVE_VIDEO(R.drawable.ic_live_video),
    ALERT(R.drawable.ic_notification),
    GLASS_ICON(R.drawable.ic_windscreen),
    INFO(R.drawable.ic_info),
    SIGNPOST(R.drawable.ic_signpost),
    AT_CHEVRON(R.drawable.ic_chevron),
    MIRRORS_ICON(R.drawable.ic_mirrors),
    OWNERSHIP_ICON(R.drawable.ic_key),
    PAINTWORK_ICON(R.drawable.ic_doors),
    SUMMARY_ICON(R.drawable.ic_car_front),
    UPHOLSTERY_ICON(R.drawable.ic_interior),
    WARNING_LIGHTS_ICON(R.drawable.ic_mileage_dial),
    SELLING_CAR(R.drawable.ic_selling_car),
    DEALERSHIP(R.drawable.ic_dealership),
    BUYING_CAR(R.drawable.ic_buying_car),
    WHEELS_ICON(R.drawable.ic_wheel),
    BATTERY(R.drawable.ic_battery),
    BATTERY_RANGE(R.drawable.ic_battery_range),
    BATTERY_CHARGE_TIME(R.drawable.ic_battery_charge_time),
    BATTERY_QUICK_CHARGE_TIME(R.drawable.ic_battery_quick_charge),
    CHEQUERED_FLAGS(R.drawable.chequered_flags),
    CLICK_AND_COLLECT_ICON(R.drawable.ic_click_and_collect),
    SELL_KEYS(R.drawable.ic_keys),
    SELL_THUMBS_UP(R.drawable.ic_thumbsup),
    SELL_WALLET(R.drawable.ic_wallet),
    ENQUIRY_CONFIRM(R.drawable.deal_done),
    TEXT_ICON(R.drawable.ic_text),
    ICON_ATTENTION(R.drawable.ic_attention),
    ICON_CIRCLE(R.drawable.ic_checkpoints_upcoming),
    ICON_CIRCLE_CROSS(R.drawable.ic_checkpoints_skip),
    ICON_CIRCLE_TICK(R.drawable.ic_icon_circle_tick),
    ICON_CIRCLE_TICK_FILLED(R.drawable.ic_checkpoints_completed),
    ICON_LOCK(R.drawable.ic_checkpoints_disabled),
    ICON_LOCK_THIN(R.drawable.at_locked),
    ICON_PLANE(R.drawable.ic_checkpoints_final),
    ICON_SELECTED_CIRCLE(R.drawable.ic_checkpoints_selected),
    ICON_WARNING(R.drawable.ic_warning),
    SELLER_PROMISE_LOGO(R.drawable.seller_promise_logo),
    /**
     * TERM_1 to TERM_5 cover one to five years; any other number, such as "TERM_6", is not a
     * constant and resolves to INVALID_ASSET.
     */
    TERM_1(R.drawable.at_terms_one_year),
    TERM_2(R.drawable.at_terms_two_years),
    TERM_3(R.drawable.at_terms_three_years),
    TERM_4(R.drawable.at_terms_four_years),
    TERM_5(R.drawable.at_terms_five_years),
    CLOCK(R.drawable.at_clock),
    BOOKING_TEST_DRIVE(R.drawable.ic_booking_test_drive),
    BUYING_ON_FINANCE(R.drawable.ic_buying_on_finance),
    CUTTING_EDGE_TECHNOLOGY(R.drawable.ic_cutting_edge_technology),
    FINANCE_TYPE(R.drawable.ic_finance_type),
    FLEXIBLE_FINANCE_OPTIONS(R.drawable.ic_flexible_finance_options),
    ICON_MAP_PIN(R.drawable.ic_map_pin),
    BULLET(R.drawable.ic_bullet),
    ACTION_CLOSE(R.drawable.ic_action_close),
    ACTION_TICK(R.drawable.ic_action_tick),
    STATUS_ATTENTION(R.drawable.ic_status_attention),
    STATUS_INFORMATION(R.drawable.ic_status_information),
    STATUS_TICK(R.drawable.ic_status_tick),
    STATUS_WARNING(R.drawable.ic_status_warning),
    ICON_HOME_CHARGER(R.drawable.icon_home_charger),
    ICON_CHARGER(R.drawable.icon_charger),
    PAPERWORK(R.drawable.ic_paperwork),
    LAPTOP_WARNING(R.drawable.ic_laptop_warning),
    CAR_ALARM(R.drawable.ic_car_alarm),
    VEHICLE_CHECK_BASIC(R.drawable.ic_vehicle_check_basic),
    VEHICLE_CHECK_CAT_C(R.drawable.ic_vehicle_check_cat_c),
    VEHICLE_CHECK_CAT_D(R.drawable.ic_vehicle_check_cat_d),
    VEHICLE_CHECK_CAT_N(R.drawable.ic_vehicle_check_cat_n),
    VEHICLE_CHECK_CAT_S(R.drawable.ic_vehicle_check_cat_s),
    VEHICLE_CHECK_PASSED(R.drawable.ic_vehicle_check_passed),
    VEHICLE_CHECK_WARNING(R.drawable.ic_vehicle_check_warning),
    STAR_FILLED(R.drawable.ic_filled_star),
    ICON_ARROW_RIGHT(R.drawable.ic_arrow_right_blue),
    ICON_EXTERNAL_LINK_THICK(R.drawable.ic_launch_blue),
    EXPERIAN_LOGO(R.drawable.ic_experian_logo),
    LL_DELIVERY(R.drawable.ic_key_fact_delivery),
    LL_ROAD_TAX(R.drawable.ic_road_tax),
    LL_RECENTLY_VIEWED(R.drawable.ic_recently_viewed),
    IMAGE_NOT_AVAILABLE(R.drawable.image_not_available),
    /**
     * Fallback entry for unknown names, holding 0 instead of a real drawable, so callers of
     * resIdForName receive 0 for any unrecognised name and must handle that value themselves.
     */
    INVALID_ASSET(0);

    companion object {
        // Obtain the resource id of an image asset from its compose name
        @JvmStatic
        fun resIdForName(assetId: String): Int = forName(assetId).resId

        @JvmStatic
        fun forName(composableName: String): ImageAsset {
            // Exact, case-sensitive comparison against each constant name in declaration order:
            // "TICK" gives TICK, while "tick" or " TICK" gives no match. values() builds a new
            // array on each call, so every lookup is a linear scan.
            val result = values().firstOrNull {
                it.name == composableName
            }

            // The log fires only on a miss, so a typo in an asset name shows up in the debug log
            // rather than as an exception.
            if (result == null) {
                LogFactory.d("ImageAsset: Unknown image asset: $composableName")
            }

            // Never returns null; a miss becomes INVALID_ASSET, so callers cannot tell a missing
            // asset apart except by checking for that constant or its id of 0.
            return result ?: INVALID_ASSET
        }
    }
}
