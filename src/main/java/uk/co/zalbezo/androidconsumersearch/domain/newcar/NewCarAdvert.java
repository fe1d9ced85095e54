/*
 * Carries the details of one new-car listing: identity (make, model, derivative, generation),
 * taxes and running costs, performance and size figures, image and logo URLs, review scores, paint
 * colours, retailers, tech-spec sections and a query location. Every field is public and also has
 * a plain getter and setter that do no checks, so callers can read or write either way. Any field
 * except the int and the boolean may be null. The class and its nested Colour implement
 * Serializable with fixed version IDs, so an advert can go through Java serialization as one
 * object graph.
 */
package uk.co.zalbezo.androidconsumersearch.domain.newcar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.DealerContactDetails;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.techspecs.TechSpecSection;
import uk.co.zalbezo.androidconsumersearch.domain.search.QueryLocation;

public class NewCarAdvert implements Serializable {

    /**
     * Fixed so that streams written earlier stay readable after compatible edits; changing this
     * number makes every earlier stream fail with InvalidClassException on reading.
     */
    private static final long serialVersionUID = 7523904294357202482L;
    /**
     * Stored by reference: setAdditionalExtras keeps the caller's list, so later edits to that
     * list show through here.
     */
    public List<String>                        additionalExtras;
    /**
     * Tax, emissions, fuel consumption and engine power each come as a value string plus a
     * separate unit string. The two are set independently, so nothing keeps a value and its unit
     * consistent or both non-null.
     */
    public String                              annualTaxRate;
    public String                              annualTaxRateUnit;
    public String                              bodyType;
    public String                              bootSize;
    public String                              co2Emissions;
    public String                              co2EmissionsUnit;
    /**
     * Each entry is a nested Colour; the list itself may be null or empty, and nothing here tells
     * those cases apart.
     */
    public List<Colour>                        colours;
    public String                              combinedFuelConsumption;
    public String                              combinedFuelConsumptionUnit;
    /**
     * Kept as text; this class does no parsing or date validation.
     */
    public String                              dateDerivativeIntroduced;
    public String                              derivative;
    public String                              doors;
    public String                              enginePower;
    public String                              enginePowerUnit;
    public String                              firstYearTaxRate;
    public String                              fuel;
    public String                              generation;
    public String                              generationId;
    public String                              imageUrl;
    public String                              insuranceGroup;
    public String                              make;
    public String                              manufacturerDescription;
    public String                              model;
    public String                              modelFamily;
    public String                              name;
    public String                              oemLogoUrl;
    /**
     * Primitive int, so it reads 0 until set and cannot express absence, unlike the boxed review
     * fields further down.
     */
    public int                                 pagePingRepeatSeconds;
    /**
     * Price is held as a string, and this class fixes no format, currency or numeric parsing for
     * it.
     */
    public String                              price;
    public String                              priceTooltipText;
    /**
     * Serializing an advert also writes this object and the retailer list, so serialization
     * succeeds only if they and everything they reach are serializable.
     */
    public QueryLocation                       queryLocation;
    public List<DealerContactDetails>          retailers;
    public String                              seats;
    public String                              sizeCC;
    public String                              sizeLitres;
    /**
     * Declared as ArrayList rather than List, unlike the other collections; its getter and setter
     * use the same concrete type, so callers must supply an ArrayList.
     */
    public ArrayList<TechSpecSection>          techSpecs;
    /**
     * Primitive boolean, false until set; its getter uses the is prefix instead of get.
     */
    public boolean                             showOtherColour;
    public String                              transmission;
    public String                              vehicleCategory;
    public String                              zeroToSixty;
    /**
     * Boxed Double and Integer, so a missing rating or count stays null; unboxing these into
     * double or int throws NullPointerException when they are null.
     */
    public Double                              ownerReviewsRating;
    public String                              expertReviewUrl;
    public Double                              expertReviewRating;
    public Integer                             ownerReviewCount;

    /**
     * Returns the stored list itself rather than a copy, so changes made through it alter this
     * advert.
     */
    public List<String> getAdditionalExtras() {
        return additionalExtras;
    }

    public String getAnnualTaxRate() {
        return annualTaxRate;
    }

    public String getAnnualTaxRateUnit() {
        return annualTaxRateUnit;
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getBootSize() {
        return bootSize;
    }

    public String getCo2Emissions() {
        return co2Emissions;
    }

    public String getCo2EmissionsUnit() {
        return co2EmissionsUnit;
    }

    public List<Colour> getColours() {
        return colours;
    }

    public String getCombinedFuelConsumption() {
        return combinedFuelConsumption;
    }

    public String getCombinedFuelConsumptionUnit() {
        return combinedFuelConsumptionUnit;
    }

    public String getDateDerivativeIntroduced() {
        return dateDerivativeIntroduced;
    }

    public String getDerivative() {
        return derivative;
    }

    public String getDoors() {
        return doors;
    }

    public String getEnginePower() {
        return enginePower;
    }

    public String getEnginePowerUnit() {
        return enginePowerUnit;
    }

    public Double getExpertReviewRating() {
        return expertReviewRating;
    }

    public String getExpertReviewUrl() {
        return expertReviewUrl;
    }

    public String getFirstYearTaxRate() {
        return firstYearTaxRate;
    }

    public String getFuel() {
        return fuel;
    }

    public String getGeneration() {
        return generation;
    }

    public String getGenerationId() {
        return generationId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getInsuranceGroup() {
        return insuranceGroup;
    }

    public String getMake() {
        return make;
    }

    public String getManufacturerDescription() {
        return manufacturerDescription;
    }

    public String getModel() {
        return model;
    }

    public String getModelFamily() {
        return modelFamily;
    }

    public String getName() {
        return name;
    }

    public String getOemLogoUrl() {
        return oemLogoUrl;
    }

    /**
     * May be null when no count was set; see the unboxing note on the field.
     */
    public Integer getOwnerReviewCount() {
        return ownerReviewCount;
    }

    public Double getOwnerReviewsRating() {
        return ownerReviewsRating;
    }

    /**
     * Returns 0 when the value was never set, as the field is a primitive.
     */
    public int getPagePingRepeatSeconds() {
        return pagePingRepeatSeconds;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceTooltipText() {
        return priceTooltipText;
    }

    public QueryLocation getQueryLocation() {
        return queryLocation;
    }

    public List<DealerContactDetails> getRetailers() {
        return retailers;
    }

    public String getSeats() {
        return seats;
    }

    public String getSizeCC() {
        return sizeCC;
    }

    public String getSizeLitres() {
        return sizeLitres;
    }

    /**
     * Returns the stored ArrayList itself, so changes made through it alter this advert.
     */
    public ArrayList<TechSpecSection> getTechSpecs() {
        return techSpecs;
    }

    public String getTransmission() {
        return transmission;
    }

    public String getVehicleCategory() {
        return vehicleCategory;
    }

    public String getZeroToSixty() {
        return zeroToSixty;
    }

    /**
     * Returns false when the value was never set.
     */
    public boolean isShowOtherColour() {
        return showOtherColour;
    }

    /**
     * Accepts null and keeps the given list reference without copying it.
     */
    public void setAdditionalExtras(List<String> additionalExtras) {
        this.additionalExtras = additionalExtras;
    }

    public void setAnnualTaxRate(String annualTaxRate) {
        this.annualTaxRate = annualTaxRate;
    }

    public void setAnnualTaxRateUnit(String annualTaxRateUnit) {
        this.annualTaxRateUnit = annualTaxRateUnit;
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setBootSize(String bootSize) {
        this.bootSize = bootSize;
    }

    public void setCo2Emissions(String co2Emissions) {
        this.co2Emissions = co2Emissions;
    }

    public void setCo2EmissionsUnit(String co2EmissionsUnit) {
        this.co2EmissionsUnit = co2EmissionsUnit;
    }

    /**
     * Keeps the caller's list reference; Colour entries are not copied either.
     */
    public void setColours(List<Colour> colours) {
        this.colours = colours;
    }

    public void setCombinedFuelConsumption(String combinedFuelConsumption) {
        this.combinedFuelConsumption = combinedFuelConsumption;
    }

    public void setCombinedFuelConsumptionUnit(String combinedFuelConsumptionUnit) {
        this.combinedFuelConsumptionUnit = combinedFuelConsumptionUnit;
    }

    public void setDateDerivativeIntroduced(String dateDerivativeIntroduced) {
        this.dateDerivativeIntroduced = dateDerivativeIntroduced;
    }

    public void setDerivative(String derivative) {
        this.derivative = derivative;
    }

    public void setDoors(String doors) {
        this.doors = doors;
    }

    public void setEnginePower(String enginePower) {
        this.enginePower = enginePower;
    }

    public void setEnginePowerUnit(String enginePowerUnit) {
        this.enginePowerUnit = enginePowerUnit;
    }

    /**
     * No range check: any rating, including null or negative values, is stored as given.
     */
    public void setExpertReviewRating(Double expertReviewRating) {
        this.expertReviewRating = expertReviewRating;
    }

    public void setExpertReviewUrl(String expertReviewUrl) {
        this.expertReviewUrl = expertReviewUrl;
    }

    public void setFirstYearTaxRate(String firstYearTaxRate) {
        this.firstYearTaxRate = firstYearTaxRate;
    }

    public void setFuel(String fuel) {
        this.fuel = fuel;
    }

    public void setGeneration(String generation) {
        this.generation = generation;
    }

    public void setGenerationId(String generationId) {
        this.generationId = generationId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInsuranceGroup(String insuranceGroup) {
        this.insuranceGroup = insuranceGroup;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setManufacturerDescription(final String manufacturerDescription) {
        this.manufacturerDescription = manufacturerDescription;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setModelFamily(String modelFamily) {
        this.modelFamily = modelFamily;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOemLogoUrl(String oemLogoUrl) {
        this.oemLogoUrl = oemLogoUrl;
    }

    public void setOwnerReviewCount(Integer ownerReviewCount) {
        this.ownerReviewCount = ownerReviewCount;
    }

    public void setOwnerReviewsRating(Double ownerReviewsRating) {
        this.ownerReviewsRating = ownerReviewsRating;
    }

    /**
     * Zero and negative values are stored as given, with no validation.
     */
    public void setPagePingRepeatSeconds(int pagePingRepeatSeconds) {
        this.pagePingRepeatSeconds = pagePingRepeatSeconds;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceTooltipText(final String priceTooltipText) {
        this.priceTooltipText = priceTooltipText;
    }

    public void setQueryLocation(QueryLocation queryLocation) {
        this.queryLocation = queryLocation;
    }

    /**
     * Keeps the caller's list reference; serialization needs the list and its entries to be
     * serializable.
     */
    public void setRetailers(List<DealerContactDetails> retailers) {
        this.retailers = retailers;
    }

    public void setSeats(String seats) {
        this.seats = seats;
    }

    public void setShowOtherColour(final boolean showOtherColour) {
        this.showOtherColour = showOtherColour;
    }

    public void setSizeCC(String sizeCC) {
        this.sizeCC = sizeCC;
    }

    public void setSizeLitres(String sizeLitres) {
        this.sizeLitres = sizeLitres;
    }

    /**
     * Only an ArrayList is accepted, matching the field's declared type.
     */
    public void setTechSpecs(ArrayList<TechSpecSection> techSpecs) {
        this.techSpecs = techSpecs;
    }

    public void setTransmission(String transmission) {
        this.transmission = transmission;
    }

    public void setVehicleCategory(String vehicleCategory) {
        this.vehicleCategory = vehicleCategory;
    }

    public void setZeroToSixty(String zeroToSixty) {
        this.zeroToSixty = zeroToSixty;
    }

    /**
     * A paint option: a display name plus two RGB triples, one for the circle and one for the
     * tick. As a static nested class it holds no reference to an enclosing advert, so it
     * serializes on its own.
     */
    public static class Colour implements Serializable {

        /**
         * Separate version ID for Colour; changing it makes earlier serialized colours unreadable.
         */
        private static final long serialVersionUID = -5373480985062667556L;
        /**
         * Components are boxed Integer and may be null, and this class sets no range, so the
         * setters keep any value they are given.
         */
        public Integer            circleBlue;
        public Integer            circleGreen;
        public Integer            circleRed;
        public String             colourName;
        public Integer            tickBlue;
        public Integer            tickGreen;
        public Integer            tickRed;

        public Integer getCircleBlue() {
            return circleBlue;
        }

        public Integer getCircleGreen() {
            return circleGreen;
        }

        public Integer getCircleRed() {
            return circleRed;
        }

        public String getColourName() {
            return colourName;
        }

        public Integer getTickBlue() {
            return tickBlue;
        }

        public Integer getTickGreen() {
            return tickGreen;
        }

        public Integer getTickRed() {
            return tickRed;
        }

        /**
         * Stores the value without clamping; for example, 300 or -1 is kept as passed.
         */
        public void setCircleBlue(Integer circleBlue) {
            this.circleBlue = circleBlue;
        }

        public void setCircleGreen(Integer circleGreen) {
            this.circleGreen = circleGreen;
        }

        public void setCircleRed(Integer circleRed) {
            this.circleRed = circleRed;
        }

        public void setColourName(String colourName) {
            this.colourName = colourName;
        }

        public void setTickBlue(Integer tickBlue) {
            this.tickBlue = tickBlue;
        }

        public void setTickGreen(Integer tickGreen) {
            this.tickGreen = tickGreen;
        }

        public void setTickRed(Integer tickRed) {
            this.tickRed = tickRed;
        }
    }
}
