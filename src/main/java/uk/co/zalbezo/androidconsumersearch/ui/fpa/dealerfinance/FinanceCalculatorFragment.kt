/*
 * Runs a finance calculator screen for one advert. It seeds request data from the advert's quotes
 * or the user's finance search, asks for quotes through the event bus, and binds each reply into
 * list headers, the type toggle, facet labels, legal text and error views. Two request snapshots
 * drive it: dataBefore is what the shown quotes answer, and dataAfter is what the user has edited;
 * a new request fires only when they differ. Replies arrive through onEvent, facet picks return
 * through onActivityResult, and the first request waits until the fragment has resumed. Continue
 * then opens a dealer enquiry or the provider's web page.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.dealerfinance

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.google.android.material.textfield.TextInputLayout

import java.util.Locale

import org.apache.commons.lang3.BooleanUtils
import org.apache.commons.lang3.StringUtils
import org.koin.android.ext.android.getKoinScope

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.abtesting.ABTestManager
import uk.co.zalbezo.androidconsumersearch.databinding.FragmentFinanceCalculatorBinding
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceCalculatorData
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceCalculatorRequestData
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceInfo
import uk.co.zalbezo.androidconsumersearch.domain.dealerfinance.FinanceSelectionFacet
import uk.co.zalbezo.androidconsumersearch.domain.fpa.AbridgedFullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.domain.search.SearchRefinement
import uk.co.zalbezo.androidconsumersearch.extensions.getBoolean
import uk.co.zalbezo.androidconsumersearch.extensions.putBoolean
import uk.co.zalbezo.androidconsumersearch.extensions.putSerializable
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.QuoteData
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.HandsetEvent
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSEventSubType
import uk.co.zalbezo.androidconsumersearch.service.tracking.ods.ODSTracking
import uk.co.zalbezo.androidconsumersearch.service.tracking.page.PageTracker
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView
import uk.co.zalbezo.androidconsumersearch.ui.image.task.loadBitmap
import uk.co.zalbezo.androidconsumersearch.ui.keyboard.KeyboardHelper
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration
import uk.co.zalbezo.androidconsumersearch.ui.navigation.withOnlyTitle
import uk.co.zalbezo.androidconsumersearch.ui.widget.buttons.ATToggleButton
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATRequestEditText
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView
import uk.co.zalbezo.androidconsumersearch.util.AdvertUtil
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper
import uk.co.zalbezo.androidconsumersearch.util.ImageUriFormatter
import uk.co.zalbezo.androidconsumersearch.util.showAlertDialog
import uk.co.zalbezo.androidconsumersearch.util.extensions.isNonNullOrEmpty
import uk.co.zalbezo.composable.domain.ComposableDependencyFactory
import uk.co.zalbezo.composable.uri.ComponentTrackingBundle

class FinanceCalculatorFragment : BaseFragment() {

    /**
     * Request data that the currently shown quotes were calculated from; applyCalculatorData(true)
     * copies dataAfter into it once a reply is applied.
     */
    private var dataBefore: FinanceCalculatorRequestData? = null
    /**
     * Request data as edited by the user (deposit, term, mileage); requestCalculationIfChanged
     * sends it when it no longer equals dataBefore, and an offline event restores it from
     * dataBefore.
     */
    private var dataAfter: FinanceCalculatorRequestData? = null
    /**
     * Latest reply; seeded from the advert's quotes in onCreate and replaced wholesale on each
     * successful response, so a null reply pops the screen.
     */
    private var calculatorData: FinanceCalculatorData? = null
    private lateinit var adapter: FinanceQuoteListAdapter
    /**
     * Index into both quotes and financeOptions; null until it is restored, picked by setupToggle
     * from the display-by-default quote, forced to 0 when only one option exists, or set by the
     * toggle.
     */
    private var selectedTabPosition: Int? = null
    private var advert: AbridgedFullPageAd? = null
    /**
     * Facet lists kept across replies: a reply replaces one only when none is held yet or the
     * reply brings a non-empty list, so an empty reply keeps the earlier choices.
     */
    private var termFacets: ArrayList<FinanceSelectionFacet>? = null
    private var mileageFacets: ArrayList<FinanceSelectionFacet>? = null
    /**
     * Deposit as displayed, possibly with a pound sign and commas, e.g. "£1,500"; it is stripped
     * before it goes into request data.
     */
    private var cashDeposit: String? = null
    /**
     * Pending facet choice from the selection screen; while both this and facetType are set,
     * onViewCreated reloads instead of restoring, and requestCalculation overrides mileage or term
     * with it.
     */
    private var selectedFacetValue: String? = null
    private var facetType: FacetType? = null
    /**
     * True when the last continue tap fired a new request; the next applyCalculatorData clears it
     * without re-running toggle setup.
     */
    private var dataChanged: Boolean = false
    /**
     * Guards trackCalculatorClick so the calculator-click event fires once per screen, and it is
     * carried across saved state.
     */
    private var alreadyTracked: Boolean = false
    private val depositKey = "keyDeposit"

    private lateinit var financeCalculatorFragmentBinding: FragmentFinanceCalculatorBinding
    private lateinit var composableDependencyFactory: ComposableDependencyFactory

    /**
     * Holds the first quote request until doResume, so the request is not fired before the
     * fragment is resumed.
     */
    private val deferredActions = DeferredActionRunner()

    /**
     * Resolved from Koin when the fragment object is constructed; launchEnquiry reads it to choose
     * the composable enquiry path.
     */
    private val abTestManager: ABTestManager = org.koin.java.KoinJavaComponent.get(ABTestManager::class.java)

    /**
     * Only these two events reach onEvent; any other would be logged as unexpected.
     */
    override fun getEventsToListenFor(): MutableList<SystemEvent> = mutableListOf(
        SystemEvent.FINANCE_CALCULATOR_DATA_RETRIEVED,
        SystemEvent.NETWORK_OFFLINE
    )

    /**
     * Sent to the facet selection screen and returned in its result; titleId is the string
     * resource attached to each type.
     */
    enum class FacetType(@StringRes val titleId: Int) {
        TERM(R.string.term),
        MILEAGE(R.string.annual_mileage)
    }

    // Holds an action until the fragment has resumed, then runs it
    class DeferredActionRunner {
        /**
         * Once set it stays true, so every later runWhenReady call executes straight away.
         */
        private var ready: Boolean = false
        private var pendingAction: (() -> Unit)? = null

        /**
         * Before readiness only one action is held; a second call replaces the first rather than
         * queueing both.
         */
        fun runWhenReady(action: () -> Unit) {
            if (ready) {
                action()
            } else {
                pendingAction = action
            }
        }

        /**
         * Runs the held action at most once and drops it, so a repeated resume does not fire the
         * same request again.
         */
        fun markReady() {
            ready = true
            pendingAction?.invoke()
            pendingAction = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The advert is the only argument, put there by createArguments; a missing or mistyped
        // value leaves advert null and skips the fresh-start seeding below.
        val args = arguments
        if (args != null) {
            advert = args.getSerializable(SIS_KEY_ABRIDGED_FPA) as? AbridgedFullPageAd
        }

        // Built per fragment; launchEnquiry uses it to build the action executor for the
        // composable enquiry form.
        composableDependencyFactory = ComposableDependencyFactory.forFragment(this)

        // Restore path: each field written in onSaveInstanceState is read back under the same key.
        if (savedInstanceState != null) {
            // Bundle.getInt returns 0 when no position was saved, so a position that was null
            // before recreation comes back as 0.
            selectedTabPosition = savedInstanceState
                    .getInt(KEY_SELECTED_TAB_POS)
            calculatorData = savedInstanceState.getSerializable(KEY_CALCULATOR_DATA) as? FinanceCalculatorData
            dataBefore = savedInstanceState
                    .getSerializable(KEY_DATA_BEFORE) as? FinanceCalculatorRequestData
            dataAfter = savedInstanceState
                    .getSerializable(KEY_DATA_AFTER) as? FinanceCalculatorRequestData

            // From API 33 the class-checked getSerializable overload is used; older releases fall
            // back to the deprecated untyped call, and both results are cast to the list type.
            termFacets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable(
                    StorageKey.KEY_TERM_FACETS.name,
                    java.util.ArrayList::class.java) as ArrayList<FinanceSelectionFacet>?
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable(
                    StorageKey.KEY_TERM_FACETS.name) as ArrayList<FinanceSelectionFacet>?
            }

            mileageFacets = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                savedInstanceState.getSerializable(
                    StorageKey.KEY_MILEAGE_FACETS.name,
                    java.util.ArrayList::class.java) as ArrayList<FinanceSelectionFacet>?
            } else {
                @Suppress("DEPRECATION")
                savedInstanceState.getSerializable(
                    StorageKey.KEY_MILEAGE_FACETS.name) as ArrayList<FinanceSelectionFacet>?
            }

            cashDeposit = savedInstanceState.getString(depositKey)
            alreadyTracked = savedInstanceState.getBoolean(
                StorageKey.TRACK_ALREADY_FIRED, false)
        } else {
            // Fresh start: the first request is built from the advert, which must be present for
            // any seeding to happen.
            advert?.let { ad ->
                val data = ad.quoteData

                // The advert's own quotes are shown until the first reply replaces calculatorData.
                calculatorData = FinanceCalculatorData().apply { quotes = data }

                if (data != null && data.isNotEmpty()) {

                    //if there's a deposit from SRP then add that to our request data
                    val criteria = searchCriteriaFromSearchManager

                    // A finance search from the results list can supply all three values; they are
                    // used only when deposit, mileage and term are all non-blank, otherwise the
                    // first quote decides below.
                    if (criteria?.isFinanceSearch == true) {
                        cashDeposit = criteria.getParameterValue(SearchRefinement.FINANCE_DEPOSIT)
                        val mileage = criteria.getParameterValue(SearchRefinement.FINANCE_YEARLY_MILEAGE)
                        val term = criteria.getParameterValue(SearchRefinement.FINANCE_TERM)

                        if (selectedFacetValue == null
                            && StringUtils.isNotBlank(cashDeposit)
                            && StringUtils.isNotBlank(mileage)
                            && StringUtils.isNotBlank(term)) {
                            dataBefore = FinanceCalculatorRequestData(
                                ad.advertId,
                                cashDeposit,
                                mileage,
                                term,
                                ad.channel)
                        }
                    }


                    // Fallback: take the deposit and duration of the first advert quote, so the
                    // request matches the quote shown initially.
                    if (dataBefore == null) {
                        val quote = data[0]
                        dataBefore = FinanceCalculatorRequestData(
                            ad.advertId,
                            ad.channel,
                            quote.customerDepositUnformatted,
                            quote.duration)
                    }


                } else {
                    // Without quotes only the advert id and channel go into the request, leaving
                    // deposit, mileage and term unset.
                    dataBefore = FinanceCalculatorRequestData(ad.advertId, ad.channel)
                }

                // dataAfter starts as a copy with the same values until the user edits; if cloning
                // fails dataAfter stays null and requestCalculation later returns without firing.
                try {
                    dataAfter = dataBefore?.clone() as FinanceCalculatorRequestData
                } catch (ignored: CloneNotSupportedException) {
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        financeCalculatorFragmentBinding = FragmentFinanceCalculatorBinding.inflate(inflater, container, false)
        return financeCalculatorFragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setup list
        adapter = FinanceQuoteListAdapter(activity, advert?.channel, eventBus, isPhoneOrTabPortrait(), false)
        financeCalculatorFragmentBinding.quoteRowsList.adapter = adapter
        financeCalculatorFragmentBinding.quoteRowsList.onItemClickListener = adapter
        addListHeaders()

        // title
        bindAdTitle()

        // populate from stored data if available
        val changedFacet = facetType != null && selectedFacetValue != null
        // The screen is rebuilt without a network call only when saved state already holds finance
        // options.
        if (savedInstanceState != null && calculatorData?.financeOptions != null && !changedFacet) {
            bindQuoteDetails()
            bindLegalText()
            setupToggle()
            bindFinanceInfoRows()
            applyCalculatorData(true)
        }
        else {
            // load quotes
            loadQuotes()
        }

        // Dealer-provided finance relabels the continue button; other providers keep the layout's
        // label.
        if (advert?.financeProvider == "DEALER") {
            financeCalculatorFragmentBinding.calculatorContinueButton.text = getString(R.string.dealerFinanceButtonText)
        }

        financeCalculatorFragmentBinding.calculatorContinueButton.setOnClickListener(continueClickListener)

        KeyboardHelper.closeKeyboard(this.view)
    }

    override fun doResume() {
        // Marks the runner ready, releasing a request queued by loadQuotes before the resume.
        deferredActions.markReady()
    }

    override fun onDestroy() {
        super.onDestroy()
        dataBefore = null
        dataAfter = null
        calculatorData = null
        advert = null
    }

    override fun onEvent(event: SystemEvent, eventParams: MutableMap<EventKey, Any>?) {
        when (event) {
            SystemEvent.FINANCE_CALCULATOR_DATA_RETRIEVED -> handleDataRetrieved(eventParams)
            // Offline with facet lists already loaded, applyCalculatorData(false) rolls dataAfter
            // back to dataBefore and rebinds the existing quotes; with nothing loaded the screen
            // is popped.
            SystemEvent.NETWORK_OFFLINE -> if(calculatorData?.mileageFacets != null && calculatorData?.termFacets != null) applyCalculatorData(false) else fragmentManager()?.popBackStack()
            else -> LogFactory.e("Unexpected event received in FinanceCalculatorFragment")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // A null position is not written, which is why restore reads back 0.
        selectedTabPosition?.let {
            outState.putInt(KEY_SELECTED_TAB_POS, it)
        }
        outState.putSerializable(KEY_CALCULATOR_DATA, calculatorData)

        outState.putSerializable(KEY_DATA_BEFORE, dataBefore)
        outState.putSerializable(KEY_DATA_AFTER, dataAfter)
        outState.putSerializable(StorageKey.KEY_MILEAGE_FACETS, mileageFacets)
        outState.putSerializable(StorageKey.KEY_TERM_FACETS, termFacets)
        outState.putSerializable(depositKey, cashDeposit)
        outState.putBoolean(StorageKey.TRACK_ALREADY_FIRED, alreadyTracked)

    }

    override fun getNavigationConfiguration(): NavigationConfiguration = withOnlyTitle("Finance calculator")

    /**
     * The title view differs between the phone/portrait and tablet-landscape layouts, and the
     * advert image is only loaded on phone or portrait.
     */
    private fun bindAdTitle() {
        advert?.let { ad ->
            getTextView(titleViewId)?.text = ad.title
            if (isPhoneOrTabPortrait()) {
                loadAdImage()
            }
        }
    }

    private fun bindFinanceInfoRows() {
        val facetData = calculatorData

        val options = facetData?.financeOptions
        if (view != null && options != null && options.isNotEmpty()) {
            // With several options the current selection is kept, which may still be null and then
            // binds nothing; a single option always selects index 0.
            selectedTabPosition = if (options.size > 1) {
                selectedTabPosition
            } else {
                0
            }
            selectedTabPosition?.let { position ->
                val selectedInfo = options[position]
                val infoRows = selectedInfo.rows

                // Both branches set the rows and the quote type; only the non-error branch calls
                // notifyDataSetChanged.
                if (adapter.hasError()) {
                    adapter.setFinanceInfoRows(infoRows)
                    adapter.setSelectedQuoteType(selectedInfo.shortTitle)
                } else {
                    adapter.setFinanceInfoRows(infoRows)
                    adapter.setSelectedQuoteType(selectedInfo.shortTitle)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Needs both options and quotes. Exactly two quotes show the two-label toggle; any other count
     * shows the first quote's type as plain text.
     */
    private fun setupToggle() {

        val options = calculatorData?.financeOptions
        val quotes = calculatorData?.quotes

        val hasOptions = !options.isNullOrEmpty()
        val hasQuotes = !quotes.isNullOrEmpty()

        if (view != null && hasOptions && hasQuotes && quotes != null) {
            val toggle = financeCalculatorFragmentBinding.root.findViewById<ATToggleButton>(R.id.financeToggle)!!
            val quoteType = financeCalculatorFragmentBinding.root.findViewById<TextView>(R.id.singleFinanceTypeText)!!

            //if there are two finance types show the toggle
            if ( quotes.size == 2 ) {
                // Only the first quote flagged display-by-default is chosen, and only when no
                // position is set yet, so a restored or toggled choice is kept.
                quotes.forEachIndexed { idx, quote ->
                    if (quote.isDisplayByDefault && selectedTabPosition == null) selectedTabPosition = idx
                }
                toggle.setLabels(quotes[0].quoteType, quotes[1].quoteType)
                toggle.visibility = View.VISIBLE
                quoteType.visibility = View.GONE
            } else {
                toggle.visibility = View.GONE
                quoteType.text = quotes[0].quoteType
                quoteType.visibility = View.VISIBLE
            }

            // The toggle is set up even when hidden, starting at the position mapped from
            // selectedTabPosition.
            toggle.setup(financeToggleAction, ATToggleButton.SelectedState.getTogglePosition(selectedTabPosition), true)
        }
    }

    private val financeToggleAction = object : ATToggleButton.ATToggleButtonAction {
        override fun left() {
            onFinanceTypeChanged(ATToggleButton.SelectedState.LEFT)
        }

        override fun right() {
            onFinanceTypeChanged(ATToggleButton.SelectedState.RIGHT)
        }
    }

    /**
     * Binds deposit, monthly payment and facet labels for the quote at selectedTabPosition;
     * nothing happens while the position is null, and the position must be inside the quotes list.
     */
    private fun bindQuoteDetails() {
        val quoteData = calculatorData
        val quotes = quoteData?.quotes

        selectedTabPosition?.let { position ->
            if ( quotes != null && quotes.isNotEmpty()) {
                val quote = quotes[position]

                // If the customer deposit is a decimal, strip away the bit after the decimal point.
                var deposit = quote.customerDeposit!!
                val decimalIndex = deposit.indexOf(".")
                if (decimalIndex != -1) {
                    deposit = deposit.substring(0, decimalIndex)
                }
                cashDeposit = deposit

                financeCalculatorFragmentBinding.root.findViewById<View>(R.id.financeTypesExplainedContainer)!!
                    .setOnClickListener(explainedClickListener)

                val monthlyValue = quote.monthlyPayment
                val quoteType = quote.quoteType
                bindMonthlyPayment(monthlyValue, quoteType)
            }

            // Listeners are attached again on every bind; the field then shows cashDeposit, which
            // is the quote's deposit whenever quotes exist.
            val depositField = financeCalculatorFragmentBinding.root.findViewById<ATRequestEditText?>(R.id.cashDepositValue)
            if (depositField != null) {
                depositField.setOnEditorActionListener(depositEditorActionListener)
                depositField.requestListener = depositRequestListener
                depositField.setOnTouchListener(depositTouchListener)
                depositField.setText(cashDeposit)
            }

            bindFacetLabels()
        }
    }

    /**
     * The suffix is formatted with the quote type and made visible again, reversing the phone
     * error state's hiding of it.
     */
    private fun bindMonthlyPayment(monthlyPrice: String, quoteType: String) {
        getTextView(priceViewId)?.text = monthlyPrice
        getTextView(suffixViewId)?.text = getString(R.string.finance_calculator_monthly_price_suffix, quoteType)
        findViewById(suffixViewId)?.visibility = View.VISIBLE
    }

    /**
     * Each id getter picks the phone/portrait view or its tablet-landscape counterpart, since the
     * two layouts use different ids for the same role.
     */
    private val titleViewId: Int
        get() = if (isPhoneOrTabPortrait()) R.id.finance_ad_title else R.id.financeAdTitleTablet

    private val suffixViewId: Int
        get() = if (isPhoneOrTabPortrait()) R.id.monthlyPriceSuffix else R.id.monthlyPriceSuffixTablet

    private val priceViewId: Int
        get() = if (isPhoneOrTabPortrait()) R.id.financeAdPrice else R.id.financeAdPriceTablet

    /**
     * Runs only when both facet lists are held; a list with no selected facet formats its label
     * with null.
     */
    private fun bindFacetLabels() {
        val term = termFacets
        val mileage = mileageFacets
        if (view != null && term != null && mileage != null) {
            val mileageValue = financeCalculatorFragmentBinding.root.findViewById<TextView>(R.id.mileageValue)!!
            val selectedMileage = mileage.firstOrNull { it.isSelected }
            mileageValue.text = getString(R.string.formatted_mileage_value, selectedMileage?.displayName)

            val selectedTerm = term.firstOrNull { it.isSelected }
            bindRepaymentTerm(selectedTerm?.displayName)

            mileageValue.setOnClickListener(mileageClickListener)
            financeCalculatorFragmentBinding.root.findViewById<TextView>(R.id.repaymentValue)!!.setOnClickListener(termClickListener)
        }
    }

    /**
     * The display name must be a whole number of months, as toInt throws otherwise. 36 divides by
     * 12 and shows as 3 years; 18 shows as 18 months.
     */
    private fun bindRepaymentTerm(termDisplayName: String?) {
        val termText = termDisplayName?.let { termDisplayName.toInt() }

        termText?.let { months ->
            val repaymentTerm = financeCalculatorFragmentBinding.root.findViewById<TextView>(R.id.repaymentValue)!!

            if (months % 12 == 0) {
                val years = months / 12
                repaymentTerm.text = resources.getQuantityString(R.plurals.formatted_repayment_term, years, years)
            }
            else {
                repaymentTerm.text = resources.getQuantityString(R.plurals.formatted_repayment_value, months, months)
            }

        }

    }

    /**
     * Provider paragraphs and the second legal block are each joined with a blank line between
     * paragraphs and bound independently of each other.
     */
    private fun bindLegalText() {

        val providerLegalText = calculatorData?.thirdPartyLegalTextParagraphs
        val zalbeZoLegalText = calculatorData?.zalbeZoLegalTextParagraphs


        val autoTextView = financeCalculatorFragmentBinding.root.findViewById<ATTextView?>(R.id.zalbeZoLegalTextView)

        providerLegalText?.let {
            getTextView(R.id.financeProviderLegalText)?.text = StringUtils.join(it, "\n\n")
            val linkName = calculatorData?.legalTextDisplayValue
            val linkUri = calculatorData?.legalTextLink

            val disclaimerLinkTextView = financeCalculatorFragmentBinding.root.findViewById<ATTextView?>(R.id.financeCalculatorLegalTextLink)
            // The link is shown in the action colour only when a name, a target and its view all
            // exist; otherwise it is hidden and the legal text below gets 8 px side margins and a
            // 24 dp top margin.
            if (linkName != null && linkUri != null && disclaimerLinkTextView != null) {
                disclaimerLinkTextView.let { disclaimer ->
                    disclaimer.text = linkName
                    context?.let {
                        disclaimer.setTextColor(ContextCompat.getColor(it, R.color.ui_action))
                    }
                    disclaimer.setOnClickListener { view -> onLegalLinkClick(linkUri, view) }
                }
            } else {
                disclaimerLinkTextView?.visibility = View.GONE
                val disclaimerLayoutParams = financeCalculatorFragmentBinding.root.findViewById<ATTextView?>(R.id.zalbeZoLegalTextView)?.layoutParams as LinearLayout.LayoutParams?
                disclaimerLayoutParams?.let {
                    it.setMargins(8, AndroidUtils.convertDpToPixels(resources, 24), 8, 0)
                    autoTextView?.layoutParams = disclaimerLayoutParams
                }
            }
        }

        zalbeZoLegalText?.let {
            autoTextView?.text = StringUtils.join(it, "\n\n")
        }

    }

    /**
     * Opens the link through the event bus's OPEN_WEB_PAGE handling; the clicked view is not used.
     */
    private fun onLegalLinkClick(textLink: String, view: View) {
        fireEvent(SystemEvent.OPEN_WEB_PAGE, EventBus.createEventParam(EventKey.URL, textLink))
    }

    /**
     * Both facet listeners pass the lists inside calculatorData, not the kept termFacets and
     * mileageFacets fields.
     */
    private val mileageClickListener = View.OnClickListener { view ->
        openFacetSelection(calculatorData?.mileageFacets, FacetType.MILEAGE)
    }

    private val termClickListener = View.OnClickListener { view ->
        openFacetSelection(calculatorData?.termFacets, FacetType.TERM)
    }

    /**
     * The selection screen gets the facets, type and channel; its result comes back to
     * onActivityResult under REQUEST_CODE_FACET_SELECTED.
     */
    private fun openFacetSelection(facets: ArrayList<FinanceSelectionFacet>?, facetType: FacetType) {

        val facetFragment: Fragment = FinanceFacetSelectionFragment()
        val facetArguments = Bundle()
        facetArguments.putSerializable(StorageKey.FINANCE_FACETS, facets)
        facetArguments.putSerializable(StorageKey.FACET_TYPE, facetType)
        facetArguments.putSerializable(StorageKey.CHANNEL, advert?.channel)
        facetFragment.arguments = facetArguments
        facetFragment.setTargetFragment(this, REQUEST_CODE_FACET_SELECTED)
        FragmentHelper.launchFragmentFullScreen(fragmentManager(), facetFragment, true)
    }

    /**
     * Fires a request when no baseline exists or the edits differ from it, disabling continue
     * until applyCalculatorData enables it again; returns whether a request fired.
     */
    private fun requestCalculationIfChanged(): Boolean {
        if (dataBefore == null || dataBefore != dataAfter) {
            // data has changed so should re-fire request
            fireEvent(SystemEvent.REQUEST_FINANCE_CALCULATOR_DATA, EventBus.createEventParam(EventKey.FINANCE_CALCULATOR_DATA, dataAfter))
            financeCalculatorFragmentBinding.calculatorContinueButton.isEnabled = false
            return true
        }
        return false
    }

    /**
     * The explained header hides on error; the representative example title also hides on tablet
     * landscape.
     */
    private fun setErrorVisible(hasError: Boolean) {

        val headerView: View = financeCalculatorFragmentBinding.root.findViewById<View>(R.id.financeTypesExplainedContainer)!!

        headerView.visibility = if (hasError) View.GONE else View.VISIBLE

        val title: View = financeCalculatorFragmentBinding.root.findViewById<View>(R.id.representativeExampleTitle)!!

        title.visibility = if(hasError
            || (isTablet() && !isPhoneOrTabPortrait())
        ) View.GONE else View.VISIBLE
    }

    /**
     * With edits pending, the first tap only recalculates and the enquiry opens on a later tap,
     * unless the data skips calculation. The tap is tracked either way.
     */
    private val continueClickListener = View.OnClickListener { view ->
        dataChanged = requestCalculationIfChanged()
        if (BooleanUtils.isTrue(dataBefore?.skipCalculation)) {
            launchEnquiry()
        } else if (!dataChanged) {
            launchEnquiry()
        }

        trackContinueButton()
    }

    /**
     * Handles the keyboard Done action. The two deposits are compared before
     * updateDepositFromInput changes dataAfter.
     */
    private val depositEditorActionListener = TextView.OnEditorActionListener { view, actionId, _ ->
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            val previousDeposit = dataBefore?.deposit
            val currentDeposit = dataAfter?.deposit

            val unchangedDeposit = previousDeposit == currentDeposit

            when {
                // Empty input or a lone pound sign becomes a formatted zero; an unchanged deposit
                // is just reformatted.
                view.text.isNullOrBlank() || view.text.toString() == "£" -> {
                    view.text = AdvertUtil.getFormattedPrice("0")
                }
                unchangedDeposit -> {
                    view.text = AdvertUtil.getFormattedPrice(view.text.toString())
                }
            }

            updateDepositFromInput()
            requestCalculationIfChanged()
            view.clearFocus()

            KeyboardHelper.closeKeyboard(this@FinanceCalculatorFragment.view)
        }
        // Returning false leaves the action unconsumed, so the default editor handling still runs.
        false
    }

    /**
     * A further trigger on the deposit field; it runs the same update and request as Done.
     */
    private val depositRequestListener = ATRequestEditText.ATRequestEditTextListener { onDepositRequested() }

    private fun onDepositRequested() {
        updateDepositFromInput()
        requestCalculationIfChanged()
    }

    private val explainedClickListener = View.OnClickListener { onExplainedClick(it) }

    /**
     * The options are copied into an ArrayList so they can be put in the bundle; with no options
     * an empty list is passed.
     */
    private fun onExplainedClick(view: View) {
        val arguments = Bundle()
        val viewData = ArrayList<FinanceInfo>()
        calculatorData?.financeOptions?.let {
            viewData.addAll(it)
        }
        arguments.putSerializable(KEY_FINANCE_INFO_DATA, viewData)
        arguments.putSerializable(StorageKey.CHANNEL, advert?.channel)
        val explainedFragment: Fragment = FinanceExplainedFragment()
        explainedFragment.arguments = arguments
        FragmentHelper.launchFragmentFullScreen(fragmentManager(), explainedFragment, true)

        LinkTracker.trackFinanceTypesExplained(eventBus, advert?.channel)
    }

    /**
     * Tracks a deposit tap on press; returning false lets the field handle the touch as usual.
     */
    private val depositTouchListener = View.OnTouchListener { view, event ->
        if (event.action == MotionEvent.ACTION_DOWN) {
            view.performClick()
            LinkTracker.trackDealerFinanceCashDeposit(eventBus, advert?.channel)
        }
        false
    }

    /**
     * Parses the deposit field into dataAfter.deposit. "£12,500" loses its pound sign and comma
     * and becomes 12500; text that still fails to parse, e.g. "12.5", gives 0, and blank text
     * gives "0".
     */
    private fun updateDepositFromInput() {

        var deposit = "0"

        // Every deposit update counts as a calculator interaction, but trackCalculatorClick
        // reports only the first one.
        trackCalculatorClick()

        val depositText = financeCalculatorFragmentBinding.root.findViewById<ATRequestEditText>(R.id.cashDepositValue)!!.text.toString()

        if (StringUtils.isNotBlank(depositText)) {

            var textToBeParsed = depositText.replace("£", "")

            if (StringUtils.isNotBlank(textToBeParsed)) {
                textToBeParsed = textToBeParsed.replace(",", "")
                var enteredValue = 0
                if (StringUtils.isNotBlank(textToBeParsed)) {
                    try {
                        enteredValue = textToBeParsed.toInt()
                    } catch (e: NumberFormatException) {
                        // keep the deposit at 0
                    }

                }

                // On phone or portrait, a deposit at or above the VAT-inclusive price scrolls the
                // list back to the top.
                if (advert != null
                    && advert!!.priceIncludingVAT != null
                    && enteredValue >= advert!!.priceIncludingVAT!!.toInt()
                    && isPhoneOrTabPortrait()) {

                    financeCalculatorFragmentBinding.quoteRowsList.smoothScrollToPositionFromTop(0, 0)
                }

                // cashDeposit keeps the typed text with its symbols, while the request gets only
                // the digits.
                cashDeposit = depositText
                deposit = enteredValue.toString()
            }
        }

        dataAfter?.deposit = deposit
    }

    /**
     * An error string shows a pop-up and leaves all data untouched; the loader is hidden in every
     * case.
     */
    private fun handleDataRetrieved(eventParams: Map<EventKey, Any?>?) {
        val errorMessage = EventBus.getParameter(EventKey.NETWORK_ERROR, eventParams) as String?

        if (StringUtils.isNotBlank(errorMessage)) {
            AndroidUtils.displayPopUpMessage(activity, errorMessage, true)
        }
        else {
            val financeCalculatorData = EventBus.getParameter(EventKey.FINANCE_CALCULATOR_DATA, eventParams) as FinanceCalculatorData?
            calculatorData = financeCalculatorData
            calculatorData?.let { data ->

                if (data.quotes.isNonNullOrEmpty()) {

                    val newTermFacets = data.termFacets

                    // Facets are taken from the reply only when it has quotes, and a list is
                    // replaced only when none is held or the new one is non-empty.
                    if (termFacets == null || (newTermFacets != null && newTermFacets.isNotEmpty())) {
                        termFacets = newTermFacets
                    }

                    val newMileageFacets = data.mileageFacets

                    if (mileageFacets == null || (newMileageFacets != null && newMileageFacets.isNotEmpty())) {
                        mileageFacets = newMileageFacets
                    }
                }

                // dataAfter is rebuilt from the selected facets and the displayed deposit; e.g. a
                // deposit of "£1,500" and a mileage value of "10,000" become 1500 and 10000.
                val selectedMileage = mileageFacets?.firstOrNull { it.isSelected }
                val selectedTerm = termFacets?.firstOrNull { it.isSelected }
                val selectedDeposit = cashDeposit?.replace("£", "")?.replace(",", "")
                val selectedYearlyMileage = selectedMileage?.value?.replace(",", "")

                val refreshedQuoteRequestData = FinanceCalculatorRequestData(advert?.advertId,
                    selectedDeposit,
                    selectedYearlyMileage,
                    selectedTerm?.value,
                    advert?.channel
                )

                dataAfter = refreshedQuoteRequestData

                // Passing true copies this rebuilt request into dataBefore, so the reply becomes
                // the new baseline.
                applyCalculatorData(true)
            }
            // A reply without calculator data closes the screen.
            if (calculatorData == null) {
                FragmentHelper.popBackStack(fragmentManager())
            }
        }
        setLoading(false)
    }

    @Deprecated("Deprecated override onActivityResult, use newer api instead", ReplaceWith("ActivityResultLauncher"))
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only a successful result carrying data is kept; the values stay set afterwards, so each
        // later request applies the same override.
        if (requestCode == REQUEST_CODE_FACET_SELECTED && resultCode == Activity.RESULT_OK && data != null) {
            facetType = data.getSerializableExtra(KEY_FACET_TYPE) as FacetType
            selectedFacetValue = data.getStringExtra(KEY_SELECTED_FACET)
        }
    }

    /**
     * The loader shows at once, while the request itself waits until the runner is ready.
     */
    private fun loadQuotes() {
        setLoading(true)
        deferredActions.runWhenReady {
            requestCalculation()
        }
    }

    private fun setLoading(isVisible: Boolean) {
        financeCalculatorFragmentBinding.calculatorContainer.visibility = if (isVisible) {
            View.GONE
        } else {
            View.VISIBLE
        }

        financeCalculatorFragmentBinding.quoteLoadingProgressBar.visibility = if (isVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Mutates dataAfter in place; without it nothing is requested.
     */
    private fun requestCalculation() {
        val quoteData = dataAfter ?: return

        val eventParams = HashMap<EventKey, Any>()

        // A facet picked on the selection screen overrides mileage or term.
        facetType?.let {  id ->
            selectedFacetValue?.let {  value ->
                when(id) {
                    FacetType.MILEAGE -> quoteData.mileage = value
                    FacetType.TERM -> quoteData.term = value
                }
            }
        }
        
        // A blank deposit is filled from cashDeposit with one leading non-digit removed, so
        // "£1,000" becomes "1,000".
        if (StringUtils.isBlank(quoteData.deposit)) {
            quoteData.deposit = cashDeposit?.replace("^[\\D]".toRegex(), "")
        }

        eventParams[EventKey.FINANCE_CALCULATOR_DATA] = quoteData
        eventParams[EventKey.IS_TABLET] = isTablet()

        // The reply arrives later as FINANCE_CALCULATOR_DATA_RETRIEVED and goes to
        // handleDataRetrieved; the page view is tracked on every request.
        fireEvent(SystemEvent.REQUEST_FINANCE_CALCULATOR_DATA, eventParams)

        PageTracker.trackFinanceCalculatorPage(eventBus, advert?.channel)
    }

    /**
     * Phone/portrait gets the options header with its vehicle header and example title shown, plus
     * a footer; tablet landscape gets only the example title. Neither header nor footer is
     * selectable.
     */
    private fun addListHeaders() {
        view?.let {

        var header: View
        if (isPhoneOrTabPortrait()) {
            header = LayoutInflater.from(activity).inflate(R.layout.finance_calculator_options, null)
            val footer = LayoutInflater.from(activity).inflate(R.layout.finance_calculator_quote_footer, null)
            financeCalculatorFragmentBinding.quoteRowsList.addFooterView(footer, null, false)

            header.findViewById<View?>(R.id.financeVehicleHeader)?.visibility = View.VISIBLE
            header.findViewById<View?>(R.id.representativeExampleTitle)?.visibility = View.VISIBLE
        } else {
            // tablet layout
            header = LayoutInflater.from(activity).inflate(R.layout.representative_example_title, null)
        }

        financeCalculatorFragmentBinding.quoteRowsList.addHeaderView(header, null, false)
        }
    }

    /**
     * Applies the current calculatorData to the screen. Passing true makes dataAfter the new
     * baseline; false rolls the edits back to dataBefore.
     */
    private fun applyCalculatorData(shouldCloneData: Boolean) {

        val privacyTextView = financeCalculatorFragmentBinding.root.findViewById<TextView?>(R.id.financeCalculatorPrivacyPolicy)
            privacyTextView?.movementMethod = LinkMovementMethod.getInstance()

        if (context != null) {

            val privacyPolicyText = SpannableString(resources.getString(R.string.privacy_policy_link))

            val ss = SpannableString(privacyPolicyText)

            // Opens the privacy policy page through OPEN_WEB_PAGE and draws the link in the link
            // colour.
            val clickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    eventBus?.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE,
                        EventBus.createEventParam(EventKey.URL, "https://www.car-marketplace.example/mobile/privacypolicy.html?origin=android"))
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    context?.let {
                        ds.color = ContextCompat.getColor(it, R.color.blue_link)
                    }
                }
            }

            // The span covers the first "here" in the string, 4 characters; the resource must
            // contain that word, because indexOf returns -1 otherwise and setSpan rejects that
            // range.
            ss.setSpan(clickableSpan, privacyPolicyText.indexOf("here"), privacyPolicyText.indexOf("here") + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            financeCalculatorFragmentBinding.root.findViewById<ATTextView?>(R.id.financeCalculatorPrivacyPolicy)?.run {
                movementMethod = LinkMovementMethod.getInstance()
                text = ss
            }
        }

        // A deposit error shows a dialog, marks the input layout and colours the text as an error;
        // without one both are reset.
        val calculatorErrorMessage = calculatorData?.depositError
        val deposit = financeCalculatorFragmentBinding.root.findViewById<TextInputLayout?>(R.id.cashDepositInputLayout)

        context?.let { context ->
            val editText = financeCalculatorFragmentBinding.root.findViewById<ATRequestEditText?>(R.id.cashDepositValue)
            if (!calculatorErrorMessage.isNullOrBlank()) {
                showAlertDialog(context, "There's been a problem", calculatorErrorMessage, null, null, null, "OK")

                deposit?.error = calculatorErrorMessage

                editText?.setTextColor(ContextCompat.getColor(context,R.color.ui_error))
            }
            else {
                deposit?.error = null
                editText?.setTextColor(ContextCompat.getColor(context, R.color.blue_link))
            }
        }

        val error = calculatorData?.error
        val ctaError = error?.message

        // A reply error message switches to error state; with skipCalculation the explained
        // container is hidden and a logo is shown as well.
        if (!ctaError.isNullOrEmpty()) {
            if (BooleanUtils.isTrue(dataBefore?.skipCalculation)) {
                setVisibility(R.id.financeTypesExplainedContainer, View.GONE)
                bindDealerLogo()
            }

            setVisibility(R.id.finance_calculator_footer_divider, View.GONE)

            showErrorState(true, ctaError)
            dataChanged = false

        } else if (dataChanged) {
            dataChanged = false
        }
        else {

            showErrorState(false, null)

            setupToggle()
        }

        // shouldCloneData decides which snapshot wins; a failed clone leaves both as they were,
        // and a clone of another type becomes null through as?.
        try {
            if (shouldCloneData) dataBefore = dataAfter?.clone() as? FinanceCalculatorRequestData
            else dataAfter = dataBefore?.clone() as? FinanceCalculatorRequestData
        } catch (ignored: CloneNotSupportedException) {
        }

        bindLegalText()
        bindFinanceInfoRows()

        // Continue was disabled while a request was in flight and is enabled again here.
        financeCalculatorFragmentBinding.calculatorContinueButton.isEnabled = true

        //bind the final details
        bindQuoteDetails()
    }

    /**
     * The reply's logo goes into the provider view; without one, a dealer's own logo goes into the
     * dealer banner. Both views must exist and the URL must be non-blank.
     */
    private fun bindDealerLogo() {
        var logoUrl = calculatorData?.logoUrl
        var fallback = false

        if (advert?.dealer != null && logoUrl == null) {
            logoUrl = advert?.dealer?.dealerLogo
            fallback = true
        }

        val dealerLogo = financeCalculatorFragmentBinding.root.findViewById<ContainedImageView?>(R.id.financeCalculatorDealerBanner)
        val providerLogo = financeCalculatorFragmentBinding.root.findViewById<ContainedImageView?>(R.id.financeProviderLogo)

        if (dealerLogo != null && providerLogo != null && !logoUrl.isNullOrBlank()) {
            val imageView = if (fallback) dealerLogo else providerLogo
            imageView.visibility = View.VISIBLE
            loadBitmap(imageView, logoUrl)
        }
    }

    /**
     * A blank message in error mode skips the view swap but still hides the type container and the
     * header.
     */
    private fun showErrorState(hasError: Boolean, message: String?) {
        val errorTextView = getTextView(R.id.financeCalculatorErrorMessageText)
        if (hasError) {
            if (StringUtils.isNotBlank(message)) {
                // Phone/portrait shows the error inside the list and replaces the monthly price
                // with the advert price; tablet landscape hides the list and shows the message
                // text.
                if (isPhoneOrTabPortrait()) {
                    // configure adapter with error
                    // hides monthly payment and displays FPA price instead
                    adapter.configureErrorState(message)
                    // Setting the adapter again makes the list pick up the error configuration.
                    financeCalculatorFragmentBinding.quoteRowsList.adapter = adapter
                    getTextView(priceViewId)?.text = advert?.formattedPrice
                    getTextView(suffixViewId)?.visibility = View.GONE
                }
                else {
                    // tablet layout
                    // hide quotes display and show text instead
                    errorTextView?.visibility = View.VISIBLE
                    errorTextView?.text = message

                    findViewById(R.id.quoteRowsList)?.visibility = View.GONE
                }
            }
        } else {
            if (!isPhoneOrTabPortrait()) {
                errorTextView?.visibility = View.GONE
                findViewById(R.id.quoteRowsList)?.visibility = View.VISIBLE
            }
            else {
                errorTextView?.visibility = View.GONE
            }
        }

        setTypeContainerVisible(hasError)
        setErrorVisible(hasError)
        bindDealerLogo()
    }

    private fun setTypeContainerVisible(shouldHide: Boolean) {
        financeCalculatorFragmentBinding.root.findViewById<View>(R.id.financeTypeContainer)!!.visibility = if (shouldHide) View.GONE else View.VISIBLE
    }

    /**
     * Dealer finance opens an enquiry, either a composable form when the test is active or the
     * enquiry fragment; other finance opens the provider link with tracking data.
     */
    private fun launchEnquiry() {
        calculatorData?.let { data ->
            val isDealer = data.isDealer

            if (isDealer) {
                val quoteRows = ArrayList<QuoteData>()
                val selected = data.quotes
                if (selected != null) {
                    quoteRows.addAll(selected)
                }

                // The mileage label's text is passed as shown, formatting included, and only the
                // fragment path uses it.
                val mileageView = financeCalculatorFragmentBinding.root.findViewById<TextView>(R.id.mileageValue)!!.text
                val annualMileage = mileageView?.toString()

                if(abTestManager.isComposableFinanceTestActive()) {
                    val channel = advert?.channel ?: Channel.ALL
                    val actionExecutor = composableDependencyFactory.buildActionExecutor(
                        ComponentTrackingBundle.withChannel(channel)
                    )

                    // The quote at selectedTabPosition, or the first one when none is set,
                    // supplies the form URI; no quotes or no URI means nothing opens.
                    val selectedQuote = data.quotes?.takeIf { it.isNotEmpty() }?.let { quotes ->
                        quotes[selectedTabPosition ?: 0]
                    }

                    selectedQuote?.financeCalculatorEnquiryFormUri?.let { uri ->
                        actionExecutor.executeUri(uri)
                    }
                } else {
                    val enquiryFragment: Fragment = FinanceEnquiryFragment.create(quoteRows, selectedTabPosition, advert, annualMileage)
                    FragmentHelper.launchFragmentFullScreen(fragmentManager(), enquiryFragment, true)
                }

            } else {


                val odsTrackBuilder = ODSTracking.createODSTrackBuilder(
                    application?.applicationPreferences,
                    application?.snowplowTracker?.sessionId,
                    HandsetEvent.APPLY_FOR_FINANCE,
                    ODSEventSubType.VEHICLE,
                    ConsumerSearchApplication.getUserAgent(),
                    application?.version,
                    searchCriteriaFromSearchManager,
                    advert?.advertId,
                    advert?.dealer?.id,
                    application?.applicationPreferences?.reverseGeocodedPostcode)

                // The provider link goes out as a URL event with the tracking builder attached.
                val eventParams = EventBus.createEventParam(EventKey.URL, calculatorData?.financeProviderLink)!!
                eventParams[EventKey.ODS_TRACK_DATA] = odsTrackBuilder

                val bus = eventBus
                bus?.activateSystemEvent(SystemEvent.OPEN_WEB_PAGE, eventParams)
            }

        }
    }

    /**
     * Selecting the current side again just rebinds; a new side is stored and tracked with that
     * option's short title before rebinding.
     */
    private fun onFinanceTypeChanged(changedState: ATToggleButton.SelectedState) {


        val currentPosition = selectedTabPosition

        if (currentPosition != null && currentPosition == changedState.position) {
            bindFinanceInfoRows()
            bindQuoteDetails()
            return
        }

        selectedTabPosition = changedState.position

        LinkTracker.trackDealerFinanceTypeToggle(eventBus, advert?.channel, calculatorData?.financeOptions?.get(
            changedState.position)?.shortTitle)

        bindFinanceInfoRows()
        bindQuoteDetails()
    }

    /**
     * One provider, matched on its lowercased name, gets third-party tracking with the button
     * text; any other provider, or none, gets the standard event.
     */
    private fun trackContinueButton() {
        val lowerCaseProvider = advert?.financeProvider?.lowercase(Locale.UK)

        if (lowerCaseProvider.equals("zuto")) {
            LinkTracker.trackFinanceEnquiryThirdPartyPrimaryButton(eventBus, advert?.channel, financeCalculatorFragmentBinding.calculatorContinueButton.text.toString(), advert?.advertId)
        } else {
            LinkTracker.trackFinanceEnquiryPrimaryButton(eventBus, advert?.channel, advert?.advertId)
        }
    }

    /**
     * The thumbnail URL is given the dimension sizes before loading; without a URL the view's
     * setNoImage is called.
     */
    private fun loadAdImage() {
        advert?.let { ad ->
            val adThumbnailUrl = ad.imageUrl

            val width = resources.getDimensionPixelSize(R.dimen.finance_calculator_image_width)
            val height = resources.getDimensionPixelSize(R.dimen.finance_calculator_image_height)

            val bannerView = financeCalculatorFragmentBinding.root.findViewById<ContainedImageView>(R.id.financeAdvertImage)

            if (adThumbnailUrl != null) {
                val imageUri =
                    ImageUriFormatter.setWidthAndHeightOnImageUri(adThumbnailUrl, width, height)

                loadBitmap(bannerView, imageUri)
            } else {
                bannerView.setNoImage()
            }
        }
    }

    /**
     * Fires at most once per screen and only when the application is available.
     */
    private fun trackCalculatorClick() {
        val application = this.application

        if (!alreadyTracked && application != null) {
            alreadyTracked = true
            val calculatorEvent = ODSTracking.createODSTrackBuilder(application.applicationPreferences,
                application.snowplowTracker.sessionId,
                HandsetEvent.FINANCE_CALCULATOR_CLICK,
                ODSEventSubType.VEHICLE,
                ConsumerSearchApplication.getUserAgent(),
                application.version,
                searchCriteriaFromSearchManager,
                advert?.advertId,
                advert?.dealer?.id,
                application.applicationPreferences.reverseGeocodedPostcode)

            ODSTracking.track(eventBus, calculatorEvent)
        }
    }

    /**
     * Keys for arguments, saved state and the selection screen's result extras.
     */
    companion object {
        private const val SIS_KEY_ABRIDGED_FPA = "keyAbridgedFpa"
        private const val KEY_SELECTED_TAB_POS = "keySelectedTabPosition"
        private const val KEY_CALCULATOR_DATA = "keyCalculatorData"
        private const val KEY_DATA_BEFORE = "keyDataBefore"
        private const val KEY_DATA_AFTER = "keyDataAfter"
        private const val KEY_FINANCE_INFO_DATA = "keyFinanceInfoData"
        private const val KEY_FACET_TYPE = "FACET_TYPE"
        private const val KEY_SELECTED_FACET = "SELECTED_FACET"
        private const val REQUEST_CODE_FACET_SELECTED = 1990

        /**
         * The advert travels as a serializable argument that onCreate reads back.
         */
        fun create(fpa: AbridgedFullPageAd): FinanceCalculatorFragment {
            val fragment = FinanceCalculatorFragment()
            fragment.arguments = createArguments(fpa)

            return fragment
        }

        fun createArguments(fpa: AbridgedFullPageAd): Bundle {
            val args = Bundle()
            args.putSerializable(SIS_KEY_ABRIDGED_FPA, fpa)
            return args
        }
    }
}
