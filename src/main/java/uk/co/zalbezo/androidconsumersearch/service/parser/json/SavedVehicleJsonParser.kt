/*
 * Turns a saved-adverts JSON response into a list of SavedVehicle entries. parse reads the array
 * into GsonSavedVehicle objects, copies each one's fields onto a new FullPageAd and resolves its
 * channel through mapChannel. It then pairs the ad with the time it was saved. When the top-level
 * object has no saved-adverts key, the error block is logged, and error code 1000 becomes a
 * CwsSessionExpiredException.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.apache.commons.lang3.StringUtils
import uk.co.zalbezo.androidconsumersearch.domain.exception.CwsSessionExpiredException
import uk.co.zalbezo.androidconsumersearch.domain.fpa.Dealer
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.garage.SavedVehicle
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.logging.LogFactory
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonSavedVehicle

class SavedVehicleJsonParser {

    // An "unknown" channel falls back to the first searchable channel, or cars if there is none
    fun mapChannel(fpa: FullPageAd, gsonVehicle: GsonSavedVehicle) {
        // A null channel leaves fpa.channel at whatever value it already holds.
        gsonVehicle.channel?.let {
            if (it == "unknown") {
                gsonVehicle.searchableChannel.takeIf { it.isNotEmpty() }?.let {
                    fpa.channel = Channel.translate(it[0])
                } ?: run { fpa.channel = Channel.CARS }
            } else {
                fpa.channel = Channel.translate(it)
            }
        }
    }

    @Throws(CwsSessionExpiredException::class)
    fun parse(jsonString: String): List<SavedVehicle> {
        val gson = Gson()
        val list = ArrayList<SavedVehicle>()

        val jsonElement = JsonParser.parseString(jsonString)
        // A top-level array, primitive or JSON null is not treated as an error; it falls through
        // and gives an empty list.
        val jsonObject = if (jsonElement is JsonObject) jsonElement else null
        if (jsonObject != null) {
            if (jsonObject.has("saved-adverts")) {

                // A JSON null under saved-adverts gives a null list, so nothing is added and the
                // empty list is returned.
                val vehiclesList: List<GsonSavedVehicle>? = gson.fromJson(
                    jsonObject["saved-adverts"], SavedVehicleJsonParserTypeToken().type
                )

                vehiclesList?.forEach {
                    val vehicle = FullPageAd()
                    vehicle.advertId = it.advertId
                    vehicle.make = it.make
                    vehicle.model = it.model
                    vehicle.bodyType = it.bodyType
                    vehicle.price = it.channelSpecificPrice ?: it.price
                    vehicle.derivativeId = it.atDerivativeId
                    vehicle.formattedPrice = it.channelSpecificPriceFormatted
                    vehicle.engineSize = it.engineSize
                    vehicle.year = it.yearOfManufacture
                    vehicle.mileage = it.mileage
                    vehicle.town = it.town
                    vehicle.transmission = it.transmission
                    vehicle.fuelType = it.fuelType
                    vehicle.imageCount = it.numberOfImages
                    vehicle.isExpired = it.expired
                    vehicle.versionNumber = it.advertVersionNumber.toString()
                    mapChannel(vehicle, it)

                    var vehicleTitle = it.advertTitle
                    // A missing or blank title is rebuilt from make and model, so make Ford with
                    // model Focus gives "Ford Focus"; the same text becomes both the full and the
                    // basic title.
                    if (vehicleTitle.isNullOrBlank()) {
                        vehicleTitle = "${it.make} ${it.model}"
                    }
                    vehicle.vehicleTitle = vehicleTitle
                    vehicle.basicVehicleTitle = vehicleTitle

                    it.imageUri?.let {
                        if (!it.isBlank())
                            vehicle.addImage(it)
                    }
                    // Private sellers never get a dealer; for others, only a non-blank dealer id
                    // creates one, stores the id trimmed and marks the ad as trade.
                    if (!it.privateSeller) {
                        it.dealerId?.let {
                            if (!it.isBlank()) {
                                val dealer = Dealer()
                                dealer.id = it.trim()
                                vehicle.dealer = dealer
                                vehicle.isTrade = true
                            }
                        }
                    }
                    // Starts at the current time, so a missing, blank or unparseable insert date
                    // is recorded as the moment of parsing.
                    var saveTime = Date()
                    if (StringUtils.isNotBlank(it.insertDate)) {
                        // The pattern has no zone, so the text is read in the default time zone;
                        // parse(String) ignores trailing characters after the seconds, such as a
                        // fraction or offset, rather than rejecting them.
                        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.UK)
                        try {
                            saveTime = sdf.parse(it.insertDate)
                        } catch (ex: ParseException) {
                            saveTime = Date()
                        }
                    }
                    // The saved vehicle takes the channel that mapChannel has just set on the ad.
                    list.add(SavedVehicle(vehicle.channel, vehicle, saveTime))
                }
            } else {
                // Expects the error, errorMessages and errorMessage objects to be nested in that
                // order.
                val getAllVehiclesError = jsonObject.getAsJsonObject("error").getAsJsonObject("errorMessages").getAsJsonObject("errorMessage")
                val errorCode = getAllVehiclesError["@errorCode"].asInt
                LogFactory.e("Getting all vehicles failed. Code: ${errorCode} Message: ${getAllVehiclesError["message"].asString}")
                // Only code 1000 is raised as session expiry; any other code is just logged, and
                // the empty list is returned.
                if (errorCode == 1000) throw CwsSessionExpiredException()
            }
        }
        return list
    }

    /**
     * Subclassing TypeToken keeps List<GsonSavedVehicle> as a generic supertype at runtime, so
     * parse can give Gson the full element type.
     */
    class SavedVehicleJsonParserTypeToken : TypeToken<List<GsonSavedVehicle>>()
}
