/*
 * Contract for a vehicle offered in part exchange. On top of ValuedVehicle it gives descriptive
 * details, lets the valuation and mileage be replaced, and records which adverts an enquiry was
 * sent for. It also carries a callback for persisting those changes.
 */
package uk.co.zalbezo.androidconsumersearch.domain.partex;

import uk.co.zalbezo.androidconsumersearch.domain.partex.json.Valuation;

public interface PartExVehicle extends ValuedVehicle {

    void setValuation(Valuation valuation);

    boolean isExistingMyCarRecord();

    String getCustomImageId();

    String getMake();

    String getModel();

    String getDerivative();

    String getFuelType();

    String getTransmission();

    String getEngineSize();

    String getYearOfManufacture();

    String getImageUri();

    String getColour();

    void updateValuationAndLastUpdatedDate(Valuation valuation);

    void setPartExSaveCallback(PartExSaveCallback partExSaveCallback);

    PartExSaveCallback getPartExSaveCallback();

    boolean isValuationStillValid();

    String getMyCarId();

    void updateMileage(String mileage);

    boolean hasBeenSubmitted(String advertId);

    void enquirySubmitted(String id);

    /**
     * Hook an implementation calls with itself after a change to be stored; PartExImpl calls it
     * after valuation, mileage or submitted-enquiry updates whenever one is set.
     */
    interface PartExSaveCallback {

        void save(PartExVehicle vehicle);
    }
}
