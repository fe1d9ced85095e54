/*
 * Read-only contract for an advert's summary fields: every property is a nullable String except
 * channel, which is a nullable Channel.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

interface AdvertSummary {
    val year: String?
    val regLetter: String?
    val mileage: String?
    val bodyType: String?
    val fuelType: String?
    val transmission: String?
    val engineSize: String?
    val berth: String?
    val channel: Channel?
}
