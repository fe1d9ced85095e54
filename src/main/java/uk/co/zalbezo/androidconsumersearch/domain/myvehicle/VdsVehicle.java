/*
 * Serializable read-only view of a vehicle. It provides descriptive strings, a first registration
 * date, a channel, and option objects for make, model, generation and derivative, alongside the
 * derivative and generation ids. Implementations supply every value, including whether the lookup
 * failed.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle;

import java.io.Serializable;
import java.util.Date;

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.vds.VdsVehicleOption;

/**
 * Extends Serializable, so every non-transient field an implementation holds must itself be
 * serializable, or serialization fails at runtime.
 */
public interface VdsVehicle extends Serializable {
    String getMileage();

    String getEngineSize();

    String getTransmission();

    String getColour();

    String getImageURL();

    String getBodyType();

    String getFuelType();

    Date getFirstRegistrationDate();

    String getVrm();

    String getDerivativeName();

    String getModelName();

    String getMakeName();

    boolean lookupFailed();

    boolean hasVehicleType();

    Channel getChannel();

    String getDerivativeId();

    String getGenerationId();

    VdsVehicleOption getDerivative();

    VdsVehicleOption getGeneration();

    VdsVehicleOption getMake();

    VdsVehicleOption getModel();
}
