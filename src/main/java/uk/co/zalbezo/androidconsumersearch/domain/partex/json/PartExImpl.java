/*
 * Part-exchange vehicle built either from a My Car record or from a looked-up VdsVehicle, copying
 * identity and description fields at construction. Afterwards it tracks a valuation with the time
 * it was retrieved, the mileage, and the advert ids an enquiry has been sent for. Each mutator
 * that changes this state calls the optional save callback so the caller can persist the updated
 * object. The callback is transient and unexposed, so it is lost whenever the object is serialized
 * and must be set again.
 */
package uk.co.zalbezo.androidconsumersearch.domain.partex.json;

import com.google.gson.annotations.Expose;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.mycar.json.MyCarContainer;
import uk.co.zalbezo.androidconsumersearch.domain.partex.PartExVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.partex.VdsVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtils;

public class PartExImpl implements PartExVehicle {

    private static final long serialVersionUID = 8877651683568377219L;
    @Expose
    private final String vrm;
    @Expose
    private final String firstRegistrationDate;
    @Expose
    private final String atDerivativeId;
    @Expose
    private final String myCarId;
    @Expose
    private final String colour;
    @Expose
    private final String make;
    @Expose
    private final String model;
    @Expose
    private final String derivative;
    @Expose
    private final Channel channel;
    @Expose
    private final String customImageId;
    /**
     * Created empty in both constructors and final, so it is never null; hasBeenSubmitted and
     * setValuation rely on that.
     */
    @Expose
    private final ArrayList<String> submittedAdvertIds;
    @Expose
    private String mileage;
    @Expose
    private String fuelType;
    @Expose
    private String transmission;
    @Expose
    private String engineSize;
    @Expose
    private String yearOfManufacture;
    @Expose
    private String imageUri;
    @Expose
    private Valuation valuation;
    @Expose
    private GregorianCalendar valuationRetrievalDate;
    /**
     * Dropped by Java serialization and by annotation-only Gson; every mutator checks it for null
     * before calling save.
     */
    private transient PartExSaveCallback partExSaveCallback;


    public PartExImpl(final MyCarContainer myCarContainer, final boolean vehicleIsSavedToMyCar) {

        this.vrm = myCarContainer.getVrm();
        this.mileage = myCarContainer.getMileage();
        this.firstRegistrationDate = myCarContainer.getFirstRegistrationDateAsString();
        this.atDerivativeId = myCarContainer.getAtDerivativeId();
        // Keeps the car's id only when the caller says it is saved to My Car;
        // isExistingMyCarRecord tests exactly this for null.
        this.myCarId = vehicleIsSavedToMyCar ? myCarContainer.getId() : null;
        this.colour = myCarContainer.getColour();
        this.make = myCarContainer.getMake();
        this.model = myCarContainer.getModel();
        this.derivative = myCarContainer.getDerivative();
        this.fuelType = myCarContainer.getFuelType();
        this.transmission = myCarContainer.getTransmission();
        this.engineSize = myCarContainer.getEngineSize();
        final Date firstRegistrationDate = myCarContainer.getFirstRegistrationDate();
        this.yearOfManufacture = getYearOfManufactureString(firstRegistrationDate);
        this.channel = myCarContainer.getChannel();
        this.imageUri = myCarContainer.getCapImageUri();
        this.customImageId = myCarContainer.getCustomImageId();
        this.valuation = myCarContainer.getValuation();
        // Dates the copied valuation from the car's last-modified time rather than now, so
        // isValuationStillValid judges it by when the car was last changed.
        this.valuationRetrievalDate = new GregorianCalendar();
        this.valuationRetrievalDate.setTimeInMillis(myCarContainer.getTimeLastModified());
        this.submittedAdvertIds = new ArrayList<>();
    }

    /**
     * Starts with no valuation and a null retrieval date, so isValuationStillValid is false until
     * a valuation is stored; there is no custom image and no My Car id.
     */
    public PartExImpl(final VdsVehicle vdsVehicle) {

        this.vrm = vdsVehicle.getVrm();
        this.mileage = vdsVehicle.getMileage();
        this.firstRegistrationDate = ATDateUtils.convertDateForRequest(vdsVehicle.getFirstRegistrationDate());
        this.atDerivativeId = vdsVehicle.getDerivativeId();
        this.myCarId = null;
        this.colour = vdsVehicle.getColour();
        this.make = vdsVehicle.getMakeName();
        this.model = vdsVehicle.getModelName();
        this.derivative = vdsVehicle.getDerivativeName();
        this.fuelType = vdsVehicle.getFuelType();
        this.transmission = vdsVehicle.getTransmission();
        this.engineSize = vdsVehicle.getEngineSize();
        final Date firstRegistrationDate = vdsVehicle.getFirstRegistrationDate();
        this.yearOfManufacture = getYearOfManufactureString(firstRegistrationDate);
        this.channel = vdsVehicle.getChannel();
        this.imageUri = vdsVehicle.getImageURL();
        this.customImageId = null;
        this.submittedAdvertIds = new ArrayList<>();
    }


    @Override
    public String getVrm() {
        return vrm;
    }

    @Override
    public String getMileage() {
        return mileage;
    }

    @Override
    public String getFirstRegistrationDateAsString() {
        return firstRegistrationDate;
    }

    @Override
    public String getAtDerivativeId() {
        return atDerivativeId;
    }

    @Override
    public String getMyCarId() {
        return myCarId;
    }

    @Override
    public String getColour() {
        return colour;
    }

    @Override
    public String getMake() {
        return make;
    }

    @Override
    public String getModel() {
        return model;
    }

    @Override
    public String getDerivative() {
        return derivative;
    }

    @Override
    public String getFuelType() {
        return fuelType;
    }

    @Override
    public String getTransmission() {
        return transmission;
    }

    @Override
    public String getEngineSize() {
        return engineSize;
    }

    @Override
    public String getYearOfManufacture() {
        return yearOfManufacture;
    }

    @Override
    public Valuation getValuation() {
        return valuation;
    }

    @Override
    public Channel getChannel() {
        return channel;
    }

    /**
     * A null valuation is ignored entirely, with no change and no save. Otherwise the retrieval
     * time resets to now before the callback persists the vehicle.
     */
    @Override
    public void updateValuationAndLastUpdatedDate(final Valuation valuation) {

        if (valuation != null) {

            this.valuation = valuation;
            this.valuationRetrievalDate = new GregorianCalendar();

            if (this.partExSaveCallback != null) {
                this.partExSaveCallback.save(this);
            }
        }
    }

    /**
     * Valid when retrieval happened after this moment one calendar day back. A valuation fetched
     * 10 hours ago lies after that point and gives true, one fetched 30 hours ago gives false, and
     * a null retrieval date always gives false.
     */
    @Override
    public boolean isValuationStillValid() {

        if (valuationRetrievalDate != null) {

            final GregorianCalendar yesterday = new GregorianCalendar();
            yesterday.add(Calendar.DATE, -1);
            return yesterday.before(this.valuationRetrievalDate);
        }

        return false;
    }

    /**
     * Stores any value, null included, with no format check, then saves.
     */
    @Override
    public void updateMileage(final String mileage) {

        this.mileage = mileage;

        if (this.partExSaveCallback != null) {
            this.partExSaveCallback.save(this);
        }
    }

    /**
     * Exact, case-sensitive match against the ids collected by enquirySubmitted. Null and blank
     * ids are never stored, so asking about them gives false.
     */
    @Override
    public boolean hasBeenSubmitted(final String id) {
        return this.submittedAdvertIds.contains(id);
    }

    /**
     * Blank ids, null included, are dropped without saving; the list keeps duplicates, so the same
     * id can be added more than once.
     */
    @Override
    public void enquirySubmitted(final String id) {

        if (StringUtils.isNotBlank(id)) {

            this.submittedAdvertIds.add(id);
            if (this.partExSaveCallback != null) {
                this.partExSaveCallback.save(this);
            }
        }
    }

    @Override
    public boolean isExistingMyCarRecord() {

        return this.myCarId != null;
    }

    @Override
    public PartExSaveCallback getPartExSaveCallback() {

        return this.partExSaveCallback;
    }

    @Override
    public void setPartExSaveCallback(final PartExSaveCallback partExSaveCallback) {

        this.partExSaveCallback = partExSaveCallback;
    }

    @Override
    public String getImageUri() {

        return this.imageUri;
    }

    @Override
    public String getCustomImageId() {

        return this.customImageId;
    }

    /**
     * Unlike updateValuationAndLastUpdatedDate, this accepts null and saves every time. The
     * retrieval time is refreshed only while no enquiry has been submitted, so after the first
     * submission validity keeps counting from the earlier timestamp.
     */
    @Override
    public void setValuation(final Valuation valuation) {

        this.valuation = valuation;

        if (this.submittedAdvertIds.isEmpty()) {
            this.valuationRetrievalDate = new GregorianCalendar();
        }

        if (this.partExSaveCallback != null) {
            this.partExSaveCallback.save(this);
        }
    }

    /**
     * Takes the four-digit year of the first registration date in the UK locale, or an empty
     * string when the date is null; the formatter is made per call.
     */
    private String getYearOfManufactureString(final Date firstRegistrationDate) {

        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.UK);
        return (firstRegistrationDate != null) ? simpleDateFormat.format(firstRegistrationDate) : "";
    }


}
