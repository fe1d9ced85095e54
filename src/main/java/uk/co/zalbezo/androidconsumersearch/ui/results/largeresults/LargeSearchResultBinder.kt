/*
 * Binds one search result into the large result card, filling its image, title, price, badges, key
 * facts, finance or leasing block, RRP line and save button. The card is fully redrawn only when
 * the holder shows a different advert id, while the save button is refreshed on every bind.
 * Tapping save either asks to remove the saved advert or tracks and asks to save it, by sending
 * events on the given EventBus. The card's look is then flipped at once. A single image handler in
 * the companion object is shared by all instances of this binder.
 */
package uk.co.zalbezo.androidconsumersearch.ui.results.largeresults

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import org.apache.commons.lang3.StringUtils
import org.koin.java.KoinJavaComponent
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.results.SearchResult
import uk.co.zalbezo.androidconsumersearch.domain.results.additional.AdditionalListingType
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchCriteria
import uk.co.zalbezo.androidconsumersearch.domain.user.RegistrationJourney
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingKey
import uk.co.zalbezo.androidconsumersearch.service.tracking.TrackingUtil
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeAdvertContext
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.PrestigeLinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.linkTrackDataForRemoveAdvert
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultBinder
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultHolder
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultImageHandler
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultsViewHelper
import uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.badges.LargeSearchResultBadgesBinder
import uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.keyfacts.LargeSearchResultKeyFactsBinder
import uk.co.zalbezo.androidconsumersearch.ui.results.page.SearchResultsPageAdapter
import uk.co.zalbezo.androidconsumersearch.ui.search.SearchResultsPageManager

/**
 * The holder type is LargeSearchResultViewHolder, and the data is a nullable SearchResult;
 * localContext is used for the image handler and the badge and key-fact binders.
 */
class LargeSearchResultBinder(private val localContext: Context) :
        SearchResultBinder<LargeSearchResultViewHolder, SearchResult?> {

    /**
     * Returns true when the result's advert id differs from the one the holder last showed; null
     * data returns false and touches nothing.
     */
    override fun bind(appContext: ConsumerSearchApplication?, viewHolder: LargeSearchResultViewHolder?, searchData: SearchResult?,
                      viewHelper: SearchResultsViewHelper, searchCriteria: SearchCriteria?, searchResultsPageAdapter:
                      SearchResultsPageAdapter?, pageManager: SearchResultsPageManager?, eventBus: EventBus?, channel: Channel?): Boolean {
        if (searchData == null) {
            return false
        }
        // StringUtils.equals treats two nulls as equal, so a null holder compared with a result
        // that has a non-null id counts as changed, even though nothing is bound below.
        val advertChanged = !StringUtils.equals(searchData.advertId, viewHolder?.advertId)
        if (appContext != null && viewHolder != null) {
            // Skipping the full rebind for the same advert keeps a recycled card from reloading
            // its images and text each time it is bound again.
            if (advertChanged) {
                viewHolder.advertId = searchData.advertId

                imageHandler.setImage(searchData, getSearchResultHolder(viewHolder), localContext, false)
                setVehicleTitle(viewHolder, searchData.vehicleTitle)
                // setPrice must run before bindFinanceOrLeasing, because the leasing path
                // overwrites the price and the subtitle that setPrice sets and clears.
                setPrice(viewHolder, searchData.formattedPrice)
                setAttentionGrabber(viewHolder, searchData)
                setImageCount(viewHolder, searchData.imageCount)

                val resources = appContext.resources
                setVideoInfo(resources, viewHolder, searchData.hasVideo)

                setRotate360Info(resources, viewHolder, searchData.isThreeSixtyAvailable)

                showAdditionalListing(viewHolder, searchData.additionalListingType, searchData.additionalListingLabel)

                badgesBinder.bind(viewHolder, searchData)
                keyFactsBinder.bind(viewHolder, searchData)
                bindSaveContainer(appContext, eventBus, viewHolder, searchData, viewHelper, searchCriteria)

                // Without search criteria the finance and leasing views keep whatever state the
                // recycled holder last had.
                searchCriteria?.let {
                    bindFinanceOrLeasing(appContext, viewHolder, it, searchData)
                }

                setRrpPrice(viewHolder, searchData, searchCriteria)
            }
            // Runs even when the advert is unchanged, so a save or unsave made elsewhere is
            // reflected when the card is bound again.
            updateSaveButton(appContext, searchData, viewHolder, viewHelper)
        }
        return advertChanged
    }

    override fun getHolderType(): Class<LargeSearchResultViewHolder> {
        return LargeSearchResultViewHolder::class.java
    }

    override fun inflate(inflater: LayoutInflater): View {
        // Inflates with no parent and stores the new holder in the view's tag.
        val inflatedView = inflater.inflate(R.layout.large_search_result, null)
        inflatedView.tag = LargeSearchResultViewHolder(inflatedView)

        return inflatedView
    }

    /**
     * Both binders are fetched through injected(localContext) on every read of the property rather
     * than being held in a field.
     */
    private val badgesBinder: LargeSearchResultBadgesBinder
        get() = LargeSearchResultBadgesBinder.injected(localContext)

    private val keyFactsBinder: LargeSearchResultKeyFactsBinder
        get() = LargeSearchResultKeyFactsBinder.injected(localContext)

    private fun setVehicleTitle(holder: LargeSearchResultViewHolder, title: String?) {
        holder.largeResultVehicleTitle.text = title
    }

    private fun setPrice(holder: LargeSearchResultViewHolder, price: String?) {
        holder.largeResultPrice.text = price
        // Clearing the subtitle stops a recycled card from keeping a leasing "initial payment"
        // label.
        holder.largeResultsPriceSubtitle.text = null
    }

    private fun showAdditionalListing(holder: LargeSearchResultViewHolder, additionalListingType: AdditionalListingType?, additionalListingTitle: String?) {
        // The line shows only when both the listing type and its label are present.
        if (additionalListingType == null || additionalListingTitle == null) {
            holder.additionalListingTitle.visibility = View.GONE
        } else {
            holder.additionalListingTitle.visibility = View.VISIBLE
            holder.additionalListingTitle.text = additionalListingTitle
        }
    }

    private fun setRotate360Info(resources: Resources, holder: LargeSearchResultViewHolder, isRotate360Available: Boolean) {
        if (isRotate360Available) {
            holder.rotate360Text.text = resources.getString(R.string.threeSixty)
            holder.rotate360Text.visibility = View.VISIBLE
            holder.rotate360Icon.visibility = View.VISIBLE
        } else {
            holder.rotate360Text.visibility = View.GONE
            holder.rotate360Icon.visibility = View.GONE
        }
    }

    private fun setVideoInfo(resources: Resources, holder: LargeSearchResultViewHolder, hasVideo: Boolean) {
        if (hasVideo) {
            holder.videoText.text = resources.getString(R.string.video)
            holder.videoText.visibility = View.VISIBLE
            holder.videoIcon.visibility = View.VISIBLE
        } else {
            holder.videoText.visibility = View.GONE
            holder.videoIcon.visibility = View.GONE
        }
    }

    /**
     * Null text hides the grabber; an empty string still shows an empty view.
     */
    private fun setAttentionGrabber(holder: LargeSearchResultViewHolder, searchData: SearchResult?) {
        val attentionGrabber = searchData?.attentionGrabber
        if (attentionGrabber == null) {
            holder.attentionGrabber.visibility = View.GONE
        } else {
            holder.attentionGrabber.text = attentionGrabber
            holder.attentionGrabber.visibility = View.VISIBLE
        }
    }

    private fun setImageCount(holder: LargeSearchResultViewHolder, imageCount: Int?) {
        holder.imageCount.text = imageCount.toString()
    }

    private fun bindFinanceOrLeasing(context: Context, holder: LargeSearchResultViewHolder, searchCriteria: SearchCriteria,
                                     searchData: SearchResult) {
        // A finance search wins over leasing, so a leasing advert in a finance search shows the
        // finance quote and disclaimer, not leasing details.
        if (searchCriteria.isFinanceSearch) {
            setFinanceLeasingVisibility(holder, true, false);
            setMonthlyPayment(holder, searchData.quotePriceCurrencyToDisplay, searchData.quotePriceSuffixToDisplay)
            setFinanceDisclaimer(holder, searchData.financeDisclaimerTitle, searchData.financeDisclaimerBody)
        } else {
            if (searchData.isLeasing) {
                setFinanceLeasingVisibility(holder, false, true);
                // The monthly figure comes from the leasing listing, with the per_month string as
                // its suffix.
                setMonthlyPayment(holder, searchData.leasingListing?.perMonthPaymentFormatted, context.getString(R.string.per_month))
                bindLeasingInitialPayment(context, holder, searchData)
                with(holder) {
                    leasingDescription.text = searchData.leasingListing?.description
                }
            } else {
                // Neither mode applies, so the whole finance group is hidden.
                setFinanceLeasingVisibility(holder, false, false);
            }
        }
    }

    /**
     * The finance group stays visible if either flag is set; for example, finance=false and
     * leasing=true shows the group and the leasing description but hides the disclaimer.
     */
    private fun setFinanceLeasingVisibility(holder: LargeSearchResultViewHolder, financeVisibility: Boolean, leasingVisibility: Boolean) {
        holder.leasingDescription.visibility = if (leasingVisibility) View.VISIBLE else View.GONE
        holder.financeDisclaimer.visibility = if (financeVisibility) View.VISIBLE else View.GONE
        holder.financeGroup.visibility = if (financeVisibility || leasingVisibility) View.VISIBLE else View.GONE
    }

    private fun bindLeasingInitialPayment(context: Context, holder: LargeSearchResultViewHolder, searchData: SearchResult?) {
        // Replaces the cash price set earlier with the leasing initial payment and labels it as
        // such.
        holder.largeResultPrice.text = searchData?.leasingListing?.initialPaymentFormatted
        holder.largeResultsPriceSubtitle.text = context.resources.getString(R.string.initial_payment)
    }

    private fun setMonthlyPayment(holder: LargeSearchResultViewHolder, monthlyPrice: String?, monthlyType: String?) {
        holder.largeResultMonthlyPrice.text = monthlyPrice
        holder.largeResultMonthlyPriceType.text = monthlyType
    }

    private fun setFinanceDisclaimer(holder: LargeSearchResultViewHolder, disclaimerTitle: String?, disclaimerBody: String?) {
        // When either part is missing the disclaimer text is cleared; its visibility is
        // controlled elsewhere.
        if (disclaimerTitle != null && disclaimerBody != null) {
            // With title "Representative example" and body "Borrowing...", the text becomes
            // "Representative example Borrowing..." with the first 24 characters, including the
            // trailing space, in bold.
            val spannable = SpannableStringBuilder()
            val strToBold = StyleSpan(Typeface.BOLD)
            val startIndex = spannable.length
            spannable.append("$disclaimerTitle ")
            // INCLUSIVE_EXCLUSIVE means text appended at the span's end is not included, so the
            // body that follows stays regular weight.
            spannable.setSpan(strToBold, startIndex, spannable.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            spannable.append(disclaimerBody)

            // Sets an immutable copy of the builder's text and spans.
            holder.financeDisclaimer.text = SpannedString.valueOf(spannable)
        } else {
            holder.financeDisclaimer.text = null
        }
    }

    private fun setRrpPrice(holder: LargeSearchResultViewHolder, searchData: SearchResult?, searchCriteria: SearchCriteria?) {
        // The RRP shows only when there is a saving other than "£0", criteria exist and the search
        // is not a finance search.
        if (hasManufacturerRrpSaving(searchData) && searchCriteria != null && !searchCriteria.isFinanceSearch) {
            holder.largeResultRRPPrice.visibility = View.VISIBLE

            // For example, "£24,995" becomes "£24,995 RRP", struck through from start to end.
            val spannableString = SpannableString("${searchData?.formattedManufacturerRRP} RRP")
            spannableString.setSpan(StrikethroughSpan(), 0, spannableString.length, 0)

            holder.largeResultRRPPrice.text = spannableString
        } else {
            holder.largeResultRRPPrice.visibility = View.GONE
        }
    }

    /**
     * Returns false for a null result or a null saving, and only the exact string "£0" counts as
     * no saving; "£1,500" returns true.
     */
    private fun hasManufacturerRrpSaving(searchData: SearchResult?): Boolean {
        return searchData?.formattedManufacturerRRPSaving?.let {
            "\u00a30" != it
        } ?: false
    }

    private fun bindSaveContainer(context: Context, eventBus: EventBus?, viewHolder: LargeSearchResultViewHolder, searchResult: SearchResult,
                                  viewHelper: SearchResultsViewHelper, searchCriteria: SearchCriteria?) {
        // Setting a new listener replaces the old one, so the click always acts on the result
        // captured at the last full rebind.
        viewHolder.saveContainer.setOnClickListener { view ->
            toggleAdvertSaved(context, eventBus, viewHolder, viewHelper, searchResult, searchCriteria)
        }

        updateSaveButton(context, searchResult, viewHolder, viewHelper)

        // Leasing listings hide the save control, so they cannot be saved from this card.
        val saveContainerVisibility = if (searchResult.additionalListingType == AdditionalListingType.LEASING_LISTING) View.GONE else View.VISIBLE
        viewHolder.saveContainer.visibility = saveContainerVisibility
    }

    private fun toggleAdvertSaved(context: Context, eventBus: EventBus?, viewHolder: LargeSearchResultViewHolder, viewHelper: SearchResultsViewHelper,
                                  searchResult: SearchResult, searchCriteria: SearchCriteria?) {
        // A LinkedHashMap keeps the event data in insertion order.
        val eventLdrData = LinkedHashMap<EventKey, Any?>()

        // The current saved state picks the action, so repeated taps alternate between remove and
        // save.
        if (viewHelper.isAdvertSaved(searchResult.advertId)) {
            // Removal sends the id wrapped in a list, while saving below sends the bare id.
            eventLdrData[EventKey.ADVERT_ID] = listOf(searchResult.advertId)

            val linkTrackData = linkTrackDataForRemoveAdvert(searchResult, false)
            // Adds the dealer id for tracking to the link data before it is attached to the remove
            // event.
            linkTrackData.trackingItem.put(TrackingKey.DEALER_ID, TrackingUtil.getDealerIdForTracking(searchResult.retailerId))
            eventLdrData[EventKey.LINK_TRACK_DATA] = linkTrackData

            eventBus?.activateSystemEvent(SystemEvent.REQUEST_REMOVE_ADVERTS, eventLdrData)

            // The card switches to unsaved at once, whatever the event's outcome; with a null
            // eventBus no request is sent, but the look still changes.
            showUnsavedState(context, viewHolder)
        } else {
            eventLdrData[EventKey.ADVERT_ID] = searchResult.advertId
            eventLdrData[EventKey.CHANNEL] = searchResult.channel
            eventLdrData[EventKey.REGISTRATION_CONTEXT] = RegistrationJourney.SAVE_ADVERT

            // Falls back to SEARCH_CARS only when criteria are absent; if the criteria's own route
            // is null, the !! below throws.
            val navigationRoute = if (searchCriteria != null) searchCriteria.navigationRoute else NavigationRoute.SEARCH_CARS
            // The Prestige tracker is looked up from Koin on each save tap and records the
            // advert's dealer, make, model, category, condition, year and price.
            KoinJavaComponent.get<PrestigeLinkTracker>(PrestigeLinkTracker::class.java).trackPrestigeSaveAdvertFromSearchResults(navigationRoute!!,
                    PrestigeAdvertContext(
                            searchResult.advertId,
                            dealerID = searchResult.retailerId,
                            make = searchResult.make,
                            model = searchResult.model,
                            vehicleCategory = searchResult.vehicleCategory,
                            condition = searchResult.condition,
                            year = searchResult.year,
                            price = searchResult.price))

            eventBus?.activateSystemEvent(SystemEvent.REQUEST_SAVE_ADVERT, eventLdrData)

            // As with removal, the saved look is shown before any reply to the request.
            showSavedState(context, viewHolder)
        }
    }

    /**
     * Sets the heart icon and label from the view helper's saved list.
     */
    private fun updateSaveButton(context: Context, searchResult: SearchResult, viewHolder: LargeSearchResultViewHolder, viewHelper: SearchResultsViewHelper) {
        if (viewHelper.isAdvertSaved(searchResult.advertId)) {
            showSavedState(context, viewHolder)
        } else {
            showUnsavedState(context, viewHolder)
        }
    }

    private fun showSavedState(context: Context, viewHolder: LargeSearchResultViewHolder) {
        viewHolder.saveText.text = context.resources.getString(R.string.saved_title)
        viewHolder.saveIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_saved_heart))
    }

    private fun showUnsavedState(context: Context, viewHolder: LargeSearchResultViewHolder) {
        viewHolder.saveText.text = context.resources.getString(R.string.save_title)
        viewHolder.saveIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_save_heart))
    }

    /**
     * Each property reads the holder's view again at the moment it is accessed, so the image
     * handler always sees the holder's current views.
     */
    fun getSearchResultHolder(viewHolder: LargeSearchResultViewHolder): SearchResultHolder {
        return object : SearchResultHolder {
            override val mainImage: ContainedImageView get() = viewHolder.mainImage
            override val primaryThumbnailImage: ContainedImageView get() = viewHolder.topThumbnail
            override val secondaryThumbnailImage: ContainedImageView get() = viewHolder.bottomThumbnail
        }
    }

    companion object {
        /**
         * Held in the companion, so image dimensions it calculates are shared across every
         * instance; clearImageDimensions resets them for all.
         */
        val imageHandler = SearchResultImageHandler()

        fun clearImageDimensions() {
            imageHandler.clearCalculatedImageDimensions()
        }
    }
}
