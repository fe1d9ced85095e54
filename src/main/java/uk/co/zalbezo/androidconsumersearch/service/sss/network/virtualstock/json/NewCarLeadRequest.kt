/*
 * Holds a new-car lead request: the wanted vehicle's specification, dealer and maximum price, then
 * optional contact details and consent flags.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.virtualstock.json

data class NewCarLeadRequest @JvmOverloads constructor(
    var fromStock: Boolean = false,
    var fuelType: String?,
    var numberOfDoors: String?,
    var engineSize: String?,
    var driveType: String?,
    var colour: String?,
    var transmission: String?,
    var dealerId: String?,
    var maximumPrice: String?,
    var generationId: String?,
    var extras: String?,
    var title: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var email: String? = null,
    var postcode: String? = null,
    var telephone: String? = null,
    var derivativeId: String? = null,
    var consent: Boolean = false,
    var marketingConsent: Boolean? = null,
    var upholstery: String? = null,
    var message: String? = null
    )
