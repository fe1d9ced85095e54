/*
 * Describes an advert through nullable read-only fields, so tracking code can accept any
 * implementing type.
 */
package uk.co.zalbezo.androidconsumersearch.service.tracking.link

interface AdvertContext {
    val advertId: String?
    val make: String?
    val model: String?
    val condition: String?
    val vehicleCategory: String?
    val year: String?
    val price: String?
}
