/*
 * Drives a manual vehicle lookup form where make, model, variant, trim and derivative are picked
 * in a cascade, next to body type, fuel type, transmission, colour and first registration date.
 * Each field is a ManualLookupItem in one MediatorLiveData list. Repo LiveData results are
 * attached to that mediator as sources, and each source's observer rebuilds a single item through
 * updateItem. Changing a level clears every level below it and fetches the next level's options
 * from the values still selected above, so data flows strictly top down. Submitting marks blank
 * required items with errors and publishes VehicleDetails only when no item has an error.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.vm

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import java.util.Calendar
import java.util.Date
import java.util.Locale
import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.pola.BuildAdvertVehicle
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ColoursResponse
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.Derivative
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.DerivativeDataResponse
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.DerivativesResponse
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.MakesResponse
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ModelsResponse
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.NetworkResponse
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus.RESPONSE_FAILURE
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.ResponseStatus.RESPONSE_SUCCESS
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.Specs
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.Trims
import uk.co.zalbezo.androidconsumersearch.domain.pola.json.Variants
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.sell.model.LookupError
import uk.co.zalbezo.androidconsumersearch.sell.model.ManualLookupFirstRegItem
import uk.co.zalbezo.androidconsumersearch.sell.model.ManualLookupItem
import uk.co.zalbezo.androidconsumersearch.sell.ui.repo.ManualLookupRepo
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.ManualLookupOption.BODY_TYPE
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.ManualLookupOption.COLOUR
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.ManualLookupOption.DERIVATIVE
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.ManualLookupOption.FIRST_REG
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.ManualLookupOption.FUEL_TYPE
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.ManualLookupOption.MAKE
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.ManualLookupOption.MODEL
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.ManualLookupOption.TRANSMISSION
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.ManualLookupOption.TRIM
import uk.co.zalbezo.androidconsumersearch.sell.ui.vm.ManualLookupOption.VARIANT
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.VehicleDetails
import uk.co.zalbezo.androidconsumersearch.util.convertDateToStandardFormat
import uk.co.zalbezo.androidconsumersearch.util.convertDateToURSFormat

class ManualLookupViewModel(
    private val application: ConsumerSearchApplication,
    private val repo: ManualLookupRepo = ManualLookupRepo(application.eventBus),
    private val vehicle: BuildAdvertVehicle = BuildAdvertVehicle(null, null, null, null, null, null, null, null, null)
) : ViewModel() {

    /**
     * Id of the chosen derivative. It is set when createDerivativeItem matches the vehicle's
     * stored id or when onDerivativeOptionChanged matches a long name, reset by
     * clearOption(DERIVATIVE), and sent in the built VehicleDetails.
     */
    private var derivativeId: String? = null
    /**
     * Set by the first failed response so that a run of failures raises one page error; cleared by
     * any successful response and by retryLookup.
     */
    private var lookupFailed: Boolean = false
    /**
     * First registration time in millis used on submit; filled from the vehicle's history in init
     * or by updateFirstRegistrationDate, and it stays 0 if neither supplies one.
     */
    private var firstRegistrationMillis: Long = 0

    /**
     * Holds the whole form and also hosts every response source, so source observers only run
     * while this mediator has an active observer.
     */
    private val _manualLookupItems: MediatorLiveData<List<ManualLookupItem>> = MediatorLiveData()
    val manualLookupItems: LiveData<List<ManualLookupItem>>
        get() = _manualLookupItems

    /**
     * Relays for the repo's makes, colours and specs streams; observeSources fills them and
     * initItems attaches them as mediator sources.
     */
    private val makesResponse: MutableLiveData<NetworkResponse<MakesResponse>> = MutableLiveData()
    private val coloursResponse: MutableLiveData<NetworkResponse<ColoursResponse>> = MutableLiveData()
    private val specsResponse: MutableLiveData<NetworkResponse<Specs>> = MutableLiveData()

    private val _vehicleData = MutableLiveData<VehicleDetails>()
    val vehicleData: LiveData<VehicleDetails>
        get() = _vehicleData

    /**
     * A null value clears the page error; every models, variants, derivatives and derivative-data
     * response overwrites it through toLookupError.
     */
    private val _pageError = MutableLiveData<LookupError?>()
    val pageError: LiveData<LookupError?>
        get() = _pageError

    /**
     * Rebuilds the model item; a null payload becomes an empty list, and a single model is
     * auto-selected, which makes updateItem fire onOptionChanged(MODEL) and so fetch variants.
     */
    private val modelsObserver: Observer<NetworkResponse<ModelsResponse>> =
            Observer { modelsResponse ->
                modelsResponse?.also { mModelsResponse ->

                    _pageError.value = toLookupError(mModelsResponse.status)

                    val models = mModelsResponse.payload?.models ?: listOf()

                    val modelsItem = createItem(
                        key = MODEL,
                        options = models
                    )
                    updateItem(modelsItem, false)
                }
            }

    private val variantsObserver: Observer<NetworkResponse<Variants>> = Observer { variantsResponse ->
        variantsResponse?.also { mVariantsResponse ->

            _pageError.value = toLookupError(mVariantsResponse.status)

            // Kept nullable on purpose: null (no payload) gives no empty-state message, while an
            // empty list gets the no-variants message.
            val variants = mVariantsResponse.payload?.variants

            val emptyVariantState = getEmptyStateMessage(
                variants,
                R.string.sell_manual_list_empty_variant
            )

            val variantsItem = createItem(
                key = VARIANT,
                options = variants ?: listOf(),
                emptyState = emptyVariantState
            )
            updateItem(variantsItem, false)

            // With no variants there is nothing to fetch trims or derivatives for, so both lower
            // items are shown empty with their own messages instead of staying in the loading
            // state.
            variants?.also { variantsArray ->
                if (variantsArray.isEmpty()) {
                    val emptyTrims = createItem(
                        TRIM,
                        listOf(),
                        emptyState = application.resources.getString(R.string.sell_manual_list_empty_trim)
                    )
                    updateItem(emptyTrims, false)

                    val emptyDerivative = createItem(
                        DERIVATIVE,
                        listOf(),
                        emptyState = application.resources.getString(R.string.sell_manual_list_empty_derivative)
                    )
                    updateItem(emptyDerivative, false)
                }
            }
        }
    }

    /**
     * Unlike the other cascade observers, this one leaves the page error as it is, and a null
     * payload yields an empty list with no empty-state message.
     */
    private val trimsObserver: Observer<NetworkResponse<Trims>> = Observer { trimsResponse ->
        trimsResponse?.also { mTrimsResponse ->
            val trims = mTrimsResponse.payload?.trims

            val emptyTrimState = getEmptyStateMessage(trims, R.string.sell_manual_list_empty_trim)

            val item = createItem(TRIM, trims ?: listOf(), emptyState = emptyTrimState)
            updateItem(item, false)
        }
    }

    private val derivativesObserver: Observer<NetworkResponse<DerivativesResponse>> =
        Observer { derivativesResponse ->
            derivativesResponse?.also { mDerivativesResponse ->

                _pageError.value = toLookupError(mDerivativesResponse.status)

                val derivatives = mDerivativesResponse.payload?.derivatives

                // The selection comes from the vehicle's stored derivative id, not from the
                // previous item, and the matching id is stored as a side effect.
                val item = createDerivativeItem(derivatives)
                updateItem(item, false)
            }
        }

    /**
     * Body type, transmission and fuel type each become the single value for the chosen
     * derivative, so they are auto-selected and disabled, or an empty list when the payload lacks
     * the field.
     */
    private val derivativeDataObserver: Observer<NetworkResponse<DerivativeDataResponse>> = Observer { derivativeData ->
        derivativeData?.also { mDerivativeData ->
            _pageError.value = toLookupError(mDerivativeData.status)

            val derivativeDataPayload = mDerivativeData.payload
            setOptionFromData(BODY_TYPE, derivativeDataPayload?.bodyType)

            setOptionFromData(TRANSMISSION, derivativeDataPayload?.transmission)

            setOptionFromData(FUEL_TYPE, derivativeDataPayload?.fuelType)

        }
    }

    init {
        val existingRegistrationDate: Calendar?
        val formattedExistingRegDate: String

        // The stored first registration time is read as epoch millis; it seeds both the submitted
        // millis and the formatted text and Calendar carried by the FIRST_REG item.
        val firstRegistrationDate = vehicle.history?.firstRegistrationDate
        if (firstRegistrationDate != null) {
            existingRegistrationDate = Calendar.getInstance()
            existingRegistrationDate.timeInMillis = firstRegistrationDate.toLong()

            firstRegistrationMillis = existingRegistrationDate.timeInMillis
            formattedExistingRegDate = existingRegistrationDate.time.convertDateToStandardFormat()
        } else {
            existingRegistrationDate = null
            formattedExistingRegDate = ""
        }

        // Items must exist before any fetch runs, because findItem throws when its key is missing.
        // Only make and the non-cascade fields start enabled; createItem later enables an item
        // only when it has more than one option.
        initItems(
            listOf(
                ManualLookupItem(MAKE, null, vehicle.make ?: "", null, true, null),
                ManualLookupItem(MODEL, null, vehicle.model ?: "", null, false, null),
                ManualLookupItem(VARIANT, null, vehicle.variant ?: "", null, false, null),
                ManualLookupItem(TRIM, null, vehicle.trim ?: "", null, false, null),
                ManualLookupItem(DERIVATIVE, null, vehicle.derivative ?: "", null, false, null),
                ManualLookupItem(BODY_TYPE, null, vehicle.technicalData?.bodyType ?: "", null, true, null),
                ManualLookupItem(FUEL_TYPE, null, vehicle.technicalData?.fuelType ?: "", null, true, null),
                ManualLookupItem(COLOUR, null, vehicle.colour ?: "", null, true, null, true),
                ManualLookupItem(TRANSMISSION, null, vehicle.technicalData?.transmission ?: "", null, true, null),
                ManualLookupFirstRegItem(FIRST_REG, null, formattedExistingRegDate, null, true, null, false, existingRegistrationDate)
            )
        )

        // Runs after initItems so the relays are already mediator sources when the repo's first
        // values are posted.
        observeSources()

        // Replays the cascade for a vehicle that is already filled in: each level is fetched only
        // when every level above it is non-null. For example, make and model without a variant
        // fetch only models and variants.
        vehicle.make?.let { validMake ->
            fetchModels(validMake)

            vehicle.model?.let { validModel ->
                fetchVariants(validMake, validModel)

                vehicle.variant?.let { validVariant ->
                    fetchTrims(validMake, validModel, validVariant)
                    fetchDerivatives(validMake, validModel, validVariant, vehicle.trim)
                }
            }
        }
    }

    /**
     * Precondition: an item with this key must be in the list; a missing key or a null list makes
     * the cast throw.
     */
    private fun findItem(
        key: ManualLookupOption
    ): ManualLookupItem {
        return _manualLookupItems.value?.firstOrNull { it.key == key } as ManualLookupItem
    }

    private fun createDerivativeItem(
        derivatives: List<Derivative>?
    ): ManualLookupItem {
        // Options are shown by long name, so the id is recovered by matching on the stored id here
        // or on the name in onDerivativeOptionChanged.
        val derivativeNames: List<String> = derivatives
            ?.map { it.longName }
                ?: listOf()

        var selected = ""
        derivatives?.forEach { derivative ->
            if (derivative.id == vehicle.derivativeId) {
                selected = derivative.longName
                derivativeId = derivative.id
            }
        }

        // With no id match, a sole derivative is selected, e.g. ["1.0 EcoBoost"] selects that
        // name; two or more options leave the selection blank.
        if (selected.isBlank() && derivativeNames.size == 1) {
            selected = derivativeNames.first()
        }

        val item = createItem(
                key = DERIVATIVE,
                options = derivativeNames,
                emptyState = getEmptyStateMessage(
                    derivativeNames,
                    R.string.sell_manual_list_empty_derivative
                )
            )
        // Overrides createItem's default so an id match wins even when several derivatives are
        // offered.
        item.selectedOption = selected
        return item
    }

    fun getSelectedOption(key: ManualLookupOption): String {
        val item = findItem(key)
        return item.selectedOption
    }

    /**
     * Clears the three derivative-specific specs first, so values from the previous derivative
     * never stay selected while the new data loads.
     */
    private fun onDerivativeOptionChanged() {
        clearOption(BODY_TYPE)
        clearOption(TRANSMISSION)
        clearOption(FUEL_TYPE)

        val make = getSelectedOption(MAKE)
        val model = getSelectedOption(MODEL)
        val variant = getSelectedOption(VARIANT)
        val derivative = getSelectedOption(DERIVATIVE)

        // Uses the repo's latest derivatives result to turn the chosen long name back into an id;
        // with duplicate names the last match wins, and with no result derivativeId keeps its
        // previous value.
        repo.getDerivatives().value?.payload?.derivatives?.forEach { mDerivative ->
            if (derivative == mDerivative.longName) {
                derivativeId = mDerivative.id
            }
        }

        fetchDerivativeData(make, model, variant, derivative)
    }

    /**
     * Every level under make is cleared before refetching, because its options depended on the old
     * make.
     */
    private fun onMakeOptionChanged() {
        clearOption(MODEL)
        clearOption(VARIANT)

        clearOption(TRIM)
        clearOption(DERIVATIVE)

        val make = getSelectedOption(MAKE)
        fetchModels(make)

        // Restores the general spec lists in case a derivative had narrowed body type, fuel type
        // and transmission to single values.
        this.notifySpecsChanged()
    }

    private fun onModelOptionChanged() {
        clearOption(VARIANT)

        clearOption(TRIM)
        clearOption(DERIVATIVE)

        val make = getSelectedOption(MAKE)
        val model = getSelectedOption(MODEL)
        fetchVariants(make, model)

        this.notifySpecsChanged()
    }

    /**
     * Only the cascade levels react to a change; colour, the specs and first registration have no
     * dependents, so they only log.
     */
    fun onOptionChanged(key: ManualLookupOption) {
        when (key) {
            MAKE -> {
                onMakeOptionChanged()
            }
            MODEL -> {
                onModelOptionChanged()
            }
            VARIANT -> {
                onVariantOptionChanged()
            }
            TRIM -> {
                onTrimOptionChanged()
            }
            DERIVATIVE -> {
                onDerivativeOptionChanged()
            }
            else -> {
                LogFactory.d("Unexpected manual lookup option")
            }
        }
    }

    private fun onTrimOptionChanged() {
        clearOption(DERIVATIVE)

        val make = getSelectedOption(MAKE)
        val model = getSelectedOption(MODEL)
        val variant = getSelectedOption(VARIANT)
        val trim = getSelectedOption(TRIM)

        fetchDerivatives(make, model, variant, trim)

        this.notifySpecsChanged()
    }

    /**
     * Derivatives are fetched with a null trim so they can be listed before any trim is chosen;
     * picking a trim later refetches them filtered by that trim.
     */
    private fun onVariantOptionChanged() {
        clearOption(TRIM)
        clearOption(DERIVATIVE)

        val make = getSelectedOption(MAKE)
        val model = getSelectedOption(MODEL)
        val variant = getSelectedOption(VARIANT)
        fetchTrims(make, model, variant)
        fetchDerivatives(make, model, variant, null)

        this.notifySpecsChanged()
    }

    /**
     * True only for a non-null empty list. Null options, as on the seeded items, do not count as
     * empty, so retryLookup skips levels that were never loaded.
     */
    private fun isOptionsEmpty(options: List<String>?): Boolean {
        return options?.isEmpty() == true
    }

    /**
     * An empty options list also defeats updateItem's keep-selection rule, so the old choice is
     * dropped and the item shows blank and disabled.
     */
    fun clearOption(key: ManualLookupOption) {
        if (key == DERIVATIVE) {
            derivativeId = null
        }

        val item = createItem(key, listOf())
        updateItem(item, false)
    }

    // Re-emits the current specs so the spec options are rebuilt
    private fun notifySpecsChanged() {
        // Setting the same value again still notifies the specs source in initItems, which
        // rebuilds the three spec items from the general lists.
        val value = specsResponse.value
        specsResponse.value = value
    }

    /**
     * Resetting the flag lets a new failure raise a fresh page error.
     */
    fun retryLookup() {
        lookupFailed = false
        val model = findItem(MODEL)
        val variant = findItem(VARIANT)
        val trim = findItem(TRIM)
        val derivative = findItem(DERIVATIVE)
        val bodyType = findItem(BODY_TYPE)
        val fuelType = findItem(FUEL_TYPE)
        val transmission = findItem(TRANSMISSION)
        // Retries only the highest cascade level that came back empty. For example, if models are
        // present but variants are [], only variants are refetched. Trim and derivative are
        // retried together when both are empty, and derivative data only when all three spec items
        // are empty.
        when {
            isOptionsEmpty(model.options) -> {
                retryOption(MODEL)
            }
            isOptionsEmpty(variant.options) -> {
                retryOption(VARIANT)
            }
            isOptionsEmpty(trim.options) && isOptionsEmpty(derivative.options) -> {
                retryOption(TRIM)
                retryOption(DERIVATIVE)
            }
            isOptionsEmpty(trim.options) -> {
                retryOption(TRIM)
            }
            isOptionsEmpty(derivative.options) -> {
                retryOption(DERIVATIVE)
            }
            isOptionsEmpty(bodyType.options) && isOptionsEmpty(fuelType.options) && isOptionsEmpty(transmission.options) -> {
                val make = getSelectedOption(MAKE)
                val selectedModel = getSelectedOption(MODEL)
                val selectedVariant = getSelectedOption(VARIANT)
                val selectedDerivative = getSelectedOption(DERIVATIVE)
                fetchDerivativeData(make, selectedModel, selectedVariant, selectedDerivative)
            }
        }
    }

    /**
     * Each level is refetched with the selections currently held above it, the same inputs the
     * matching onXOptionChanged would use.
     */
    private fun retryOption(
        key: ManualLookupOption
    ) {
        when (key) {
            MODEL -> {
                val make = getSelectedOption(MAKE)
                fetchModels(make)
            }
            VARIANT -> {
                val make = getSelectedOption(MAKE)
                val model = getSelectedOption(MODEL)
                fetchVariants(make, model)
            }
            TRIM -> {
                val make = getSelectedOption(MAKE)
                val model = getSelectedOption(MODEL)
                val variant = getSelectedOption(VARIANT)
                fetchTrims(make, model, variant)
            }
            DERIVATIVE -> {
                val make = getSelectedOption(MAKE)
                val model = getSelectedOption(MODEL)
                val variant = getSelectedOption(VARIANT)
                val trim = getSelectedOption(TRIM)
                fetchDerivatives(make, model, variant, trim)
            }
            else -> {
                LogFactory.d("Unexpected manual lookup option")
            }
        }
    }

    /**
     * Rewrites the existing item with only the loading flag changed; updateItem clears its error
     * while loading.
     */
    private fun setItemLoading(
        key: ManualLookupOption,
        isLoading: Boolean
    ) {
        val item = findItem(key)
        updateItem(item, isLoading)
    }

    /**
     * Marks the target item as loading, then attaches the repo's result LiveData so its observer
     * replaces the item when data arrives; fetchTrims, fetchVariants and fetchDerivatives follow
     * the same pattern.
     */
    private fun fetchModels(make: String) {
        setItemLoading(MODEL, true)
        _manualLookupItems.addSource(repo.getModels(make), modelsObserver)
    }

    private fun fetchTrims(
        make: String,
        model: String,
        variant: String
    ) {
        setItemLoading(TRIM, true)
        _manualLookupItems.addSource(repo.getTrims(make, model, variant), trimsObserver)
    }

    private fun fetchVariants(make: String, model: String) {
        setItemLoading(VARIANT, true)
        _manualLookupItems.addSource(repo.getVariants(make, model), variantsObserver)
    }

    private fun fetchDerivatives(
        make: String,
        model: String,
        variant: String,
        trim: String?
    ) {
        setItemLoading(DERIVATIVE, true)
        _manualLookupItems.addSource(repo.getDerivatives(make, model, variant, trim), derivativesObserver)
    }

    /**
     * All three spec items show loading because the derivative data fills all three in one
     * response.
     */
    private fun fetchDerivativeData(
        make: String,
        model: String,
        variant: String,
        derivative: String
    ) {
        setItemLoading(BODY_TYPE, true)
        setItemLoading(TRANSMISSION, true)
        setItemLoading(FUEL_TYPE, true)
        _manualLookupItems.addSource(repo.getDerivativeData(make, model, variant, derivative), derivativeDataObserver)
    }

    /**
     * The items are changed in place, so the same list is assigned again below to notify observers
     * of the new errors.
     */
    private fun setErrorMessagesOnItems() {
        val items = _manualLookupItems.value
        items?.also {
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                val value = iterator.next()
                setErrorMessageOnLookupItem(value)
            }
        }
        _manualLookupItems.value = items
    }

    /**
     * Central write path for every item: it keeps a still-valid selection, applies the loading
     * flag, replaces the item with the same key or appends it, then publishes a new list copy.
     */
    private fun updateItem(
        newValue: ManualLookupItem,
        isLoading: Boolean
    ) {
        val currentValues: MutableList<ManualLookupItem> = _manualLookupItems.value?.toMutableList()
                ?: mutableListOf()

        // Items are matched by the key's value, so a new item always replaces the slot of its own
        // field.
        val oldValue = currentValues.firstOrNull { it.key.value == newValue.key.value }

        // Keep the previous selection if it is still one of the new options
        if (newValue.selectedOption.isBlank() && oldValue != null && newValue.options?.contains(oldValue.selectedOption) == true) {
            // For example, an old selection "Focus" with new options ["Fiesta", "Focus"] is kept;
            // with ["Fiesta", "Ka"] it is dropped.
            newValue.selectedOption = oldValue.selectedOption
        }

        newValue.isLoading = isLoading

        // Starting a load removes any earlier error so stale messages are not shown over the
        // spinner.
        if (newValue.isLoading) {
            newValue.error = null
        }

        if (oldValue != null) {
            val idx = currentValues.indexOf(oldValue)
            currentValues[idx] = newValue
        } else {
            currentValues.add(newValue)
        }

        _manualLookupItems.value = currentValues

        // A single option has already been auto-selected by createItem, so the cascade is advanced
        // at once as if the user had picked it.
        if (newValue.options?.size == 1) {
            onOptionChanged(newValue.key)
        }
    }

    /**
     * Blank errors count as no error; only non-blank text blocks submission.
     */
    fun doItemsHaveErrors(items: List<ManualLookupItem>): Boolean {
        return items.any { !it.error.isNullOrBlank() }
    }

    /**
     * Errors are written first so the check below sees them; VehicleDetails is published only when
     * every item is error free.
     */
    fun onAttemptToSubmitForm() {
        setErrorMessagesOnItems()
        val items = _manualLookupItems.value
        if (items != null && !doItemsHaveErrors(items)) {
            _vehicleData.value = buildVehicleDetails()
        }
    }

    /**
     * Seeds the list, then attaches the makes, colours and specs relays; each emission rebuilds
     * its items through updateItem, so a make or colour that is still offered stays selected.
     */
    private fun initItems(items: List<ManualLookupItem>) {
        _manualLookupItems.value = items

        _manualLookupItems.addSource(makesResponse) { makesResponse ->
            val makes = makesResponse?.payload?.makes ?: listOf()
            val item = createItem(MAKE, makes)
            updateItem(item, false)
        }

        _manualLookupItems.addSource(coloursResponse) { coloursResponse ->
            val colours = coloursResponse?.payload?.colours ?: listOf()
            val item = createItem(COLOUR, colours)
            updateItem(item, false)
        }

        // A single specs response rebuilds body type, fuel type and transmission together, each
        // from its own list, with null lists becoming empty.
        _manualLookupItems.addSource(specsResponse) { specsResponse ->
            val bodyTypes = specsResponse?.payload?.bodyTypes ?: listOf()
            updateItem(createItem(BODY_TYPE, bodyTypes), false)

            val fuelTypes = specsResponse?.payload?.fuelTypes ?: listOf()
            updateItem(createItem(FUEL_TYPE, fuelTypes), false)

            val transmission = specsResponse?.payload?.transmissions ?: listOf()
            updateItem(createItem(TRANSMISSION, transmission), false)

        }
    }

    /**
     * A blank selection is required except for trim and for items showing an empty-state message,
     * since those can legitimately have nothing to choose. The key's value, lowercased, is passed
     * into the message.
     */
    fun setErrorMessageOnLookupItem(item: ManualLookupItem) {
        if (item.selectedOption.isEmpty() &&
                item.key != TRIM &&
                item.emptyState == null) {
            item.error = application.resources.getString(
                R.string.required_field_error,
                item.key.value.lowercase(Locale.UK)
            )
        }
    }

    /**
     * Success clears the failure flag and yields null; the first failure yields an error whose
     * action calls retryLookup; further failures yield null until a success or retry resets the
     * flag.
     */
    private fun toLookupError(mStatus: ResponseStatus): LookupError? {
        var lookupError: LookupError? = null
        when (mStatus) {
            RESPONSE_SUCCESS -> {
                lookupFailed = false
            }
            RESPONSE_FAILURE -> {
                if (!lookupFailed) {
                    lookupFailed = true
                    lookupError = LookupError(
                        "Failed to load data",
                        "Retry"
                    ) { retryLookup() }
                }
            }
        }

        return lookupError
    }

    /**
     * Stores the millis for submission and replaces the FIRST_REG item directly rather than
     * through updateItem, so no loading flag or cascade logic runs.
     */
    fun updateFirstRegistrationDate(registrationDate: Calendar) {
        firstRegistrationMillis = registrationDate.timeInMillis

        val selectedDate = registrationDate.time.convertDateToStandardFormat()

        // A safe cast, so a missing item gives null and the new item is appended instead.
        val oldItem = _manualLookupItems.value?.firstOrNull { it.key == FIRST_REG } as ManualLookupFirstRegItem?

        val newItem = ManualLookupFirstRegItem(
            FIRST_REG,
            null,
            selectedDate,
            null,
            true,
            null,
            false,
            registrationDate
        )

        val currentValues: MutableList<ManualLookupItem> = _manualLookupItems.value?.toMutableList()
                ?: mutableListOf()

        if (oldItem != null) {
            val idx = currentValues.indexOf(oldItem)
            currentValues[idx] = newItem
        } else {
            currentValues.add(newItem)
        }

        _manualLookupItems.value = currentValues
    }

    /**
     * Builds a fresh item with the user's value and with error and empty state cleared, so the
     * field no longer shows a required error, then runs the cascade for that key.
     */
    fun updateSelectedOption(
        key: ManualLookupOption,
        value: String
    ) {
        val item = findItem(key)
        updateItem(
            ManualLookupItem(
                item.key,
                item.options,
                value,
                null,
                item.isEnabled,
                null
            ), false
        )
        this.onOptionChanged(key)
    }

    /**
     * Returns a message only for a non-null empty list; null (no payload) and non-empty lists both
     * return null.
     */
    private fun getEmptyStateMessage(
        options: List<String>?,
         @StringRes
        emptyStringRes: Int
    ): String? {
        var emptyState: String? = null
        options?.apply {
            if (this.isEmpty()) {
                emptyState = application.getString(emptyStringRes)
            }
        }
        return emptyState
    }

    /**
     * A single option becomes the selection and the item is disabled. For example, ["Manual"]
     * gives selected "Manual" and isEnabled false, while ["Manual", "Automatic"] gives a blank
     * selection and enables the item.
     */
    private fun createItem(
        key: ManualLookupOption,
        options: List<String>,
        error: String? = null,
        emptyState: String? = null
    ): ManualLookupItem {
        return ManualLookupItem(
            key,
            options,
            if (options.size == 1) options.first() else "",
            emptyState,
            options.size > 1,
            error
        )
    }

    private fun buildVehicleDetails(): VehicleDetails {
        // Uses the stored millis rather than the FIRST_REG item's text, converted to the format
        // VehicleDetails expects.
        val registrationDateString = convertDateToURSFormat(Date(firstRegistrationMillis))
        return VehicleDetails(
            bodyType = getSelectedOption(BODY_TYPE),
            colour = getSelectedOption(COLOUR),
            dateOfFirstReg = registrationDateString,
            derivative = getSelectedOption(DERIVATIVE),
            derivativeId = derivativeId,
            fuelType = getSelectedOption(FUEL_TYPE),
            make = getSelectedOption(MAKE),
            model = getSelectedOption(MODEL),
            transmission = getSelectedOption(TRANSMISSION),
            trim = getSelectedOption(TRIM),
            variant = getSelectedOption(VARIANT)
        )
    }

    /**
     * A present value becomes a one-option list, so it is auto-selected; null gives an empty list
     * with no empty-state message.
     */
    private fun setOptionFromData(key: ManualLookupOption, data: String?) {
        data?.also {
            val item = createItem(
                key = key,
                options = listOf(it))
            updateItem(item, false)
        } ?: run {
            val item = createItem(key, listOf())
            updateItem(item, false)
        }
    }

    /**
     * The repo streams are watched without a lifecycle and copied with postValue, so each value
     * reaches the relays, and then the mediator, on the main thread.
     */
    private fun observeSources() {
        repo.getMakes().observeForever { makesResponse ->
            this.makesResponse.postValue(makesResponse)
        }
        repo.getColours().observeForever { coloursResponse ->
            this.coloursResponse.postValue(coloursResponse)
        }
        repo.getSpecs().observeForever { specsResponse ->
            this.specsResponse.postValue(specsResponse)
        }
    }
}
