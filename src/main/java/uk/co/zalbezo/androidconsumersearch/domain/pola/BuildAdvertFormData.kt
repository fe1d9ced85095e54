/*
 * Collects the values a user enters in the advert-building form: text fields start as empty
 * strings, contact by email starts off and vehicleDetails starts null until set.
 */
package uk.co.zalbezo.androidconsumersearch.domain.pola

import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.VehicleDetails

data class BuildAdvertFormData(
        var registration: String = "",
        var mileage: String = "",
        var price: String = "",
        var subtitle: String = "",
        var description: String = "",
        var features: String = "",
        var firstName: String = "",
        var lastName: String = "",
        var emailAddress: String = "",
        var telephoneNumber: String = "",
        var vehicleLocation: String = "",
        var allowContactByEmail: Boolean = false,
        var vehicleDetails : VehicleDetails? = null)
