/*
 * Implements NextAndPreviousVehicle from only an advert id and a channel.
 */
package uk.co.zalbezo.androidconsumersearch.domain.homescreen

import uk.co.zalbezo.androidconsumersearch.domain.garage.NextAndPreviousVehicle
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel

class HomeScreenVehicle(
    override val advertId: String?,
    override val channel: Channel?
) : NextAndPreviousVehicle {
    /**
     * Typed Nothing? so the only possible value is null.
     */
    override val derivativeId: Nothing?
        get() = null
}
