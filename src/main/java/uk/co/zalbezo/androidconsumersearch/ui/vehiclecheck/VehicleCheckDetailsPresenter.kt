package uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FpaVehicleCheckData
import uk.co.zalbezo.androidconsumersearch.domain.vehiclecheck.VehicleCheck
import uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.domain.VehicleCheckNavigator
import uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.domain.VehicleCheckRepository
import uk.co.zalbezo.androidconsumersearch.ui.vehiclecheck.domain.VehicleCheckTracking
import uk.co.zalbezo.androidconsumersearch.util.customspan.CustomTextBuilder
import uk.co.zalbezo.androidconsumersearch.util.wrappers.ResourcesWrapper

class VehicleCheckDetailsPresenter(
    private val view: VehicleCheckDetailsView,
    private val vehicleCheckRepository: VehicleCheckRepository,
    private val tracking: VehicleCheckTracking,
    private val navigator: VehicleCheckNavigator,
    private val resources: ResourcesWrapper
) {

    private var dateOfRegistration: String? = null
    private var vehicleCheck: VehicleCheck? = null

    init {
        // The listener is registered once per presenter, so every response for any later request
        // goes through handleResult.
        vehicleCheckRepository.responseListener = ::onVehicleCheckResponse
    }

    fun start(advertId: String, fpaVehicleCheckData: FpaVehicleCheckData) {
        dateOfRegistration = fpaVehicleCheckData.dateOfRegistration
        view.setLoadingVisible(true)

        // set the view data from the FpaVehicleCheckData
        view.setCheckPanelData(fpaVehicleCheckData)

        vehicleCheckRepository.requestVehicleCheckData(advertId)
    }

    /** Shows a check that is already at hand (restored or delivered by the event bus). */
    fun load(vehicleCheck: VehicleCheck) = onVehicleCheckLoaded(vehicleCheck)

    fun showLoadingState() = view.setLoadingVisible(true)

    private fun onVehicleCheckResponse(resultWrapper: Result<Any>) {
        handleResult(resultWrapper)
    }

    private fun handleResult(resultWrapper: Result<Any>) {
        if (resultWrapper.isSuccess) {
            // A success carrying a null or non-VehicleCheck value throws here, since the cast is
            // unchecked against Any.
            onVehicleCheckLoaded(resultWrapper.getOrNull() as VehicleCheck)
        }
        // Success and failure are exclusive, so at most one branch runs; on failure the loading
        // state is never cleared before the screen closes.
        if (resultWrapper.isFailure) {
            view.showErrorMessage(resources.getString(R.string.vehicle_check_network_error))
            navigator.closeScreen()
        }
    }

    private fun onVehicleCheckLoaded(vehicleCheck: VehicleCheck) {
        // Stored so clicks and footer links are ignored until a check has loaded.
        this.vehicleCheck = vehicleCheck
        view.setLoadingVisible(false)

        // populate each of the sections
        bindAdvisories(vehicleCheck)
        bindCheckList(vehicleCheck)
        bindFooter(vehicleCheck)
        bindAction(vehicleCheck)
    }

    fun onBuyVehicleCheckClicked() {
        vehicleCheck?.let {
            tracking.trackBuyVehicleCheck(it)
            navigator.openBuyVehicleCheck(it)
        }
    }

    fun openBrowser(url: String) {
        // Footer links open only once a check is loaded; advisory links bypass this guard.
        vehicleCheck?.let {
            navigator.openBrowser(url)
        }
    }

    fun openWebView(url: String) {
        navigator.openWebView(url)
    }

    private fun bindAdvisories(vehicleCheck: VehicleCheck) {
        val advisories = vehicleCheck.details?.issues

        if (advisories.isNullOrEmpty()) {
            view.setAdvisoryPanelVisible(false)
        } else {
            view.setAdvisoryPanelVisible(true)

            for (advisory in advisories) {
                val parser = parseAdvisoryItemContent(advisory)
                view.addAdvisoryItem(advisory.title, parser)
            }
        }
    }

    private fun parseAdvisoryItemContent(advisory: VehicleCheck.Issue): CustomTextBuilder {
        val parser = CustomTextBuilder.forResources(resources)
        parser.addSpan(CustomTextBuilder.SpanType.TEXT, advisory.text ?: "", null)

        // Use orEmpty() so the code loop safely even if 'additionalInfo' is null
        val infoList = advisory.additionalInfo.orEmpty()

        for (info in infoList) {
            // smart cast to string
            val infoText = info.text ?: continue

            parser.addSpan(CustomTextBuilder.SpanType.TEXT, "\n\n$infoText", null)

            // Only add the link span if we have a non-null url
            if (info.action?.url != null) {
                // The listener is set on the shared builder, so it is set again for every linked
                // entry; each call passes the same handler.
                parser.textClickListener = { action -> openWebView(action) }

                // A null action title renders as the literal "null" after the blank lines.
                val title = "\n\n${info.action?.title}"
                val url = info.action?.url ?: ""

                parser.addSpan(CustomTextBuilder.SpanType.LINK, title, url)
            }
        }
        return parser
    }


    private fun bindCheckList(vehicleCheck: VehicleCheck) {
        vehicleCheck.details?.lastChecked?.let { value ->
            view.addCheckListTextValueItem(resources.getString(R.string.vehicle_check_last_checked), value)
        }
        // Registration date comes from start(), so it is only shown if start() ran before the
        // response arrived.
        val formattedDate = formatRegistrationDate(dateOfRegistration)
        formattedDate?.let { date ->
            view.addCheckListTextValueItem(resources.getString(R.string.vehicle_check_vehicle_registered), date)
        }
        // The text rows above are still added when the checklist is missing.
        val checklist = vehicleCheck.details?.checklist ?: return
        for (item in checklist) {
            // Capture the potentially null fields into local variables
            val title = item.description
            val tooltipContent = item.tooltip
            val icon = statusIconRes(item.status)

            // Use the safe operator to exit the block if mandatory fields are missing
            title?.let { safeTitle ->
                // Provide a fallback empty string if the tooltip is missing
                view.addCheckListDropdownItem(icon, safeTitle, tooltipContent ?: "")
            }
        }
    }


    private fun formatRegistrationDate(dateOfRegistration: String?): String? {
        if (dateOfRegistration == null) {
            return null
        }

        // "2019-03-07" becomes "07/03/2019". Text that does not match the pattern gives null, so
        // no date row is shown.
        val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val outputFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        val date = try {
            inputFormat.parse(dateOfRegistration)
        } catch (e: ParseException) {
            null
        } ?: return null
        return outputFormat.format(date)
    }

    private fun statusIconRes(status: String?): Int {
        // Unknown or null statuses give 0, meaning no icon resource.
        return when (status) {
            "PASSED" -> R.drawable.ic_tick_green
            "FAILED" -> R.drawable.ic_warning_triangle_orange
            "WARNING" -> R.drawable.ic_info_blue
            else -> 0
        }
    }

    private fun bindFooter(vehicleCheck: VehicleCheck) {
        val footer = vehicleCheck.details?.footer

        val footerParser = CustomTextBuilder.forResources(resources)
        footerParser.textClickListener = { action -> openBrowser(action) }

        val items = footer?.items.orEmpty()

        for (item in items) {
            // 'continue' works perfectly inside for loops to skip this item and move to the next
            val type = item.kind
            // Items with a blank kind or blank text are skipped.
            if (type.isNullOrBlank()) continue

            val content = item.text
            if (content.isNullOrBlank()) continue

            if (type == "TITLE") {
                // A title is emitted as plain text with a trailing newline so the next item starts
                // on its own line.
                val text = content + "\n"
                footerParser.addSpan("TEXT", text, item.url)
            } else {
                // The kind string is passed through as the span type; the builder records unknown
                // kinds in errors.
                footerParser.addSpan(type, content, item.url)
            }
        }

        // handle the error check after the list is built
        if (footerParser.errors.isNotEmpty()) {
            tracking.logFooterParseError(footerParser.errors)
        }

        view.setFooter(footerParser)
    }

    private fun bindAction(vehicleCheck: VehicleCheck) {
        // Hidden first so the action stays hidden when no action is present.
        view.hideAction()

        // Use ?. to safely navigate. If details is null, the whole expression is null.
        vehicleCheck.details?.action?.let { action ->
            // Join the list of strings. If the list is null, treat it as an empty list.
            val disclaimer = action.associatedText.orEmpty().joinToString(separator = "\n\n")
            view.setActionDisclaimer(disclaimer)

            // Use the safe call for summary and isBasicCheck
            val isBasic = vehicleCheck.summary?.isBasicCheck == true

            // Get the title, defaulting to an empty string if it's null
            val titleText = action.title.orEmpty()

            if (isBasic) {
                view.showActionButton(titleText)
            } else {
                view.showActionText(titleText)
            }
        }
    }
}
