/*
 * Keeps a lookup of the views in an advert page layout, keyed by FpaView entries, and exposes each
 * one through a typed property. Call inflate first: it looks up every entry's id under a root
 * view, and until then every property returns null. reset puts the cached views back to a baseline
 * so the same holder can show another advert. It restores default visibility, clears click
 * listeners, expands the app bar, scrolls back to the top and empties several component
 * containers. The properties read the map on every call and use safe casts, so a missing id or a
 * view of another type gives null instead of throwing.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.ScrollView
import android.widget.TextView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import uk.co.zalbezo.androidconsumersearch.ui.image.AdvertImageGallery
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView
import uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.widget.VehicleCheckPanel
import uk.co.zalbezo.composable.views.ComponentContainer
import uk.co.zalbezo.design.views.ATSignpost
import uk.co.zalbezo.design.views.priceindicator.PriceIndicatorGauge
import uk.co.zalbezo.design.views.priceindicator.PriceIndicatorTextView

/**
 * Holds no view references outside viewMap, so every property reflects the most recent inflate
 * call.
 */
class FpaViewHolder {

    /**
     * After inflate this has one key per FpaView entry, and a value is null when the inflated
     * layout has no view with that entry's id.
     */
    private val viewMap: HashMap<FpaView, View?> = hashMapOf()

    /**
     * Every entry is assigned again on each call, so inflating a different root replaces all
     * cached views rather than merging with the old ones.
     */
    fun inflate(view: View) {
        FpaView.values().forEach { fpaView ->
            viewMap[fpaView] = view.findViewById(fpaView.id)
        }
    }

    /**
     * Entries with a null view are skipped by the safe calls, so reset is harmless before inflate
     * or on layouts lacking some views. Visibility and listeners are reset for all entries first,
     * then the view-specific state.
     */
    fun reset() {
        with(viewMap) {
            forEach { entry ->
                entry.value?.apply { visibility = entry.key.defaultVisibility }
                // Drops listeners attached for the previous advert so a tap cannot act on its
                // data.
                entry.value?.setOnClickListener(null)
            }
        }
        // resetInfoBar runs only when the entry exists and the writeOffBar cast succeeds. It goes
        // through the typed property, not the apply receiver.
        viewMap[FpaView.FPA_WRITE_OFF_BAR]?.apply { writeOffBar?.resetInfoBar() }
        // Expanding the app bar, together with the scroll resets below, returns the page to its
        // top position.
        appBarLayout?.apply { setExpanded(true) }
        viewMap[FpaView.FPA_NESTED_SCROLL_VIEW]?.apply { nestedScrollView?.fullScroll(View.FOCUS_UP) }
        // This scroll view is reset with scrollTo(0, 0), while the nested and left scroll views
        // use fullScroll(View.FOCUS_UP).
        viewMap[FpaView.FPA_RIGHT_SCROLL_VIEW]?.apply { rightScrollView?.scrollTo(0, 0) }
        viewMap[FpaView.FPA_LEFT_SCROLL_VIEW]?.apply { leftScrollView?.fullScroll(View.FOCUS_UP) }
        // These containers are emptied so the next advert starts with no leftover child views. The
        // details, battery performance, price breakdown, gallery and contact-seller component
        // containers are not cleared here.
        viewMap[FpaView.FPA_SPECS_AND_COSTS_CONTAINER]?.apply { specsAndCostsContainer?.removeAllViews() }
        viewMap[FpaView.FPA_MANUFACTURER_APPROVED_CONTAINER]?.apply { manufacturerApprovedContainer?.removeAllViews() }
        viewMap[FpaView.FPA_DISCLAIMER_CONTAINER]?.apply { disclaimerContainer?.removeAllViews() }
        viewMap[FpaView.FPA_BADGE_CONTAINER]?.apply { badgeContainer?.removeAllViews() }
        viewMap[FpaView.FPA_OVERVIEW_SECTION]?.apply { overviewSection?.removeAllViews() }
        viewMap[FpaView.FPA_DEALER_SERVICES_CONTAINER]?.apply { dealerServices?.removeAllViews() }
        viewMap[FpaView.FPA_DEALER_CTAS_CONTAINER]?.apply { dealerCTAS?.removeAllViews() }
    }

    /**
     * Each property does a fresh map lookup. The as? cast yields null when the entry is absent,
     * holds null, or holds a view of a different class, so callers must handle null.
     */
    val dealerServices get() = viewMap[FpaView.FPA_DEALER_SERVICES_CONTAINER] as? ComponentContainer
    val writeOffBar get() = viewMap[FpaView.FPA_WRITE_OFF_BAR] as? WriteOffBar
    val leftScrollView get() = viewMap[FpaView.FPA_LEFT_SCROLL_VIEW] as? ScrollView
    val rightScrollView get() = viewMap[FpaView.FPA_RIGHT_SCROLL_VIEW] as? ScrollView
    val appBarLayout get() = viewMap[FpaView.FPA_APP_BAR_LAYOUT] as? AppBarLayout
    val nestedScrollView get() = viewMap[FpaView.FPA_NESTED_SCROLL_VIEW] as? NestedScrollView
    /**
     * Properties without a cast return a plain View? for callers that only need View members such
     * as visibility or click listeners.
     */
    val advertFailedView get() = viewMap[FpaView.FPA_ADVERT_FAILED]
    val advertLoadedView get() = viewMap[FpaView.FPA_ADVERT_LOADED]
    val reviewStars get() = viewMap[FpaView.FPA_DEALER_REVIEW_STARS] as? RatingBar
    val advertLoadingPlaceholderView get() = viewMap[FpaView.FPA_ADVERT_LOADING_PLACEHOLDER] as? LinearLayout
    val advertImageGallery get() = viewMap[FpaView.FPA_ADVERT_GALLERY] as? AdvertImageGallery
    val carTypeView get() = viewMap[FpaView.FPA_CAR_TYPE] as? TextView
    val disclaimerContainer get() = viewMap[FpaView.FPA_DISCLAIMER_CONTAINER] as? ComponentContainer
    val dealerBannerView get() = viewMap[FpaView.FPA_DEALER_BANNER] as? ContainedImageView
    val manufacturerApprovedContainer get() = viewMap[FpaView.FPA_MANUFACTURER_APPROVED_CONTAINER] as? ComponentContainer
    val subtitleView get() = viewMap[FpaView.FPA_SUBTITLE] as? TextView
    val mileageDeviation get() = viewMap[FpaView.FPA_MILEAGE_DEVIATION] as? TextView
    val sellerNumberOne get() = viewMap[FpaView.FPA_SELLER_NUMBER_ONE] as? TextView
    val sellerNumberTwo get() = viewMap[FpaView.FPA_SELLER_NUMBER_TWO] as? TextView
    /**
     * A ConstraintLayout Guideline, returned as its own type so callers can reach
     * Guideline-specific members.
     */
    val tabletVerticalGuideline get() = viewMap[FpaView.FPA_TABLET_VERTICAL_GUIDELINE] as? Guideline
    val privateSellerView get() = viewMap[FpaView.FPA_PRIVATE_SELLER] as? TextView
    val tabletTextSellerButton get() = viewMap[FpaView.FPA_TABLET_TEXT_SELLER_BUTTON] as? Button
    val tabletEmailSellerButton get() = viewMap[FpaView.FPA_TABLET_EMAIL_SELLER_BUTTON] as? Button
    val detailsContainer get() = viewMap[FpaView.FPA_DETAILS_CONTAINER] as? ComponentContainer
    val detailsTitle get() = viewMap[FpaView.FPA_TEXT_DETAIL_TITLE] as? TextView
    val detailsRecyclerView get() = viewMap[FpaView.FPA_DETAILS_RECYCLER] as? RecyclerView
    val keyFactsRecyclerView get() = viewMap[FpaView.FPA_KEY_FACTS_RECYCLER] as? RecyclerView
    val financeDisclaimerRecyclerView get() = viewMap[FpaView.FPA_FINANCE_DISCLAIMER_RECYCLER_VIEW] as? RecyclerView
    /**
     * Untyped, like advertFailedView, so only View members are available without a further cast.
     */
    val partExContainer get() = viewMap[FpaView.FPA_PART_EX]
    val contactSellerButton get() = viewMap[FpaView.FPA_CONTACT_SELLER_BUTTON] as? Button
    val contactSellerContainer get() = viewMap[FpaView.FPA_CONTACT_SELLER_CONTAINER]
    val tabletContactSellerContainer get() = viewMap[FpaView.TABLET_CONTACT_SELLER_CONTAINER]
    val descriptionTitle get() = viewMap[FpaView.FPA_DESCRIPTION_TITLE] as? TextView
    val descriptionText get() = viewMap[FpaView.FPA_DESCRIPTION_TEXT] as? TextView
    val viewMoreTextView get() = viewMap[FpaView.FPA_VIEW_MORE_TEXT] as? TextView
    /**
     * The price indicator gauge and text view come from the design library and are cast to their
     * own classes.
     */
    val priceIndicatorGauge get() = viewMap[FpaView.FPA_PRICE_INDICATOR_GAUGE_LAYOUT] as? PriceIndicatorGauge
    val marketValueText get() = viewMap[FpaView.FPA_PRICE_INDICATOR_MARKET_VALUE_TEXT] as? TextView
    val priceIndicatorTextView get() = viewMap[FpaView.FPA_PRICE_INDICATOR_TEXT_VIEW] as? PriceIndicatorTextView
    val dealerReviewsCount get() = viewMap[FpaView.FPA_DEALER_REVIEW_COUNT] as? TextView
    val dealerReviewsScore get() = viewMap[FpaView.FPA_DEALER_REVIEW_RATING] as? TextView
    val dealerReviewDescription get() = viewMap[FpaView.FPA_DEALER_REVIEW_DESCRIPTION] as? TextView
    val linkDealershipGroupView get() = viewMap[FpaView.FPA_LINK_DEALERSHIP_GROUP]
    val titleView get() = viewMap[FpaView.FPA_TITLE] as? TextView
    val priceView get() = viewMap[FpaView.FPA_PRICE] as? TextView
    val allocatedRRPView get() = viewMap[FpaView.FPA_ALLOCATED_STOCK_RRP_VIEW]
    val allocatedRRPValue get() = viewMap[FpaView.FPA_ALLOCATED_STOCK_RRP_VALUE] as? TextView
    val allocatedSavePriceValueView get() = viewMap[FpaView.FPA_ALLOCATED_SAVE_PRICE] as? TextView
    val fpaNumberButton get() = viewMap[FpaView.FPA_NUMBER_BUTTON] as? Button
    val sellerTypeLabelView get() = viewMap[FpaView.FPA_SELLER_TYPE_LABEL] as? TextView
    val mileageInfoIcon get() = viewMap[FpaView.FPA_MILEAGE_INFO_ICON] as? ImageView
    val mileageSpeedoIconView get() = viewMap[FpaView.FPA_MILEAGE_SPEEDO_ICON] as? ImageView
    val mileageText get() = viewMap[FpaView.FPA_MILEAGE_TEXT] as? TextView
    val mileageLayout get() = viewMap[FpaView.FPA_MILEAGE_LAYOUT]
    val batteryPerformanceContainer get() = viewMap[FpaView.FPA_BATTERY_PERFORMANCE_CONTAINER] as? ComponentContainer
    val badgeContainer get() = viewMap[FpaView.FPA_BADGE_CONTAINER] as? ComponentContainer
    val dealerReviewInfo get() = viewMap[FpaView.FPA_DEALER_REVIEW_INFO] as? ImageView
    val protectedNumberLearnMoreTextView get() = viewMap[FpaView.FPA_PROTECTED_NUMBER_LEARN_MORE] as? TextView
    /**
     * ConstraintLayout Group views apply their visibility to the views they reference. Setting one
     * of these groups therefore shows or hides several views at once.
     */
    val protectedNumberTabletGroup get() = viewMap[FpaView.FPA_PROTECTED_NUMBER_TABLET_GROUP] as? Group
    val descriptionDivider get() = viewMap[FpaView.FPA_DESCRIPTION_DIVIDER]
    val dealerReviewsGroup get() = viewMap[FpaView.FPA_DEALER_REVIEWS_GROUP] as? Group
    val emailSellerGroup get() = viewMap[FpaView.FPA_EMAIL_SELLER_GROUP] as? Group
    val overviewSection get() = viewMap[FpaView.FPA_OVERVIEW_SECTION] as? ComponentContainer
    /**
     * ATSignpost is the design library's view type, so a layout that uses a plain view for this id
     * gives null here.
     */
    val linkDealershipView get() = viewMap[FpaView.FPA_LINK_DEALERSHIP] as? ATSignpost
    val linkDealershipDividerView get() = viewMap[FpaView.FPA_LINK_DEALERSHIP_DIVIDER]
    val linkAboutThisDealer get() = viewMap[FpaView.FPA_LINK_ABOUT_THIS_SELLER] as? ATSignpost
    /**
     * Unlike the containers cleared in reset, this gallery container keeps its children across
     * reset calls.
     */
    val composableGalleryContainer get() = viewMap[FpaView.FPA_COMPOSABLE_GALLERY] as? ComponentContainer
    val composableContactSellerContainer get() = viewMap[FpaView.FPA_COMPOSABLE_ACTIONS_CONTAINER] as? ComponentContainer
    val tabletComposableContactSellerContainer get() = viewMap[FpaView.TABLET_COMPOSABLE_ACTIONS_CONTAINER] as? ComponentContainer
    /**
     * Cast to the vehicle check panel type, so callers can use its own members directly.
     */
    val vehicleCheckPanel get() = viewMap[FpaView.FPA_VEHICLE_CHECK_PANEL] as? VehicleCheckPanel
    val specsAndCostsContainer get() = viewMap[FpaView.FPA_SPECS_AND_COSTS_CONTAINER] as? ComponentContainer
    val priceBreakdown get() = viewMap[FpaView.FPA_PRICE_BREAKDOWN] as? ComponentContainer
    val dealerCTAS get() = viewMap[FpaView.FPA_DEALER_CTAS_CONTAINER] as? ComponentContainer
    /**
     * The directions, location map and visit website groups each gate a set of views. Their text
     * and icon views are exposed separately so content and visibility can be set independently.
     */
    val directionsGroup get() = viewMap[FpaView.FPA_GET_DIRECTIONS_GROUP] as? Group
    val locationMapText get() = viewMap[FpaView.FPA_LOCATION_MAP_TEXT] as? TextView
    val locationMapIcon get() = viewMap[FpaView.FPA_LOCATION_MAP_ICON] as? ImageView
    val locationMapGroup get() = viewMap[FpaView.FPA_LOCATION_MAP_GROUP] as? Group
    val visitWebsiteGroup get() = viewMap[FpaView.FPA_VISIT_WEBSITE_GROUP] as? Group
    val visitWebsiteText get() = viewMap[FpaView.FPA_VISIT_WEBSITE_TEXT] as? TextView
    val visitWebsiteIcon get() = viewMap[FpaView.FPA_VISIT_WEBSITE_ICON] as? ImageView
    /**
     * Returned as a MotionLayout, so callers can use its transition members. It gives null when
     * the layout uses another view class for this id.
     */
    val placeholder get() = viewMap[FpaView.PLACEHOLDER] as? MotionLayout
}
