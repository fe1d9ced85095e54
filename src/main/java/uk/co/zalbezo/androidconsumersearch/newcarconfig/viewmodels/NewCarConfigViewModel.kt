/*
 * Holds the selections of a step-by-step new-car configuration flow in one NewCarConfig inside
 * LiveData, and writes each selection through ViewModelPersistenceHelper under its own ConfigKey.
 * Each property getter hands the helper the in-memory value, a default and a restore lambda; that
 * lambda decodes stored JSON with Gson and writes the result back into the live config, so later
 * reads come from memory. Setters update memory and storage together, then notify observers.
 * setState moves the flow to a new step after clearing every selection that depends on it, and the
 * price helpers add up the selected derivative, colour, upholstery and extras.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails
import uk.co.zalbezo.androidconsumersearch.extensions.notifyObserver
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfig
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigColourOption
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigDerivative
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigExtrasFeature
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigGeneration
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigOptionsRequestParams
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarConfigUpholstery
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarFacet
import uk.co.zalbezo.androidconsumersearch.newcarconfig.model.NewCarMake
import uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities.toFormattedPrice
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigState.*
import uk.co.zalbezo.androidconsumersearch.persistence.LocalSharedPreferencesKey
import uk.co.zalbezo.androidconsumersearch.persistence.SharedPreferencesKeyProvider
import uk.co.zalbezo.androidconsumersearch.persistence.ViewModelPersistenceHelper
import kotlin.math.min

class NewCarConfigViewModel(context: Context) : ViewModel() {

    /**
     * Last step set or restored in this instance; when null, the state getter falls back to
     * storage, then to START.
     */
    private var currentState: NewCarConfigState? = null

    private val persistenceHelper: ViewModelPersistenceHelper = ViewModelPersistenceHelper(
            context, LocalSharedPreferencesKey.NEW_CAR_CONFIG)

    /**
     * The setter notifies observers even though the config itself is unchanged, so views watching
     * the config also redraw when this flag flips.
     */
    var priceUpdating: Boolean = false
        set(value) {
            field = value
            newCarConfigLiveData.notifyObserver()
        }

    var extrasInfoDialogItem: NewCarConfigExtrasFeature? = null
    var upholsteryInfoDialogItem: NewCarConfigUpholstery? = null

    var newCarConfigLiveData: MutableLiveData<NewCarConfig> = MutableLiveData()
    var galleryPosition = 1

    /**
     * The config starts as an empty NewCarConfig because every write below goes through value?.;
     * without a value those writes would silently do nothing.
     */
    init {
        newCarConfigLiveData.value = NewCarConfig()
    }

    enum class ConfigKey : SharedPreferencesKeyProvider {
        STATE, MAKE, MODEL, GENERATION, DERIVATIVE, COLOUR, TRANSMISSION, FUEL, DOORS, DRIVE_TRAIN,
        TRIM, UPHOLSTERY, EXTRAS, DEALER;

        /**
         * The storage key is the constant's name, so renaming a constant orphans whatever was
         * saved under the old name.
         */
        override val storageKey: String get() = name
    }

    /**
     * Clearing runs before the new state is recorded, so the step is never saved alongside stale
     * downstream choices. For example, setState(TRIM) clears from the step after TRIM, and
     * setState(TRIM, true) also drops the trim.
     */
    fun setState(state: NewCarConfigState, inclusiveClear: Boolean = false) {
        clearStatesFrom(state, inclusiveClear)

        persistenceHelper.set({ currentState = state },
                ConfigKey.STATE to { _ -> state.name })

        newCarConfigLiveData.notifyObserver()
    }

    // Clears every selection from the step after the given state (or from the state itself when inclusive) onwards
    fun clearStatesFrom(state: NewCarConfigState, inclusive: Boolean) {
        // MAKE and CONFIRMATION always start from themselves, so even a non-inclusive call with
        // MAKE clears the make and model. Any other non-inclusive state moves to the state whose
        // ordinal is one higher.
        val adjustedState = when {
            state == MAKE || state == NewCarConfigState.CONFIRMATION || inclusive -> state
            else -> NewCarConfigState.values()[min(state.ordinal + 1, NewCarConfigState.values().size)]
        }

        // Each branch nulls its own selection and recurses inclusively into the next one, so
        // clearing cascades down the chain. Clearing at DERIVATIVE nulls the derivative, colour
        // and upholstery, then ends in clearExtras. The dealer is never touched here.
        when (adjustedState) {
            // START clears the whole chain from MAKE.
            START -> clearStatesFrom(MAKE, true)
            MAKE -> {
                selectedMake = null
                selectedModel = null
                clearStatesFrom(GENERATION, true)
            }
            GENERATION -> {
                selectedGeneration = null
                clearStatesFrom(TRANSMISSION, true)
            }
            TRANSMISSION -> {
                selectedTransmission = null
                clearStatesFrom(FUEL_TYPE, true)
            }
            FUEL_TYPE -> {
                selectedFuelType = null
                clearStatesFrom(DOORS, true)
            }
            DOORS -> {
                selectedDoors = null
                clearStatesFrom(DRIVE_TRAIN, true)
            }
            DRIVE_TRAIN -> {
                selectedDriveType = null
                clearStatesFrom(TRIM, true)
            }
            TRIM -> {
                selectedTrim = null
                clearStatesFrom(DERIVATIVE, true)
            }
            DERIVATIVE -> {
                selectedDerivative = null
                clearStatesFrom(COLOUR, true)
            }
            COLOUR -> {
                selectedColour = null
                clearStatesFrom(UPHOLSTERY, true)
            }
            UPHOLSTERY -> {
                selectedUpholstery = null
                clearStatesFrom(EXTRAS, true)
            }
            EXTRAS -> {
                clearExtras()
            }
            else -> {
                // Reached for states with no selection of their own, such as CONFIRMATION, and
                // nothing is cleared; the log shows the requested state, not the adjusted one.
                LogFactory.i("State not handled: $state")
            }
        }

    }

    /**
     * A stored name that matches no constant would make valueOf throw IllegalArgumentException.
     */
    val state: NewCarConfigState get() = persistenceHelper.get(currentState, START,
            ConfigKey.STATE to { _, stringValue ->
                val restoredState = NewCarConfigState.valueOf(stringValue)
                currentState = restoredState
                restoredState
            }) ?: START

    val optionsRequestParams: NewCarConfigOptionsRequestParams? get() {
        // Without a generation there is nothing to request, so the elvis return yields null; the
        // other facets are passed through even when they are null.
        return NewCarConfigOptionsRequestParams(selectedGeneration?.generationId ?: return null,
                    selectedTransmission?.value, selectedFuelType?.value,
                    selectedDoors?.value, selectedDriveType?.value, selectedTrim?.value)
    }


    /**
     * Same pattern as every selection below: read memory first, and on restore push the decoded
     * value back into the live config.
     */
    var selectedMake: NewCarMake?
        get() = persistenceHelper.get(newCarConfigLiveData.value?.make, null,
                ConfigKey.MAKE to { gson, json ->
                    val make = gson.fromJson(json, NewCarMake::class.java)
                    newCarConfigLiveData.value?.make = make
                    make
                })
        set(make) {
            // Persisting a null make still writes a value under MAKE rather than removing the key.
            persistenceHelper.set({ newCarConfigLiveData.value?.make = make },
                    ConfigKey.MAKE to { gson -> gson.toJson(make) })
            newCarConfigLiveData.notifyObserver()
        }

    var selectedModel: String?
        get() = persistenceHelper.get(newCarConfigLiveData.value?.model, null,
                ConfigKey.MODEL to { _, json ->
                    // A cleared model is stored as an empty string and read back as null.
                    newCarConfigLiveData.value?.model = json.ifEmpty { null }
                    json.ifEmpty { null }
                })
        set(value) {
            persistenceHelper.set({ newCarConfigLiveData.value?.model = value },
                    ConfigKey.MODEL to { _ -> value.orEmpty() })
            newCarConfigLiveData.notifyObserver()
        }

    var selectedGeneration: NewCarConfigGeneration?
        get() = persistenceHelper.get(newCarConfigLiveData.value?.generation, null,
                ConfigKey.GENERATION to { gson, json ->
                    val generation = gson.fromJson(json, NewCarConfigGeneration::class.java)
                    newCarConfigLiveData.value?.generation = generation
                    generation
                })
        set(value) {
            persistenceHelper.set({ newCarConfigLiveData.value?.generation = value },
                    ConfigKey.GENERATION to { gson -> gson.toJson(value) })
            newCarConfigLiveData.notifyObserver()
        }

    var selectedDerivative: NewCarConfigDerivative?
        get() = persistenceHelper.get(newCarConfigLiveData.value?.derivative, null,
                ConfigKey.DERIVATIVE to { gson, json ->
                    val derivative = gson.fromJson(json, NewCarConfigDerivative::class.java)
                    newCarConfigLiveData.value?.derivative = derivative
                    derivative
                })
        set(value) {
            persistenceHelper.set({ newCarConfigLiveData.value?.derivative = value },
                    ConfigKey.DERIVATIVE to { gson -> gson.toJson(value) })
            newCarConfigLiveData.notifyObserver()
        }

    var selectedColour: NewCarConfigColourOption?
        get() = persistenceHelper.get(newCarConfigLiveData.value?.colour, null,
                ConfigKey.COLOUR to { gson, json ->
                    val colour = gson.fromJson(json, NewCarConfigColourOption::class.java)
                    newCarConfigLiveData.value?.colour = colour
                    colour
                })
        set(value) {
            persistenceHelper.set({ newCarConfigLiveData.value?.colour = value },
                    ConfigKey.COLOUR to { gson -> gson.toJson(value) })
            newCarConfigLiveData.notifyObserver()
        }

    var selectedTransmission: NewCarFacet?
        get() = persistenceHelper.get(newCarConfigLiveData.value?.transmission, null,
                ConfigKey.TRANSMISSION to { gson, json ->
                    val transmission = gson.fromJson(json, NewCarFacet::class.java)
                    newCarConfigLiveData.value?.transmission = transmission
                    transmission
                })
        set(value) {
            persistenceHelper.set({ newCarConfigLiveData.value?.transmission = value },
                    ConfigKey.TRANSMISSION to { gson -> gson.toJson(value) })
            newCarConfigLiveData.notifyObserver()
        }

    var selectedFuelType: NewCarFacet?
        get() = persistenceHelper.get(newCarConfigLiveData.value?.fuelType, null,
                ConfigKey.FUEL to { gson, json ->
                    val fuelType = gson.fromJson(json, NewCarFacet::class.java)
                    newCarConfigLiveData.value?.fuelType = fuelType
                    fuelType
                })
        set(value) {
            persistenceHelper.set({ newCarConfigLiveData.value?.fuelType = value },
                    ConfigKey.FUEL to { gson -> gson.toJson(value) })
            newCarConfigLiveData.notifyObserver()
        }

    var selectedDoors: NewCarFacet?
        get() = persistenceHelper.get(newCarConfigLiveData.value?.doorsValue, null,
                ConfigKey.DOORS to { gson, json ->
                    val doors = gson.fromJson(json, NewCarFacet::class.java)
                    newCarConfigLiveData.value?.doorsValue = doors
                    doors
                })
        set(value) {
            persistenceHelper.set({ newCarConfigLiveData.value?.doorsValue = value },
                    ConfigKey.DOORS to { gson -> gson.toJson(value) })
            newCarConfigLiveData.notifyObserver()
        }

    var selectedDriveType: NewCarFacet?
        get() = persistenceHelper.get(newCarConfigLiveData.value?.driveTrain, null,
                ConfigKey.DRIVE_TRAIN to { gson, json ->
                    val driveTrain = gson.fromJson(json, NewCarFacet::class.java)
                    newCarConfigLiveData.value?.driveTrain = driveTrain
                    driveTrain
                })
        set(value) {
            persistenceHelper.set({ newCarConfigLiveData.value?.driveTrain = value },
                    ConfigKey.DRIVE_TRAIN to { gson -> gson.toJson(value) })
            newCarConfigLiveData.notifyObserver()
        }

    var selectedTrim: NewCarFacet?
        get() = persistenceHelper.get(newCarConfigLiveData.value?.trim, null,
                ConfigKey.TRIM to { gson, json ->
                    val trim = gson.fromJson(json, NewCarFacet::class.java)
                    newCarConfigLiveData.value?.trim = trim
                    trim
                })
        set(value) {
            persistenceHelper.set({ newCarConfigLiveData.value?.trim = value },
                    ConfigKey.TRIM to { gson -> gson.toJson(value) })
            newCarConfigLiveData.notifyObserver()
        }

    var selectedUpholstery: NewCarConfigUpholstery?
        get() = persistenceHelper.get(newCarConfigLiveData.value?.upholstery, null,
                ConfigKey.UPHOLSTERY to { gson, json ->
                    val upholstery = gson.fromJson(json, NewCarConfigUpholstery::class.java)
                    newCarConfigLiveData.value?.upholstery = upholstery
                    upholstery
                })
        set(value) {
            persistenceHelper.set({ newCarConfigLiveData.value?.upholstery = value },
                    ConfigKey.UPHOLSTERY to { gson -> gson.toJson(value) })
            newCarConfigLiveData.notifyObserver()
        }

    /**
     * Has no setter; the list changes only through addExtraFeature, removeExtraFeature,
     * clearExtras and createExtrasList.
     */
    val selectedExtras: List<NewCarConfigExtrasFeature>?
        get() = persistenceHelper.get(newCarConfigLiveData.value?.extras, null,
                ConfigKey.EXTRAS to { gson, json ->
                    val extras = gson.fromJson(json, Array<NewCarConfigExtrasFeature>::class.java).toMutableList()
                    newCarConfigLiveData.value?.extras = extras
                    extras
                })

    var dealer: DealerContactDetails?
        get() = persistenceHelper.get(newCarConfigLiveData.value?.dealer, null,
                ConfigKey.DEALER to { gson, json ->
                    val dealer = gson.fromJson(json, DealerContactDetails::class.java)
                    newCarConfigLiveData.value?.dealer = dealer
                    dealer
                })
        set(value) {
            persistenceHelper.set({ newCarConfigLiveData.value?.dealer = value },
                    ConfigKey.DEALER to { gson -> gson.toJson(value) })
            newCarConfigLiveData.notifyObserver()
        }

    /**
     * If the list is still null, the safe call skips the add and the saved JSON stays null, so
     * createExtrasList must run first. Duplicates are not checked, and the whole list is saved
     * again on every add.
     */
    fun addExtraFeature(extrasFeature: NewCarConfigExtrasFeature) {
        persistenceHelper.set({ newCarConfigLiveData.value?.extras?.add(extrasFeature) },
                ConfigKey.EXTRAS to { gson -> gson.toJson(newCarConfigLiveData.value?.extras) })
        newCarConfigLiveData.notifyObserver()
    }

    fun removeExtraFeature(extrasFeature: NewCarConfigExtrasFeature) {
        // Removes every entry with the same featureId, so duplicates added earlier all go
        // together.
        persistenceHelper.set({ newCarConfigLiveData.value?.extras?.removeAll { it.featureId == extrasFeature.featureId } },
                ConfigKey.EXTRAS to { gson -> gson.toJson(newCarConfigLiveData.value?.extras) })
        newCarConfigLiveData.notifyObserver()
    }

    /**
     * Clears both memory and the EXTRAS key, so selectedExtras then returns its null default
     * instead of an empty list.
     */
    fun clearExtras() {
        newCarConfigLiveData.value?.extras = null
        persistenceHelper.clear(ConfigKey.EXTRAS)
        newCarConfigLiveData.notifyObserver()
    }

    /**
     * Only creates the list when none exists, so current choices survive. It neither persists nor
     * notifies; the next add or remove saves the list.
     */
    fun createExtrasList() {
        if (newCarConfigLiveData.value?.extras == null) newCarConfigLiveData.value?.extras = mutableListOf()
    }

    /**
     * Missing items and null prices add nothing. For example, derivative 20000, colour 500, no
     * upholstery, and extras of 300 and a null price give 20800.0 before formatting. With nothing
     * selected the result is 0.0 formatted. Each getter may fall back to storage.
     */
    fun formattedTotalVehiclePrice(): String {
        var price = 0.0
        selectedDerivative?.price?.apply { price += this }
        selectedColour?.price?.apply { price += this }
        selectedUpholstery?.price?.apply { price += this }
        selectedExtras?.forEach { it.price?.apply { price += this } }

        return price.toFormattedPrice()
    }

    fun formattedExtraFeaturesPrice(): String? {
        // Null only when colour, upholstery and the extras list are all null. An empty list from
        // createExtrasList counts as present and gives a formatted 0.
        if (selectedColour == null && selectedUpholstery == null && selectedExtras == null) return null

        // The derivative is left out, so with colour 500, no upholstery and extras of 250 and 100
        // this gives 850.0.
        var price = 0.0
        selectedColour?.price?.apply { price += this }
        selectedUpholstery?.price?.apply { price += this }
        selectedExtras?.forEach { it.price?.apply { price += this } }

        return price.toFormattedPrice()
    }

}
