/*
 * Describes a car's details: registration mark, make, model, derivative data, specifications,
 * mileage and a first registration date kept as text and parsed when asked for. Identity rests on
 * id alone, which both equals and hashCode use, and MyCarContainer extends this class and builds
 * its own equality on that check. Of these fields only id carries @Expose, so a Gson setup limited
 * to exposed fields writes just the id from this class.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtilsKt;

public class MyCarDetails implements Serializable {

    private static final long serialVersionUID = 2670885999986980620L;

    private String atDerivativeId;

    private String bodyType;

    private String colour;

    private String derivative;

    private String engineSize;

    private List<String> errors;

    private String firstRegistrationDate;

    private String fuelType;

    private String generationId;

    @Expose private String id;

    @SerializedName("vrnLookupFailed") private boolean lookupFailed;

    private String make;

    private String mileage;

    private String model;

    /**
     * Boxed, so it stays null when never set instead of defaulting to zero.
     */
    private Long timeLastModified;

    private String transmission;

    private String variant;

    private String vrm;

    /**
     * Compares id alone, so two objects with null ids are equal whatever their other fields hold.
     */
    @Override
    public boolean equals(final Object o) {

        if (this == o) {
            return true;
        }

        if (!(o instanceof MyCarDetails)) {
            return false;
        }

        final MyCarDetails myDetails = (MyCarDetails) o;
        return Objects.equals(this.id, myDetails.id);
    }

    public String getAtDerivativeId() {
        return atDerivativeId;
    }

    public String getBodyType() {
        return bodyType;
    }

    /**
     * Always CARS, whatever the stored details are.
     */
    public Channel getChannel() {
        return Channel.CARS;
    }

    public String getColour() {
        return colour;
    }

    public String getDerivative() {
        return derivative;
    }

    public String getEngineSize() {
        return engineSize;
    }

    public List<String> getErrors() {
        return errors;
    }

    /**
     * Parses the stored text with the request date format on each call;
     * getFirstRegistrationDateAsString gives the raw text, and MyCarRequestData uses this parsed
     * form to build its outgoing string.
     */
    public Date getFirstRegistrationDate() {
        return ATDateUtilsKt.getDate(firstRegistrationDate, ATDateUtilsKt.getREQUEST_DATE_FORMAT());
    }

    public String getFirstRegistrationDateAsString() {
        return firstRegistrationDate;
    }

    public String getFuelType() {
        return fuelType;
    }

    public String getGenerationId() {
        return generationId;
    }

    public String getId() {
        return id;
    }

    public String getMake() {
        return make;
    }

    public String getMileage() {
        return mileage;
    }

    public String getModel() {
        return model;
    }

    public Long getTimeLastModified() {
        return timeLastModified;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getVariant() {
        return variant;
    }

    public String getVrm() {
        return vrm;
    }

    public boolean hasLookupFailed() {
        return lookupFailed;
    }

    /**
     * Uses only id, matching equals; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    public void setAtDerivativeId(final String atDerivativeId) {
        this.atDerivativeId = atDerivativeId;
    }

    public void setBodyType(final String bodyType) {
        this.bodyType = bodyType;
    }

    public void setColour(final String colour) {
        this.colour = colour;
    }

    public void setDerivative(final String derivative) {
        this.derivative = derivative;
    }

    public void setEngineSize(final String engineSize) {
        this.engineSize = engineSize;
    }

    public void setErrors(final List<String> errors) {
        this.errors = errors;
    }

    public void setFirstRegistrationDate(final String firstRegistrationDate) {
        this.firstRegistrationDate = firstRegistrationDate;
    }

    public void setFuelType(final String fuelType) {
        this.fuelType = fuelType;
    }

    public void setGenerationId(final String generationId) {
        this.generationId = generationId;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setLookupFailed(final boolean lookupFailed) {
        this.lookupFailed = lookupFailed;
    }

    public void setMake(final String make) {
        this.make = make;
    }

    public void setMileage(final String mileage) {
        this.mileage = mileage;
    }

    public void setModel(final String model) {
        this.model = model;
    }

    public void setTimeLastModified(final Long timeLastModified) {
        this.timeLastModified = timeLastModified;
    }

    public void setTransmission(final String transmission) {
        this.transmission = transmission;
    }

    public void setVariant(final String variant) {
        this.variant = variant;
    }

    public void setVrm(final String vrm) {
        this.vrm = vrm;
    }
}
