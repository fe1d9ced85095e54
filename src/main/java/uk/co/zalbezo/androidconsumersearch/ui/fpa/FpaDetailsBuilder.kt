/*
 * Builds the ordered list of link rows shown in a full-page ad's details section. buildFromFpa
 * calls five add methods in a fixed order. Each one appends a row only when its own condition on
 * the ad holds, so the list can be anywhere from empty to five rows long. Each row's action
 * closure captures the ad and forwards it to the matching DetailActionsListener method when
 * tapped. The Context supplies the row titles.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa

import android.content.Context

import org.apache.commons.lang3.StringUtils

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannel
import uk.co.zalbezo.androidconsumersearch.domain.search.searchchannels.SearchChannelFactory
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute

/**
 * The listener receives row taps. The context resolves the string resources and the isTablet
 * boolean.
 */
class FpaDetailsBuilder(private val listener: DetailActionsListener, private val context: Context) {

    /**
     * Read once at construction, so it reflects the resources of the context passed in.
     */
    val isTablet: Boolean = context.resources.getBoolean(R.bool.isTablet)

    /**
     * Returns a fresh list on each call. For example, a BIKES ad with techSpecAvailable true, no
     * rating, no finance, a blank insurance URL and a non-blank financeUrl yields only the
     * finance-quote row.
     */
    fun buildFromFpa(fpa: FullPageAd): List<FpaDetailListItem> {
        return mutableListOf<FpaDetailListItem>().apply {
            addTechSpecsItem(this, fpa)
            addZalbeZoRatingItem(this, fpa)
            addMonthlyFinanceItem(this, fpa)
            addHowMuchToInsureItem(this, fpa)
            addFinanceQuoteItem(this, fpa)
        }
    }

    private fun addTechSpecsItem(detailsList: MutableList<FpaDetailListItem>, fpa: FullPageAd) {
        // Bikes never get this row, even when techSpecAvailable is true.
        if (fpa.channel != Channel.BIKES && fpa.techSpecAvailable) {
            detailsList.add(
                FpaDetailListItem(
                    title = context.getString(R.string.techSpecs),
                    iconRes = R.drawable.ic_arrow_right_blue,
                    action = { listener.techSpecsAction(fpa) },
                ),
            )
        }
    }

    private fun addZalbeZoRatingItem(deatilsList: MutableList<FpaDetailListItem>, fpa: FullPageAd) {
        // The row is skipped if expertReviewData is null or its rating is null.
        if (fpa.expertReviewData?.rating != null) {
            deatilsList.add(
                FpaDetailListItem(
                    title = context.getString(R.string.auto_trader_rating),
                    rating = fpa.expertReviewData?.rating,
                    ratingTint = R.color.ui_title,
                    iconRes = R.drawable.ic_launch,
                    action = { listener.zalbeZoRatingsAction(fpa) },
                ),
            )
        }
    }

    private fun addMonthlyFinanceItem(detailsList: MutableList<FpaDetailListItem>, fpa: FullPageAd) {
        // All three checks must pass: finance is available, quoteData has at least one entry, and
        // the ad is not a motorhome or caravan.
        if (fpa.isFinanceAvailable() && !fpa.quoteData.isNullOrEmpty() && !fpa.isMotorhomeOrCaravan) {
            detailsList.add(
                FpaDetailListItem(
                    title = context.getString(R.string.fpa_link_monthly_finance),
                    iconRes = R.drawable.ic_arrow_right_blue,
                    action = { listener.calculateFinanceAction(fpa) },
                ),
            )
        }
    }

    private fun addHowMuchToInsureItem(detailsList: MutableList<FpaDetailListItem>, fpa: FullPageAd) {
        // Motorhomes and caravans never get this row, and a null or blank insurance URL also skips
        // it.
        if (!fpa.isMotorhomeOrCaravan && !fpa.insuranceQuoteUrl.isNullOrBlank()) {
            detailsList.add(
                FpaDetailListItem(
                    title = context.getString(
                        R.string.fpa_link_how_much_to_insure,
                        searchChannelFor(fpa).singularName,
                    ),
                    iconRes = R.drawable.ic_launch,
                    action = { listener.howMuchToInsureAction(fpa) },
                ),
            )
        }
    }

    private fun addFinanceQuoteItem(detailsList: MutableList<FpaDetailListItem>, fpa: FullPageAd) {
        // Null, empty and whitespace-only URLs count as blank. This check does not depend on the
        // monthly-finance conditions, so both finance rows can appear together.
        if (StringUtils.isNotBlank(fpa.financeUrl)) {
            detailsList.add(
                FpaDetailListItem(
                    title = context.getString(R.string.get_a_finance_quote),
                    iconRes = R.drawable.ic_launch,
                    action = { listener.getAFinanceQuoteAction(fpa) },
                ),
            )
        }
    }

    /**
     * Maps the ad's channel to a search route, then the route to a SearchChannel.
     */
    private fun searchChannelFor(fpa: FullPageAd): SearchChannel {
        val searchRoute = NavigationRoute.getSearchRouteForChannel(fpa.channel)
        return SearchChannelFactory.forNavigationRoute(searchRoute)
    }

    /**
     * Each callback receives the ad whose row was tapped.
     */
    interface DetailActionsListener {
        fun techSpecsAction(fpa: FullPageAd)
        fun zalbeZoRatingsAction(fpa: FullPageAd)
        fun calculateFinanceAction(fpa: FullPageAd)
        fun howMuchToInsureAction(fpa: FullPageAd)
        fun getAFinanceQuoteAction(fpa: FullPageAd)
    }
}
