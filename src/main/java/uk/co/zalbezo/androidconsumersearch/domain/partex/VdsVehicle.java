/*
 * Describes a looked-up vehicle as make, model, generation and derivative, each available as a
 * VdsVehicleOption and as separate name and href strings. Colour, transmission, engine size,
 * mileage, fuel, body type, image URL and channel come alongside. PartExImpl's second constructor
 * reads the name forms, getDerivativeId and the Date first registration to build its own record.
 */
package uk.co.zalbezo.androidconsumersearch.domain.partex;

import java.io.Serializable;
import java.util.Date;

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.domain.vds.VdsVehicleOption;

public interface VdsVehicle extends Serializable {

    String getVrm();

    String getDerivativeId();

    VdsVehicleOption getMake();

    String getMakeName();

    String getMakeHref();

    VdsVehicleOption getModel();

    String getModelName();

    String getModelHref();

    VdsVehicleOption getGeneration();

    String getGenerationName();

    String getGenerationId();

    String getGenerationHref();

    VdsVehicleOption getDerivative();

    String getDerivativeName();

    String getDerivativeHref();

    String getColour();

    String getTransmission();

    String getEngineSize();

    /**
     * A Date rather than a string; PartExImpl turns it both into the request string and into a
     * four-digit year.
     */
    Date getFirstRegistrationDate();

    String getMileage();

    String getFuelType();

    boolean hasVehicleType();

    String getImageURL();

    String getBodyType();

    /**
     * A boxed Integer, unlike the String year PartExVehicle exposes, so it can be null.
     */
    Integer getYearOfManufacture();

    Channel getChannel();

    boolean lookupFailed();
}
