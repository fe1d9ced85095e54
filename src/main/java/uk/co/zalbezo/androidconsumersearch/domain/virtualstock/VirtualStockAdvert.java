/*
 * Holds one advert's data as a mutable bean of plain getters and setters, with no checks or
 * derived values, so code can fill it field by field and read it back. Most measurements are
 * strings, several paired with a separate unit string, while ratings and counts are boxed and may
 * be null. It and its nested Colour type are Serializable, so serializing an advert also writes
 * its lists, location and dealer details.
 */
package uk.co.zalbezo.androidconsumersearch.domain.virtualstock;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecSection;
import uk.co.zalbezo.androidconsumersearch.domain.search.QueryLocation;

public class VirtualStockAdvert implements Serializable {

    /**
     * Changing this value makes streams written with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 7523904294357202482L;

    /**
     * The name is a field of its own, separate from make, model and derivative; nothing builds it
     * from them.
     */
    private String name;
    private String make;
    private String model;
    private String modelFamily;
    /**
     * The price is kept as text, so no arithmetic or numeric sorting is done here; any parsing is
     * left to the caller.
     */
    private String price;
    private String vehicleCategory;
    /**
     * The generation text and its id are set independently, so nothing ensures the id matches the
     * text.
     */
    private String generation;
    private String generationId;
    private String derivative;
    /**
     * The introduction date is a plain string with no parsing or format check here.
     */
    private String dateDerivativeIntroduced;
    private String bodyType;
    private String transmission;
    private String fuel;
    /**
     * Value and unit are separate strings, as for fuel consumption, annual tax and CO2 below, and
     * neither setter touches the other, so they can disagree if only one is set.
     */
    private String enginePower;
    private String enginePowerUnit;
    /**
     * Engine size is held twice, in cc and in litres, with nothing keeping the two consistent.
     */
    private String sizeCC;
    private String sizeLitres;
    private String combinedFuelConsumption;
    private String combinedFuelConsumptionUnit;
    /**
     * Doors and seats are text too, so a caller needing a number must parse them and handle
     * non-numeric values.
     */
    private String doors;
    private String seats;
    private String bootSize;
    private String zeroToSixty;
    private String insuranceGroup;
    private String annualTaxRate;
    /**
     * The first-year tax rate has no unit field of its own; only the annual rate is paired with
     * one.
     */
    private String firstYearTaxRate;
    private String annualTaxRateUnit;
    private String co2Emissions;
    private String co2EmissionsUnit;
    /**
     * URLs such as imageUrl, expertReviewUrl and oemLogoUrl are stored as strings without any
     * format check.
     */
    private String imageUrl;
    /**
     * The rating is boxed so that null can mean no rating; unboxing a null into a double throws
     * NullPointerException.
     */
    private Double expertReviewRating;
    private String expertReviewUrl;
    private Double ownerReviewsRating;
    /**
     * The count is null when unset, which is distinct from a count of 0.
     */
    private Integer ownerReviewCount;
    /**
     * Every list field starts null, not empty, and setters store the caller's list itself, so
     * later changes to that list show through the getter.
     */
    private List<Colour> colours;
    /**
     * This flag is primitive, so it defaults to false when never set.
     */
    private boolean showOtherColour;
    private List<String> additionalExtras;
    /**
     * When non-empty, this list's DealerContactDetails are written along with the advert, so
     * serialization fails with NotSerializableException unless that type is serializable.
     */
    private List<DealerContactDetails> retailers;
    private String manufacturerDescription;
    private String oemLogoUrl;
    /**
     * This field is declared as the concrete ArrayList type, unlike the other lists, and its
     * getter and setter use that type too.
     */
    private ArrayList<TechSpecSection> techSpecs;
    private String priceTooltipText;
    /**
     * Like the retailers, this object is written with the advert when non-null.
     */
    private QueryLocation queryLocation;

    /**
     * This is a primitive int, so an unset value reads as 0 rather than null.
     */
    private int pagePingRepeatSeconds;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMake() {
        return make;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getModelFamily() {
        return modelFamily;
    }

    public void setModelFamily(String modelFamily) {
        this.modelFamily = modelFamily;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getVehicleCategory() {
        return vehicleCategory;
    }

    public void setVehicleCategory(String vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }

    public String getGeneration() {
        return generation;
    }

    public void setGeneration(String generation) {
        this.generation = generation;
    }

    public String getGenerationId() {
        return generationId;
    }

    public void setGenerationId(String generationId) {
        this.generationId = generationId;
    }

    public String getDerivative() {
        return derivative;
    }

    public void setDerivative(String derivative) {
        this.derivative = derivative;
    }

    public String getDateDerivativeIntroduced() {
        return dateDerivativeIntroduced;
    }

    public void setDateDerivativeIntroduced(String dateDerivativeIntroduced) {
        this.dateDerivativeIntroduced = dateDerivativeIntroduced;
    }

    public String getBodyType() {
        return bodyType;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public String getTransmission() {
        return transmission;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public String getFuel() {
        return fuel;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public String getEnginePower() {
        return enginePower;
    }

    public void setEnginePower(String enginePower) {
        this.enginePower = enginePower;
    }

    public String getEnginePowerUnit() {
        return enginePowerUnit;
    }

    public void setEnginePowerUnit(String enginePowerUnit) {
        this.enginePowerUnit = enginePowerUnit;
    }

    public String getSizeCC() {
        return sizeCC;
    }

    public void setSizeCC(String sizeCC) {
        this.sizeCC = sizeCC;
    }

    public String getSizeLitres() {
        return sizeLitres;
    }

    public void setSizeLitres(String sizeLitres) {
        this.sizeLitres = sizeLitres;
    }

    public String getCombinedFuelConsumption() {
        return combinedFuelConsumption;
    }

    public void setCombinedFuelConsumption(String combinedFuelConsumption) {
        this.combinedFuelConsumption = combinedFuelConsumption;
    }

    public String getCombinedFuelConsumptionUnit() {
        return combinedFuelConsumptionUnit;
    }

    public void setCombinedFuelConsumptionUnit(String combinedFuelConsumptionUnit) {
        this.combinedFuelConsumptionUnit = combinedFuelConsumptionUnit;
    }

    public String getDoors() {
        return doors;
    }

    public void setDoors(String doors) {
        this.doors = doors;
    }

    public String getSeats() {
        return seats;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public String getInsuranceGroup() {
        return insuranceGroup;
    }

    public void setInsuranceGroup(String insuranceGroup) {
        this.insuranceGroup = insuranceGroup;
    }

    public String getAnnualTaxRate() {
        return annualTaxRate;
    }

    public void setAnnualTaxRate(String annualTaxRate) {
        this.annualTaxRate = annualTaxRate;
    }

    public String getFirstYearTaxRate() {
        return firstYearTaxRate;
    }

    public void setFirstYearTaxRate(String firstYearTaxRate) {
        this.firstYearTaxRate = firstYearTaxRate;
    }

    public String getAnnualTaxRateUnit() {
        return annualTaxRateUnit;
    }

    public void setAnnualTaxRateUnit(String annualTaxRateUnit) {
        this.annualTaxRateUnit = annualTaxRateUnit;
    }

    public String getCo2Emissions() {
        return co2Emissions;
    }

    public void setCo2Emissions(String co2Emissions) {
        this.co2Emissions = co2Emissions;
    }

    public String getCo2EmissionsUnit() {
        return co2EmissionsUnit;
    }

    public void setCo2EmissionsUnit(String co2EmissionsUnit) {
        this.co2EmissionsUnit = co2EmissionsUnit;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Double getExpertReviewRating() {
        return expertReviewRating;
    }

    public void setExpertReviewRating(Double expertReviewRating) {
        this.expertReviewRating = expertReviewRating;
    }

    public String getExpertReviewUrl() {
        return expertReviewUrl;
    }

    public void setExpertReviewUrl(String expertReviewUrl) {
        this.expertReviewUrl = expertReviewUrl;
    }

    public Double getOwnerReviewsRating() {
        return ownerReviewsRating;
    }

    public void setOwnerReviewsRating(Double ownerReviewsRating) {
        this.ownerReviewsRating = ownerReviewsRating;
    }

    public Integer getOwnerReviewCount() {
        // This returns the boxed count, so comparing two results with == tests identity rather
        // than value.
        return ownerReviewCount;
    }

    public void setOwnerReviewCount(Integer ownerReviewCount) {
        this.ownerReviewCount = ownerReviewCount;
    }

    public List<Colour> getColours() {
        // This returns the stored list itself, not a copy, so a caller that modifies it changes
        // this advert.
        return colours;
    }

    public void setColours(List<Colour> colours) {
        this.colours = colours;
    }

    public boolean isShowOtherColour() {
        return showOtherColour;
    }

    public void setShowOtherColour(boolean showOtherColour) {
        this.showOtherColour = showOtherColour;
    }

    public List<String> getAdditionalExtras() {
        return additionalExtras;
    }

    public void setAdditionalExtras(List<String> additionalExtras) {
        this.additionalExtras = additionalExtras;
    }

    public List<DealerContactDetails> getRetailers() {
        return retailers;
    }

    public void setRetailers(List<DealerContactDetails> retailers) {
        this.retailers = retailers;
    }

    public String getManufacturerDescription() {
        return manufacturerDescription;
    }

    public void setManufacturerDescription(String manufacturerDescription) {
        this.manufacturerDescription = manufacturerDescription;
    }

    public String getOemLogoUrl() {
        return oemLogoUrl;
    }

    public void setOemLogoUrl(String oemLogoUrl) {
        this.oemLogoUrl = oemLogoUrl;
    }

    public ArrayList<TechSpecSection> getTechSpecs() {
        return techSpecs;
    }

    public void setTechSpecs(ArrayList<TechSpecSection> techSpecs) {
        // This stores the given ArrayList directly; a plain List cannot be passed without
        // converting it first.
        this.techSpecs = techSpecs;
    }

    public String getBootSize() {
        return bootSize;
    }

    public void setBootSize(String bootSize) {
        this.bootSize = bootSize;
    }

    public String getZeroToSixty() {
        return zeroToSixty;
    }

    public void setZeroToSixty(String zeroToSixty) {
        this.zeroToSixty = zeroToSixty;
    }

    public String getPriceTooltipText() {
        return priceTooltipText;
    }

    public void setPriceTooltipText(String priceTooltipText) {
        this.priceTooltipText = priceTooltipText;
    }

    /**
     * Colour is static nested, so one can be built and serialized without an enclosing advert; it
     * holds a name plus two Integer red, green and blue triples, named for a circle and a tick.
     */
    public static class Colour implements Serializable {

        /**
         * This serial id is separate from the outer class's, so either can change without
         * affecting the other's stream compatibility.
         */
        private static final long serialVersionUID = -5373480985062667556L;

        private String colourName;
        /**
         * The components are boxed Integers with no range check, so null or values outside 0 to
         * 255 pass through unchanged.
         */
        private Integer circleRed;
        private Integer circleGreen;
        private Integer circleBlue;
        private Integer tickRed;
        private Integer tickGreen;
        private Integer tickBlue;

        public String getColourName() {
            return colourName;
        }

        public void setColourName(String colourName) {
            this.colourName = colourName;
        }

        public Integer getCircleRed() {
            return circleRed;
        }

        public void setCircleRed(Integer circleRed) {
            this.circleRed = circleRed;
        }

        public Integer getCircleGreen() {
            return circleGreen;
        }

        public void setCircleGreen(Integer circleGreen) {
            this.circleGreen = circleGreen;
        }

        public Integer getCircleBlue() {
            return circleBlue;
        }

        public void setCircleBlue(Integer circleBlue) {
            this.circleBlue = circleBlue;
        }

        public Integer getTickRed() {
            return tickRed;
        }

        public void setTickRed(Integer tickRed) {
            this.tickRed = tickRed;
        }

        public Integer getTickGreen() {
            return tickGreen;
        }

        public void setTickGreen(Integer tickGreen) {
            this.tickGreen = tickGreen;
        }

        public Integer getTickBlue() {
            return tickBlue;
        }

        public void setTickBlue(Integer tickBlue) {
            this.tickBlue = tickBlue;
        }



    }

    public QueryLocation getQueryLocation() {
        return queryLocation;
    }

    public void setQueryLocation(QueryLocation queryLocation) {
        this.queryLocation = queryLocation;
    }

    public int getPagePingRepeatSeconds() {
        return pagePingRepeatSeconds;
    }

    /**
     * The setter accepts any int, including zero or negative, without checking.
     */
    public void setPagePingRepeatSeconds(int pagePingRepeatSeconds) {
        this.pagePingRepeatSeconds = pagePingRepeatSeconds;
    }
}
