/*
 * Maps vehicle data between MyCar and the JSON types MyCarContainer and DetailedVehicle, and from
 * VdsVehicle to MyCar. Nested reminder dates and valuations are converted by their own helpers,
 * and reminder dates pass through convertDateForRequest in both directions. Valuations keep only
 * their good-condition figures. getReminderCount adds up badge counts across a list of cars.
 */
package uk.co.zalbezo.androidconsumersearch.util

import kotlin.jvm.JvmStatic
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.VdsVehicle
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.DetailedVehicle
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarContainer
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuation
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuationPartialFailure
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarValuationValue
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderLink
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.Valuation

object MyCarUtils {
    @JvmStatic
    fun convertToMyCar(myCarContainer: MyCarContainer) =
        MyCar(
            vrm = myCarContainer.vrm,
            mileage = myCarContainer.mileage,
            firstRegistrationDate = myCarContainer.firstRegistrationDateAsString,
            atDerivativeId = myCarContainer.atDerivativeId,
            colour = myCarContainer.colour,
            make = myCarContainer.make,
            model = myCarContainer.model,
            derivative = myCarContainer.derivative,
            channel = myCarContainer.channel,
            myCarId = myCarContainer.id,
            title = myCarContainer.title,
            vmsImageUrl = myCarContainer.vmsImageUrl,
            timeLastModified = myCarContainer.timeLastModified.toLong(),
            lookupFailed = myCarContainer.hasLookupFailed(),
            thirtyDayReminders = myCarContainer.hasThirtyDayReminders(),
            sevenDayReminders = myCarContainer.hasSevenDayReminders(),
            oneDayReminders = myCarContainer.hasOneDayReminders(),
            myCarValuation = convertToMyCarValuation(myCarContainer.valuation),
            reminderDates = myCarContainer.reminderDates.map { convertToMyCarReminderDate(it) }.toMutableList()
        ).apply {
            // These three are set as properties after construction rather than passed to the
            // constructor.
            fuelType = myCarContainer.fuelType
            engineSize = myCarContainer.engineSize
            transmission = myCarContainer.transmission
        }

    /**
     * A null vehicle gives null. Reminder flags and reminder dates are not passed in. The
     * valuation is used as it is, and the title is built from make and model, so "Ford" and
     * "Fiesta" give "My Ford Fiesta".
     */
    @JvmStatic
    fun convertToMyCar(detailedVehicle: DetailedVehicle?) =
        detailedVehicle?.let {
            MyCar(
                vrm = it.vrm,
                mileage = it.mileage,
                firstRegistrationDate = it.firstRegistrationDateAsString,
                atDerivativeId = it.atDerivativeId,
                colour = it.colour,
                make = it.make,
                model = it.model,
                derivative = it.derivative,
                channel = it.channel,
                myCarId = it.myCarId,
                vmsImageUrl = it.imageUri,
                title = "My ${it.make} ${it.model}",
                timeLastModified = it.timeLastModified,
                myCarValuation = it.valuation
            )
        }

    @JvmStatic
    fun convertToMyCar(vdsVehicle: VdsVehicle): MyCar = MyCar(vdsVehicle)

    @JvmStatic
    fun convertToGsonReminderDate(reminderDate:ReminderDate) =
        MyCarContainer.ReminderDate().also {
            it.type = reminderDate.type
            // A null date stays null and is not converted.
            it.setDate(reminderDate.getDate()?.convertDateForRequest())
            it.isRemindersEnabled = reminderDate.remindersEnabled
        }

    /**
     * Channel, valuation, fuel type, engine size, transmission and lookupFailed are not carried
     * over to the container.
     */
    @JvmStatic
    fun convertToMyCarContainer(myCar:MyCar) =
        MyCarContainer().apply {
            vrm = myCar.vrm
            mileage = myCar.mileage
            setFirstRegistrationDate(myCar.firstRegistrationDateAsString)
            atDerivativeId = myCar.atDerivativeId
            colour =  myCar.colour
            make =  myCar.make
            model =  myCar.model
            derivative =  myCar.derivative
            id = myCar.myCarId
            title = myCar.title
            vmsImageUrl = myCar.vmsImageUrl
            timeLastModified = myCar.timeLastModified
            setThirtyDayReminders(myCar.thirtyDayReminders)
            setSevenDayReminders(myCar.sevenDayReminders)
            setOneDayReminders(myCar.oneDayReminders)
            // Reminder dates are copied only when at least one of them has a date or has been
            // cleared. If every date is null and none is cleared, the container keeps its own
            // default list.
            if(myCar.reminderDates.firstOrNull { it.getDate() != null || it.isDateCleared()} != null) { reminderDates = myCar.reminderDates.map { convertToGsonReminderDate(it) } }
        }

    /**
     * The enum status becomes its name as a string. A link is always built, so a missing container
     * link becomes ReminderLink(null, null).
     */
    @JvmStatic
    fun convertToMyCarReminderDate(myCarContainerReminderDate: MyCarContainer.ReminderDate) = ReminderDate(
        type = myCarContainerReminderDate.type,
        description = myCarContainerReminderDate.description,
        date = myCarContainerReminderDate.date?.convertDateForRequest(),
        status = myCarContainerReminderDate.status?.name,
        statusText = myCarContainerReminderDate.statusText,
        link = ReminderLink(myCarContainerReminderDate.link?.url, myCarContainerReminderDate.link?.displayText),
        remindersEnabled = myCarContainerReminderDate.isRemindersEnabled
    )

    /**
     * A null valuation gives null. The nested value and partial-failure wrappers are always
     * created, even when their source parts are null, and then hold nulls.
     */
    @JvmStatic
    fun convertToMyCarValuation(valuation: Valuation?): MyCarValuation? {
        if(valuation == null) {
            return null
        }

        return MyCarValuation(
            privateValue = MyCarValuationValue(valuation.privateValue?.goodCondition),
            partExValue = MyCarValuationValue(valuation.partExchangeValue?.goodCondition),
            partialFailure = MyCarValuationPartialFailure(code = valuation.partialFailure?.code, description = valuation.partialFailure?.description, tradePriceTooLowBoundary = valuation.partialFailure?.tradePriceTooLowBoundary),
            errorCodes = valuation.errorCodes,
            message = valuation.message,
            code = valuation.code
        )
    }

    /**
     * A null or empty list gives 0. Only positive badge counts are added, so counts of 2, -1 and 3
     * give 5.
     */
    @JvmStatic
    fun getReminderCount(cars: List<MyCar>?): Int {
        var reminderCount = 0
        cars?.takeIf { it.isNotEmpty() }?.forEach {
            val badgeCount = it.getBadgeCount()
            if (badgeCount > 0) {
                reminderCount += badgeCount
            }
        }
        return reminderCount
    }
}
