/*
 * Serializable pair of an advert id and its channel, both nullable.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

import java.io.Serializable
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

data class AdvertActionData(val advertId: String?, val channel: Channel?) : Serializable
