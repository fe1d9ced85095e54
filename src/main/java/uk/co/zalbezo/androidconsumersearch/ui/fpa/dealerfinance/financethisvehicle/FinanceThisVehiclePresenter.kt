/*
 * Binds a full page advert's default finance quote to the finance view and routes its two click
 * actions to the navigator and analytics. showAdvert stores the advert, picks the quote flagged as
 * displayed by default, fills the view and hides the whole section when the quote or channel is
 * missing. The click listeners are registered in init but act only once an advert has been stored.
 * A dealer-finance advert gets the generic enquiry text and a hidden provider logo, while any
 * other provider keeps the quote figures and logo.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance.financethisvehicle

import java.util.Locale

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.ui.fpa.FullPageAdvertHelper
import uk.co.zalbezo.androidconsumersearch.util.wrappers.ResourcesWrapper
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory

class FinanceThisVehiclePresenter(
        private val financeView: FinanceThisVehicleView,
        private val resourcesWrapper: ResourcesWrapper,
        private val navigator: FinanceThisVehicleNavigator,
        private val analytics: FinanceThisVehicleAnalytics,
        private val composableDependencyFactory: ComposableDependencyFactory,
        private val eventBus: EventBus,
        private val abTestManager: ABTestManager,
) {

    /**
     * Set by showAdvert even when the section ends up hidden; while it is null both click handlers
     * do nothing.
     */
    var fullPageAd: FullPageAd? = null

    private fun onEditQuoteClicked() {
        // Opens the finance calculator for the current advert and records the edit-quote tap, only
        // when an advert has been stored.
        fullPageAd?.let { fullPageAd ->
            navigator.openFinanceCalculator(fpa = fullPageAd)
            analytics.trackButtonClick(
                    button = FinanceThisVehicleAnalytics.Buttons.EDIT_QUOTE,
                    fpa = fullPageAd
            )
        }
    }

    private fun onGetQuoteClicked() {
        fullPageAd?.let { fullPageAd ->
            if (isDealerFinance()) {
                if (abTestManager.isComposableFinanceTestActive()) {
                    // Same rule as showAdvert: the first quote whose isDisplayByDefault is exactly
                    // true; a null or false flag never matches.
                    val defaultTerm =
                            fullPageAd.quoteData?.firstOrNull { it.isDisplayByDefault == true }
                    // When no quote is flagged, the enquiry URI passed here is null.
                    FullPageAdvertHelper.openComposableEnquiry(
                            enquiryUri = defaultTerm?.financeEnquiryFormUri,
                            eventBus = eventBus,
                            fullPageAd = this@FinanceThisVehiclePresenter.fullPageAd,
                            composableProvider = composableDependencyFactory,
                    )
                } else {
                    navigator.openDealerFinanceEnquiry(fpa = fullPageAd)
                }
                analytics.trackButtonClick(
                        button = FinanceThisVehicleAnalytics.Buttons.FINANCE_ENQUIRY,
                        fpa = fullPageAd
                )
            } else {
                // Non-dealer providers use a separate enquiry screen and are tracked under the
                // GET_QUOTE button rather than FINANCE_ENQUIRY.
                navigator.openZutoFinanceEnquiry(fpa = fullPageAd)
                analytics.trackButtonClick(
                        button = FinanceThisVehicleAnalytics.Buttons.GET_QUOTE,
                        fpa = fullPageAd
                )
            }
        }
    }

    /**
     * A missing advert or provider gives a null string, and null never equals the compared name,
     * so it counts as dealer finance; the compare is case-insensitive because the provider is
     * lowercased with the UK locale first.
     */
    fun isDealerFinance(): Boolean {
        val provider = fullPageAd?.financeProvider?.lowercase(Locale.UK)
        return !provider.equals("zuto")
    }

    /**
     * Replaces the disclaimer and button text with the generic finance-enquiry strings and hides
     * the provider logo.
     */
    fun showDefaultContent() {
        financeView.apply {
            setDisclaimerText(disclaimerText = resourcesWrapper.getString(R.string.finance_enquiry_disclaimer))
            setButtonText(buttonText = resourcesWrapper.getString(R.string.finance_enquiry))
            setProviderImageVisible(isVisible = false)
        }
    }

    /**
     * A null or empty URL hides the logo instead of loading it.
     */
    fun updateProviderImage(providerImageUrl: String?) {
        if (providerImageUrl.isNullOrEmpty()) {
            financeView.setProviderImageVisible(isVisible = false)
        } else {
            financeView.apply {
                setProviderImageVisible(isVisible = true)
                setProviderImage(providerUrl = providerImageUrl)
            }
        }
    }

    fun setHidden() {
        financeView.setVisible(isVisible = false)
    }

    fun showAdvert(fullPageAd: FullPageAd) {
        // Stored before validation so the click handlers still see this advert if the view is
        // hidden below.
        this.fullPageAd = fullPageAd

        val channel = fullPageAd.channel
        val quoteData = fullPageAd.quoteData?.firstOrNull { it.isDisplayByDefault == true }

        // Both are needed: the quote fills every field and the channel names the title, so either
        // one missing hides the whole section.
        if (quoteData == null || channel == null) {
            financeView.setVisible(isVisible = false)
            return
        }

        val vatToBePaidUpfront = quoteData.vatToBePaidUpfront
        // VAT counts as paid upfront only when the quote carries a non-empty amount.
        val includesVat = !vatToBePaidUpfront.isNullOrEmpty()

        financeView.apply {
            setVisible(isVisible = true)
            setViewTitle(
                    title = String.format(
                            resourcesWrapper.getString(R.string.finance_this_x),
                            channel.singularName
                    )
            )
            // Missing quote values are shown as empty text rather than the string "null".
            setPrice(price = quoteData.onRoadPrice.orEmpty())
            setDeposit(deposit = quoteData.customerDeposit.orEmpty())
            setDuration(duration = quoteData.duration.orEmpty())
            setMileage(mileage = quoteData.mileage.orEmpty())
            setMonthlyPriceTitle(
                    title = String.format(
                            resourcesWrapper.getString(R.string.monthly_price_title),
                            quoteData.quoteType
                    )
            )
            setMonthlyPriceValue(monthlyPrice = quoteData.monthlyPayment.orEmpty())
            setPriceTitle(
                    channel = fullPageAd.channel,
                    hasVat = includesVat
            )

            val manufacturerDepositContribution = quoteData.manufacturerDepositContribution
            if (!manufacturerDepositContribution.isNullOrEmpty()) {
                setManufacturerDepositContributionSectionVisible(isVisible = true)
                setManufacturerDepositContribution(manufacturerContribution = quoteData.manufacturerDepositContribution)
            } else {
                setManufacturerDepositContributionSectionVisible(isVisible = false)
            }

            // The upfront VAT row appears only for vans with a VAT amount; every other case hides
            // it.
            if (channel == Channel.VANS && includesVat) {
                setVatPayableUpfrontPrice(vat = quoteData.vatToBePaidUpfront)
            } else {
                setVatPayableUpfrontSectionVisible(isVisible = false)
            }
        }

        updateProviderImage(providerImageUrl = fullPageAd.financeThirdPartyLogoUrl)

        // Runs last so that, for dealer finance, it hides the logo that updateProviderImage may
        // just have shown.
        if (isDealerFinance()) {
            showDefaultContent()
        }
    }

    /**
     * Listeners are attached once at construction and read fullPageAd only when tapped.
     */
    init {
        financeView.apply {
            setOnEditQuoteClickListener { onEditQuoteClicked() }
            setOnGetQuoteClickListener { onGetQuoteClicked() }
        }
    }

}
