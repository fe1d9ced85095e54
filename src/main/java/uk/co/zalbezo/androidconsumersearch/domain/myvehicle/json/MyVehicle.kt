/*
 * Models a user's vehicle record, built from explicit fields or from a VdsVehicle, whose exposed
 * fields Gson can persist. Each mutating method changes state and then calls the optional
 * SaveVehicleCallback, so saving happens only after setSaveVehicleCallback. The valuation and its
 * retrieval date are shared state: isValuationStillValid reads the date that the two valuation
 * setters write.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json

import com.google.gson.annotations.Expose

import java.util.Calendar
import java.util.GregorianCalendar

import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.VdsVehicle
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.util.convertDateForRequest

open class MyVehicle @JvmOverloads constructor(@Expose override val vrm: String?,
                @Expose override var mileage: String?,
                @Expose private val firstRegistrationDate: String?,
                @Expose override var atDerivativeId: String?,
                @Expose override val colour: String?,
                @Expose override val make: String?,
                @Expose override var model: String?,
                @Expose override var derivative: String?,
                channel: Channel?,
                @Expose var submittedAdvertIds: MutableList<String> = mutableListOf(),
                @Expose override var myCarId: String? = null,
                valuation: MyCarValuation? = null,
                @Expose override val imageUri: String? = null
) : DetailedVehicle {

    @Expose
    override var engineSize: String? = null

    @Expose
    override var fuelType: String? = null

    @Expose
    override var transmission: String? = null

    @Expose
    override val yearOfManufacture: String? = null

    @Expose
    override var timeLastModified: Long = 0

    /**
     * Transient and unexposed, so it is left out of serialization and stays null after
     * deserialization until setSaveVehicleCallback is called again.
     */
    @Transient
    final override var saveVehicleCallback: SaveVehicleCallback? = null
        private set

    /**
     * Reads fall back to Channel.CARS when null, but the backing field still holds null.
     */
    @Expose
    final override val channel: Channel? = channel
        get() = field ?: Channel.CARS

    @Expose
    final override var valuation: MyCarValuation? = valuation
        private set

    /**
     * Null means no valuation has been stamped, so isValuationStillValid returns false.
     */
    @Expose private var valuationRetrievalDate: GregorianCalendar? = null

    override val firstRegistrationDateAsString: String?
        get() = firstRegistrationDate

    init {
        // Stamps construction time in epoch milliseconds; nothing in this class updates it later.
        timeLastModified = Calendar.getInstance().timeInMillis
    }

    /**
     * Converts the registration date with convertDateForRequest; engine, fuel, transmission and
     * submitted adverts keep their defaults.
     */
    constructor(vdsVehicle: VdsVehicle) : this(vrm = vdsVehicle.vrm,
            mileage = vdsVehicle.mileage,
            firstRegistrationDate = vdsVehicle.firstRegistrationDate.convertDateForRequest(),
            atDerivativeId = vdsVehicle.derivativeId,
            colour = vdsVehicle.colour,
            make = vdsVehicle.makeName,
            model = vdsVehicle.modelName,
            derivative = vdsVehicle.derivativeName,
            channel = vdsVehicle.channel,
            imageUri = vdsVehicle.imageURL
    )

    override fun enquirySubmitted(advertId: String) {
        // Blank IDs are ignored and trigger no save; repeated IDs are appended again because the
        // list is not deduplicated.
        if (advertId.isNotBlank()) {
            submittedAdvertIds.add(advertId)
            saveVehicleCallback?.let { callback ->
                callback.save(this)
            }
        }
    }

    override fun hasBeenSubmitted(advertId: String): Boolean? {
        return submittedAdvertIds.contains(advertId)
    }

    override fun isMyCarRecord(): Boolean {
        // Any non-null myCarId, even an empty one, marks a MyCar record.
        return myCarId != null
    }

    override fun updateValuationAndLastUpdatedDate(newValuation: MyCarValuation?) {
        // A null argument changes nothing and triggers no save.
        newValuation?.let {
            valuation = newValuation
            valuationRetrievalDate = GregorianCalendar()

            saveVehicleCallback?.let { callback ->
                callback.save(this)
            }
        }
    }

    override fun isValuationStillValid(): Boolean {
        // Valid only within 24 hours of retrieval: if retrieved at 09:00, a check at 08:00 next
        // day gives yesterday = 08:00, which is before 09:00, so true; at 10:00 it is false.
        val yesterday = GregorianCalendar().apply { add(Calendar.DAY_OF_MONTH, -1) }

        return valuationRetrievalDate?.let { retrievalDate ->
            yesterday.before(retrievalDate)
        } ?: false
    }

    override fun setSaveVehicleCallback(saveVehicleCallback: SaveVehicleCallback) {
        this.saveVehicleCallback = saveVehicleCallback
    }

    override fun setValuation(valuation: MyCarValuation) {
        this.valuation = valuation
        // The retrieval date is refreshed only when no enquiries were submitted; otherwise the
        // previous date, possibly null, still decides validity.
        if (submittedAdvertIds.isEmpty()) {
            valuationRetrievalDate = GregorianCalendar()
        }
        saveVehicleCallback?.let { callback ->
            callback.save(this)
        }
    }

    override fun updateMileage(mileage: String) {
        // Stored as given without validation, then saved if a callback is set.
        this.mileage = mileage
        saveVehicleCallback?.let { callback ->
            callback.save(this)
        }
    }
}
