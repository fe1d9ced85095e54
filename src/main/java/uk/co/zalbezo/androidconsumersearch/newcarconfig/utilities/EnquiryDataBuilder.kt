package uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities

import android.content.Context
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.enquiry.NewCarEnquiry
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigViewModel

/**
 * Builds the enquiry from whatever is currently selected; any unselected field is passed as null.
 */
fun buildNewCarEnquiryData(
    context: Context,
    searchChannel: Channel,
    newCarConfigViewModel: NewCarConfigViewModel
): NewCarEnquiry {
    val options = listOf(context.getString(R.string.info_from_dealer),
        context.getString(R.string.test_drive_car),
        context.getString(R.string.have_a_question))

    val dealerId = newCarConfigViewModel.getDealer()
    val make = newCarConfigViewModel.getSelectedMake()?.name
    val model = newCarConfigViewModel.getSelectedModel()
    val price = newCarConfigViewModel.formattedTotalVehiclePrice()
    val fuelType = newCarConfigViewModel.getSelectedFuelType()?.value
    val doors = newCarConfigViewModel.getSelectedDoors()?.value
    // The transmission field reads the selected drive type, and driveTrain below reads the
    // selected transmission.
    val transmission = newCarConfigViewModel.getSelectedDriveType()?.value
    val colour = newCarConfigViewModel.getSelectedColour()?.name
    val driveTrain = newCarConfigViewModel.getSelectedTransmission()?.value
    val generationId = newCarConfigViewModel.getSelectedGeneration()?.generationId
    val upholstery = newCarConfigViewModel.getSelectedUpholstery()?.name
    // Extras without a name are skipped; with no extras selected this is null rather than empty.
    val extras = newCarConfigViewModel.getSelectedExtras()?.mapNotNull { it.name }
    val derivativeID = newCarConfigViewModel.getSelectedDerivative()?.derivativeId

    return object : NewCarEnquiry(
        dealerId = dealerId,
        make = make,
        model = model,
        estimatedPrice = price,
        enquiryOptions = options,
        fuelType = fuelType,
        doors = doors,
        transmission = transmission,
        colour = colour,
        driveTrain = driveTrain,
        generationId = generationId,
        upholstery = upholstery,
        extras = extras,
        derivativeId = derivativeID
    ) {
        /**
         * The channel comes from the caller, not from the view model.
         */
        override fun getChannel(): Channel {
            return searchChannel
        }
    }
}
