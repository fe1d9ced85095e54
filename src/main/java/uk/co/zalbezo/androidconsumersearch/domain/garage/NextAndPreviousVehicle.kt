package uk.co.zalbezo.androidconsumersearch.domain.garage

import java.io.Serializable

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

/**
 * Serializable reference to a vehicle, holding its advert id, channel and derivative id.
 */
interface NextAndPreviousVehicle : Serializable {

    /**
     * Every member is nullable, so callers must handle a reference missing any of its ids or its
     * channel.
     */
    val advertId: String?
    val channel: Channel?
    val derivativeId: String?
}
