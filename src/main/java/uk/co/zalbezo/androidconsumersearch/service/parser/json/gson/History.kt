/*
 * Holds a vehicle's history values; each is nullable, so absent data stays null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson

data class History(val firstRegistrationDate: Long?,
                   val motExpiryDate: Int?,
                   val numberOfOwners: Int?,
                   val writeoff: WriteOffCategory?)
