/*
 * Builds a dealer page that shows the dealer's contact details above or beside the dealer's stock
 * results. onCreateView inflates the page and sets up one of two layouts: on a phone with a plain
 * ListView it adds a dealer header row to the list, and in every other case it uses the links
 * footer from the page layout. When the base class calls populateContactPanel, it writes the name,
 * phone number and address, then wires the directions, distance, email, website and call actions
 * into whichever binding onCreateView set. Once the results are populated, the list's touch
 * listener is chosen after a layout pass.
 */
package uk.co.zalbezo.androidconsumersearch.ui.dsp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.ListView
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentDealerStockPageBinding
import uk.co.zalbezo.androidconsumersearch.databinding.PartialDsvHeaderBinding
import uk.co.zalbezo.androidconsumersearch.databinding.PartialDsvLinksBinding
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.KnownJourneyContexts
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.Referrer
import uk.co.zalbezo.androidconsumersearch.ui.fpa.aboutthisdealer.AbstractAboutThisDealerFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.aboutthisdealer.PhoneAboutThisDealerFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.aboutthisdealer.TabletAboutThisDealerFragment
import uk.co.zalbezo.androidconsumersearch.ui.fpa.advertiser.AdvertiserUtil
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap
import uk.co.zalbezo.androidconsumersearch.ui.nearme.AbstractDealerMapFragment
import uk.co.zalbezo.androidconsumersearch.ui.nearme.PhoneDealerMapFragment
import uk.co.zalbezo.androidconsumersearch.ui.nearme.TabletDealerMapFragment
import uk.co.zalbezo.androidconsumersearch.ui.results.SearchResultsViewHelper
import uk.co.zalbezo.androidconsumersearch.ui.results.largeresults.LargeSearchResultBinder
import uk.co.zalbezo.androidconsumersearch.ui.widget.links.ATLink
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView
import uk.co.zalbezo.androidconsumersearch.util.DealerPageControlHelper
import uk.co.zalbezo.androidconsumersearch.util.formatters.PhoneNumberFormatter

/**
 * A fragment showing a dealer's contact details together with the dealer's stock search results
 */
class DealerStockPageFragment : AbstractDealerStockPageFragment() {

    /**
     * Assigned in onCreateView. The results accessors and the populate methods read it, so calling
     * them before the view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var pageBinding: FragmentDealerStockPageBinding
    /**
     * Assigned only when onCreateView adds the header row to a phone ListView. Each header helper
     * below does nothing while this is null.
     */
    private var headerBinding: PartialDsvHeaderBinding? = null
    /**
     * Assigned in the non-header case. bindLinksPanel and bindEmailAndWebsiteLinks do nothing
     * while this is null.
     */
    private var linksBinding: PartialDsvLinksBinding? = null

    /**
     * Returns true on phones, so header clicks are ignored there and handled only on tablets.
     */
    override fun shouldIgnoreHeaderViewOnClick(): Boolean = !isTablet()

    override fun getResultsViewCount(): Int = (pageBinding.list as AbsListView).count

    override fun getResultsView(): AbsListView = pageBinding.list as AbsListView

    /**
     * Picks the tablet or phone variant at call time, so each call returns a new instance.
     */
    override fun getDealerMapFragment(): AbstractDealerMapFragment = if (isTablet()) TabletDealerMapFragment() else PhoneDealerMapFragment()

    override fun getAboutThisDealerFragment(): AbstractAboutThisDealerFragment = if (isTablet()) TabletAboutThisDealerFragment() else PhoneAboutThisDealerFragment()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with the fragment's own layoutInflater, not the inflater parameter, and does
        // not attach the view to the container.
        pageBinding = FragmentDealerStockPageBinding.inflate(layoutInflater)

        // Phone layouts with a plain list get the dealer header as a list header, otherwise the links footer is used
        if (!(isTablet()) && pageBinding.list is ListView) {
            headerBinding = PartialDsvHeaderBinding.inflate(layoutInflater)
            (pageBinding.list as ListView).addHeaderView(headerBinding!!.root)
        } else {
            linksBinding = pageBinding.partialDvsLinksFooter
        }

        bindHeaderView(pageBinding.root)

        return pageBinding.root
    }

    /**
     * Runs after the base teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        if (!isTablet()) {
            // Called only on phones; tablets leave LargeSearchResultBinder's image dimensions in
            // place.
            LargeSearchResultBinder.clearImageDimensions()
        }
    }

    /**
     * Returns without touching any view if the contact details or their dealer are null, so the
     * views keep their inflated content.
     */
    override fun populateContactPanel() {
        val contactDetails = dealerContactDetails
            ?: return

        val dealer = contactDetails.dealer ?: return

        val formattedPhoneNumber = PhoneNumberFormatter(contactDetails.advertiserPhoneClean).getFormattedPhoneNumber()

        // Falls back to the no_address string when the dealer's address must not be shown, for
        // example when isAddressDisplayable is false.
        val formattedAddress = if (dealer.isAddressDisplayable) dealer.getFormattedAddress() else getString(R.string.no_address)

        // Uses safe calls because these view fields are nullable in the generated binding, which
        // means some layout variants may not contain them.
        pageBinding.dealerName?.text = dealer.getName()
        pageBinding.dealerNumber?.text = formattedPhoneNumber
        pageBinding.dealerAddress?.text = formattedAddress

        headerBinding?.let {
            // The call button shows the formatted number inserted into the call_number_format
            // string.
            it.dealerNumberButton.text = getString(R.string.call_number_format, formattedPhoneNumber)
            it.dealerName.text = dealer.getName()
            it.dealerAddress.text = formattedAddress
        }

        bindLinksPanel(dealer)

        bindEmailAndWebsiteLinks(dealer)

        bindHeaderAddress(dealer)

        bindHeaderContactButtons(dealer)

        // Passes null as the target when there is no header binding.
        loadBitmap(headerBinding?.dealerBanner, dealer.getDealerLogo())
    }

    override fun populateSearchResults() {
        super.populateSearchResults()
        val list = pageBinding.list
        // The post defers the scrollability check until after the pending layout of the new
        // results, so listNotScrollable sees the list as it is actually laid out.
        list.post { this@DealerStockPageFragment.applyTouchListener(list) }
    }

    private fun applyTouchListener(listView: View) {
        // A list that cannot scroll gets no touch listener at all. A scrollable list gets
        // floatingHeaderTouchListener.
        listView.setOnTouchListener(when (SearchResultsViewHelper.listNotScrollable(resultsView)) {
            true -> null
            false -> floatingHeaderTouchListener
        })
    }

    private fun bindLinksPanel(dealer: Dealer) {
        linksBinding?.let { binding ->
            showEnabledLink(binding.getDirections)
            // Both links are shown and enabled whatever the address state. They only receive
            // actions when the address may be displayed.
            showEnabledLink(binding.dealerDistanceLink)

            if (dealer.isAddressDisplayable) {
                setupDirectionsButton(dealer, binding.getDirections)
                showDistanceFromSearch(dealer, binding.dealerDistanceLink)
                binding.dealerDistanceLink.setOnClickListener { showDealerOnMap() }
            }
        }
    }

    private fun bindEmailAndWebsiteLinks(dealer: Dealer) {
        linksBinding?.let {
            // With a null or empty email the button is neither given a listener nor enabled here,
            // so it stays as the layout left it. The website button below follows the same rule.
            val shouldShowEmail = !dealer.getEmailAddress().isNullOrEmpty()

            if (shouldShowEmail) {
                it.emailButton.setOnClickListener(emailDealerClickListener)
                it.emailButton.isEnabled = true
            }

            // Reads the isTablet resource flag directly rather than calling isTablet().
            val url = AdvertiserUtil.getDealerWebsite(dealer, resources.getBoolean(R.bool.isTablet))
            val shouldShowWebsite = !url.isNullOrEmpty()

            if (shouldShowWebsite) {
                it.websiteButton.setOnClickListener(createWebsiteListener(dealer, url))
                it.websiteButton.isEnabled = true
            }
        }
    }

    /**
     * With a displayable address this sets the address text a second time, after
     * populateContactPanel already set it, and wires the directions and distance views. Otherwise
     * it greys out the text and icons.
     */
    private fun bindHeaderAddress(dealer: Dealer) {
        headerBinding?.let { binding ->
            if (dealer.isAddressDisplayable) {
                binding.dealerAddress.text = dealer.getFormattedAddress()
                setupDirectionsButton(dealer, headerBinding?.dealerDirections)
                showDistanceFromSearch(dealer, binding.dealerDistance)
                headerBinding?.let {
                    it.dealerDistance?.setBackgroundResource(R.drawable.link_button_selector)
                    it.dealerDistance?.setOnClickListener { showDealerOnMap() }
                }
            } else {
                binding.dealerAddress.text = getString(R.string.no_address)
                binding.dealerAddress.setTextColor(getColour(R.color.ui_grey))
                setDisabledIcon(binding.dealerDistance, R.drawable.ic_map_pin_grey_disabled)
                setDisabledIcon(binding.dealerDirections, R.drawable.ic_directions_disabled)
            }
        }
    }

    private fun bindHeaderContactButtons(dealer: Dealer) {
        headerBinding?.let { binding ->
            val website = AdvertiserUtil.getDealerWebsite(dealer, resources.getBoolean(R.bool.isTablet))
            val hasWebsite = !website.isNullOrEmpty()
            val hasEmail = !dealer.getEmailAddress().isNullOrEmpty()

            // The email/website panel is shown, and the call button given its listener, only when
            // at least one of website or email exists. With neither, both are left as inflated.
            if (hasWebsite || hasEmail) {
                binding.dspEmailAndWebsitePanel.visibility = View.VISIBLE
                binding.dealerNumberButton.setOnClickListener(createCallDealerListener(dealer))
            }

            if (hasEmail) {
                binding.emailText.setOnClickListener(emailDealerClickListener)
            } else {
                // A missing email leaves emailText with no listener and swaps in a grey disabled
                // icon.
                setDisabledIcon(binding.emailText, R.drawable.ic_email_disabled)
            }

            if (hasWebsite) {
                binding.websiteButton.setOnClickListener(createWebsiteListener(dealer, website))
            } else {
                setDisabledIcon(binding.websiteButton, R.drawable.ic_website_disabled)
            }
        }
    }

    private fun setDisabledIcon(textView: ATTextView, icon: Int) {
        // Sets the icon as the left drawable only; each 0 clears the top, right and bottom
        // drawables.
        textView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
        textView.setTextColor(getColour(R.color.ui_grey))
    }

    private fun showEnabledLink(link: ATLink) {
        link.visibility = View.VISIBLE
        link.isEnabled = true
    }

    /**
     * Delegates with the dealer stock page referrer and journey context. The view may be null, as
     * it is when the header directions view is absent.
     */
    private fun setupDirectionsButton(dealer: Dealer, directionButtonView: View?) {
        DealerPageControlHelper.setupDealerDirectionsButton(
            dealer,
            application,
            directionButtonView,
            dealerContactDetails,
            searchCriteria,
            Referrer.DEALER_STOCK_PAGE,
            KnownJourneyContexts.DEALER_STOCK_LIST_JOURNEY,
            false
        )
    }
}
