/*
 * Lists the full page ad's views, each paired with its layout id and the visibility it starts
 * with. defaultVisibility falls back to 0, which is View.VISIBLE, so entries that give no second
 * argument start shown. Entries that pass View.GONE start hidden and take up no layout space. The
 * MagicNumber suppression covers that bare 0 default.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.view.View
import androidx.annotation.IdRes
import uk.co.zalbezo.androidconsumersearch.R

@Suppress("MagicNumber")
enum class FpaView(@IdRes val id: Int, val defaultVisibility: Int = 0) {
    /**
     * The price takes the default, so it starts visible.
     */
    FPA_PRICE(R.id.fpaPrice),

    /**
     * The car type and the three price indicator views all start GONE.
     */
    FPA_CAR_TYPE(R.id.carType, View.GONE),
    FPA_PRICE_INDICATOR_TEXT_VIEW(R.id.priceIndicatorTextView, View.GONE),
    FPA_PRICE_INDICATOR_MARKET_VALUE_TEXT(R.id.marketValueText, View.GONE),
    FPA_PRICE_INDICATOR_GAUGE_LAYOUT(R.id.priceConfidenceIndicator, View.GONE),

    FPA_TITLE(R.id.advert_title),

    /**
     * Save price and RRP view start hidden, while the RRP value entry itself keeps the visible
     * default.
     */
    FPA_ALLOCATED_SAVE_PRICE(R.id.newSaveValue, View.GONE),
    FPA_ALLOCATED_STOCK_RRP_VALUE(R.id.newRrpValue),
    FPA_ALLOCATED_STOCK_RRP_VIEW(R.id.newRrpView, View.GONE),
    FPA_WRITE_OFF_BAR(R.id.view_write_off_bar, View.GONE),

    /**
     * The dealer banner and all five dealer review entries start GONE, while the seller type label
     * and number button start visible.
     */
    FPA_DEALER_BANNER(R.id.dealerBanner, View.GONE),
    FPA_SELLER_TYPE_LABEL(R.id.sellerTypeLabel),
    FPA_NUMBER_BUTTON(R.id.fpa_number_button),
    FPA_DEALER_REVIEW_STARS(R.id.dealerReviewStars, View.GONE),
    FPA_DEALER_REVIEW_RATING(R.id.dealerReviewRating, View.GONE),
    FPA_DEALER_REVIEW_DESCRIPTION(R.id.dealerReviewDescription, View.GONE),
    FPA_DEALER_REVIEW_COUNT(R.id.dealerReviewCount, View.GONE),
    FPA_DEALER_REVIEW_INFO(R.id.dealerReviewInfo, View.GONE),

    /**
     * The suppression applies to this entry only and does not change the id or the starting
     * visibility.
     */
    @Suppress("StringLiteralDuplication")
    FPA_CONTACT_SELLER_BUTTON(R.id.contactSellerButton, View.GONE),
    FPA_VIEW_MORE_TEXT(R.id.viewMoreText, View.GONE),
    FPA_KEY_FACTS_RECYCLER(R.id.keyFactsRecyclerView),
    FPA_DEALER_REVIEWS_GROUP(R.id.dealerReviewsGroup, View.GONE),
    /**
     * The email, website, map and directions groups, with their text and icon views, all keep the
     * visible default.
     */
    FPA_EMAIL_SELLER_GROUP(R.id.emailSellerGroup),
    FPA_VISIT_WEBSITE_GROUP(R.id.visitWebsiteGroup),
    FPA_VISIT_WEBSITE_TEXT(R.id.visitWebsiteText),
    FPA_VISIT_WEBSITE_ICON(R.id.visitWebsiteIcon),
    FPA_LOCATION_MAP_GROUP(R.id.locationMapGroup),
    FPA_GET_DIRECTIONS_GROUP(R.id.getDirectionsGroup),
    FPA_PRIVATE_SELLER(R.id.privateSellerText),
    /**
     * Both seller number views start GONE, and the private seller text just above stays visible.
     */
    FPA_SELLER_NUMBER_ONE(R.id.sellerNumberOne, View.GONE),
    FPA_SELLER_NUMBER_TWO(R.id.sellerNumberTwo, View.GONE),
    FPA_TABLET_VERTICAL_GUIDELINE(R.id.tabletFpaVerticalGuideline),

    @Suppress("StringLiteralDuplication")
    FPA_LOCATION_MAP_TEXT(R.id.locationMapText),
    FPA_LOCATION_MAP_ICON(R.id.locationIcon),
    /**
     * The tablet protected number group and its learn more text both start hidden.
     */
    FPA_PROTECTED_NUMBER_TABLET_GROUP(R.id.protectedNumberTabletGroup, View.GONE),
    FPA_PROTECTED_NUMBER_LEARN_MORE(R.id.protectedNumberLearnMoreText, View.GONE),

    /**
     * The tablet email and text seller buttons start GONE, while the details and scroll view
     * entries keep the visible default.
     */
    FPA_TABLET_EMAIL_SELLER_BUTTON(R.id.emailSellerTabletButton, View.GONE),
    FPA_DETAILS_RECYCLER(R.id.recyclerDetails),
    FPA_TEXT_DETAIL_TITLE(R.id.txtDetailsTitle),
    FPA_NESTED_SCROLL_VIEW(R.id.fullPageAdvertScrollView),
    FPA_RIGHT_SCROLL_VIEW(R.id.fpaRightScrollView),
    FPA_LEFT_SCROLL_VIEW(R.id.fpaLeftScrollView),

    FPA_TABLET_TEXT_SELLER_BUTTON(R.id.textSellerTabletButton, View.GONE),

    FPA_VEHICLE_CHECK_PANEL(R.id.fpaVehicleCheckPanel, View.GONE),

    /**
     * These ids follow the load state. The placeholder and loading views start visible and the
     * failed view and loaded content start hidden, so the loading state shows first.
     */
    PLACEHOLDER(R.id.placeholder_container),
    FPA_ADVERT_LOADING_PLACEHOLDER(R.id.advert_loading_placeholder),
    FPA_ADVERT_FAILED(R.id.fpa_failed, View.GONE),
    FPA_ADVERT_LOADED(R.id.advert_loaded, View.GONE),
    /**
     * The gallery also starts GONE, alongside the failed and loaded views covered above.
     */
    FPA_ADVERT_GALLERY(R.id.fpa_advert_gallery, View.GONE),
    FPA_CONTACT_SELLER_CONTAINER(R.id.container_contact_seller_buttons),
    FPA_SUBTITLE(R.id.subtitle),

    /**
     * The description text and title both start hidden.
     */
    FPA_DESCRIPTION_TEXT(R.id.descriptionText, View.GONE),
    FPA_DESCRIPTION_TITLE(R.id.descriptionTitle, View.GONE),
    /**
     * The mileage text and speedo icon keep the visible default, but the mileage section layout,
     * the deviation text and the info icon start GONE.
     */
    FPA_MILEAGE_TEXT(R.id.mileageText),
    FPA_MILEAGE_LAYOUT(R.id.mileageSectionLayout, View.GONE),
    FPA_MILEAGE_DEVIATION(R.id.mileageDeviationText, View.GONE),
    FPA_MILEAGE_INFO_ICON(R.id.mileageDeviationIcon, View.GONE),
    FPA_MILEAGE_SPEEDO_ICON(R.id.mileageIcon),

    /**
     * All four dealership link entries start GONE.
     */
    FPA_LINK_DEALERSHIP(R.id.linkDealership, View.GONE),
    FPA_LINK_DEALERSHIP_DIVIDER(R.id.linkDealershipDivider, View.GONE),
    FPA_LINK_DEALERSHIP_GROUP(R.id.linkDealershipGroup, View.GONE),
    FPA_LINK_ABOUT_THIS_SELLER(R.id.linkAboutThisDealer, View.GONE),
    FPA_OVERVIEW_SECTION(R.id.overviewSection, View.GONE),
    /**
     * The finance, specs, approved, disclaimer, badge, dealer and details containers all start
     * visible.
     */
    FPA_FINANCE_DISCLAIMER_RECYCLER_VIEW(R.id.financeDisclaimerTextRecyclerView),
    FPA_SPECS_AND_COSTS_CONTAINER(R.id.fpaSpecsAndCostsContainer),
    FPA_MANUFACTURER_APPROVED_CONTAINER(R.id.fpaManufacturerApprovedContainer),
    FPA_DISCLAIMER_CONTAINER(R.id.fpaDisclaimerContainer),
    FPA_BADGE_CONTAINER(R.id.badgeContainer),
    FPA_DEALER_SERVICES_CONTAINER(R.id.fpaDealerServicesContainer),
    FPA_DEALER_CTAS_CONTAINER(R.id.fpaDealerCtasContainer),
    FPA_DETAILS_CONTAINER(R.id.detailsContainer),
    FPA_APP_BAR_LAYOUT(R.id.app_bar_layout),
    FPA_PART_EX(R.id.partExView),
    /**
     * The battery performance container, description divider and price breakdown start GONE.
     */
    FPA_BATTERY_PERFORMANCE_CONTAINER(R.id.fpaBatteryPerformanceContainer, View.GONE),
    FPA_DESCRIPTION_DIVIDER(R.id.descriptionDivider, View.GONE),
    FPA_PRICE_BREAKDOWN(R.id.price_breakdown, View.GONE),
    /**
     * The composable gallery starts visible, but both composable action containers, phone and
     * tablet, start GONE.
     */
    FPA_COMPOSABLE_GALLERY(R.id.fpa_composable_gallery),
    FPA_COMPOSABLE_ACTIONS_CONTAINER(R.id.composableContactSellerContainer, View.GONE),
    TABLET_COMPOSABLE_ACTIONS_CONTAINER(R.id.tabletComposableContactSellerContainer, View.GONE),
    /**
     * The tablet contact seller container is the one tablet container here that keeps the visible
     * default.
     */
    TABLET_CONTACT_SELLER_CONTAINER(R.id.tabletContactSellerContainer)
}
