/*
 * Assembles enquiry objects for dealer contact forms: one from the selections held in
 * NewCarConfigViewModel, one from a full-page advert. Each returns an anonymous subclass whose
 * only addition is the channel getter.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.utilities

import android.content.Context
import uk.co.zalbezo.androidconsumersearch.R
import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails
import uk.co.zalbezo.androidconsumersearch.domain.enquiry.DealerEmailEnquiry
import uk.co.zalbezo.androidconsumersearch.domain.enquiry.Enquiry
import uk.co.zalbezo.androidconsumersearch.domain.enquiry.NewCarEnquiry
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel
import uk.co.zalbezo.androidconsumersearch.newcarconfig.viewmodels.NewCarConfigViewModel

fun buildNewCarEnquiryData(
    context: Context,
    searchChannel: Channel,
    newCarConfigViewModel: NewCarConfigViewModel
): NewCarEnquiry {
    // These three localized strings become the enquiry's checkbox choices, in this order.
    val options = listOf(context.getString(R.string.info_from_dealer),
        context.getString(R.string.test_drive_car),
        context.getString(R.string.have_a_question))

    // Each selection read through a safe call becomes null when the user has not chosen it.
    val dealerId = newCarConfigViewModel.dealer
    val make = newCarConfigViewModel.selectedMake?.name
    val model = newCarConfigViewModel.selectedModel
    // The price comes from the view model already formatted, not as a number.
    val price = newCarConfigViewModel.formattedTotalVehiclePrice()
    val fuelType = newCarConfigViewModel.selectedFuelType?.value
    val doors = newCarConfigViewModel.selectedDoors?.value
    val transmission = newCarConfigViewModel.selectedTransmission?.value
    val colour = newCarConfigViewModel.selectedColour?.name
    val driveTrain = newCarConfigViewModel.selectedDriveType?.value
    val generationId = newCarConfigViewModel.selectedGeneration?.generationId
    val upholstery = newCarConfigViewModel.selectedUpholstery?.name
    // Extras without a name are dropped; if there is no extras list, the field is null rather than
    // empty.
    val extras = newCarConfigViewModel.selectedExtras?.mapNotNull { it.name }
    val derivativeID = newCarConfigViewModel.selectedDerivative?.derivativeId

    return object : NewCarEnquiry(
        dealerContactDetails = dealerId,
        make = make,
        model = model,
        price = price,
        checkboxOptions = options,
        fuelType = fuelType,
        numberOfDoors = doors,
        transmission = transmission,
        colour = colour,
        driveType = driveTrain,
        generationId = generationId,
        upholstery = upholstery,
        extras = extras,
        derivativeId = derivativeID,
        message = null
    ) {
        /**
         * The getter returns the channel passed in, so the enquiry reports the search it came
         * from.
         */
        override val channel: Channel
            get() = searchChannel
    }
}

/**
 * Builds the email enquiry for a network-stock advert; the channel comes from the advert, cars when
 * it has none.
 */
fun buildNetworkStockEnquiryData(
    dealerDetails: DealerContactDetails,
    make: String?,
    model: String?,
    fullPageAd: FullPageAd
): Enquiry {
    return object : DealerEmailEnquiry(dealerDetails, make, model, null, fullPageAd) {
        /**
         * The getter reads fullPageAd each time channel is accessed.
         */
        override val channel: Channel
            get() = fullPageAd.channel ?: Channel.CARS
    }
}
