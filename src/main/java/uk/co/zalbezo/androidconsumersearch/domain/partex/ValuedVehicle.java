/*
 * Minimum a vehicle must supply to be valued: vrm, mileage, derivative id, first registration date
 * as a string, channel and any valuation it already has, all Serializable.
 */
package uk.co.zalbezo.androidconsumersearch.domain.partex;

import java.io.Serializable;

import uk.co.zalbezo.androidconsumersearch.domain.partex.json.Valuation;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;

public interface ValuedVehicle extends Serializable {

    String getVrm();

    Valuation getValuation();

    String getMileage();

    String getAtDerivativeId();

    String getFirstRegistrationDateAsString();

    Channel getChannel();

}
