/*
 * Holds a serializable snapshot of a vehicle's listing details, built either from a FullPageAd or
 * from separate values. Both constructors pass mileage through cleanMileage and wrap an image path
 * in a VehicleImage. The formatted getters turn numeric price and mileage strings into display
 * text, and they return the raw string when it is not a plain integer.
 */
package uk.co.zalbezo.androidconsumersearch.domain.garage;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.util.formatters.NumberFormatter;

public class Vehicle implements Serializable {

    private static final long serialVersionUID = -4385501475283984489L;

    private String title;

    private String make;

    private String model;

    private String price;

    private String bodytype;

    private String transmission;

    private String engineSize;

    private String fuelType;

    private String mileage;

    private Channel channel;

    private VehicleImage image;

    public Vehicle(FullPageAd fpa) {

        this.title = fpa.getVehicleTitle();

        this.make = fpa.getMake();
        this.model = fpa.getModel();
        this.price = fpa.getPrice();

        this.bodytype = fpa.getBodyType();
        this.transmission = fpa.getTransmission();
        this.engineSize = fpa.getEngineSize();
        this.fuelType = fpa.getFuelType();

        this.mileage = fpa.getMileage();

        this.channel = fpa.getChannel();

        String vehicleimage = "";
        // This local shadows the field, and cleanMileage below sets the field from it, replacing
        // the raw value assigned above.
        String mileage = fpa.getMileage();

        cleanMileage(mileage);

        // Only the first image is kept; with no image the path stays an empty string.
        if (fpa.hasImage()) {
            vehicleimage = fpa.getImages().get(0);
        }

        image = new VehicleImage(vehicleimage);
    }

    public Vehicle(String title, String make, String model, String price, String bodytype,
                   String mileage, String transmission, String engineSize,
                   String fuelType, String vehicleimage, Channel channel) {

        this.title = title;
        this.make = make;
        this.model = model;
        this.price = price;
        this.bodytype = bodytype;
        this.transmission = transmission;
        this.engineSize = engineSize;
        this.fuelType = fuelType;
        this.mileage = mileage;
        this.channel = channel;

        cleanMileage(mileage);

        image = new VehicleImage(vehicleimage);
    }

    /**
     * A negative integer mileage becomes "", while anything Integer.parseInt rejects is stored
     * unchanged, including null and "12,000". For example, "-1" stores "" and "45000" stores
     * "45000".
     */
    private void cleanMileage(String mileage) {
        try {
            if (Integer.parseInt(mileage) < 0) {
                mileage = "";
            }
        } catch (NumberFormatException e) {
        }

        this.mileage = mileage;
    }

    public String getBodytype() {
        return bodytype;
    }

    public Channel getChannel() {
        return channel;
    }

    public String getEngineSize() {
        return engineSize;
    }

    public String getFormattedMileage() {
        try {
            // Blank or null mileage goes through the catch and is returned as stored, with no unit
            // added.
            if (StringUtils.isBlank(this.mileage)) {
                throw new NumberFormatException("field not set");
            }

            int mile = Integer.parseInt(this.mileage);
            // For "45000", the formatter's comma-separated digits are followed by " miles".
            return NumberFormatter.formatNumberWithCommaSeparator(mile) + " miles";
        } catch(NumberFormatException nfe) {
            return this.mileage;
        }
    }

    public String getFormattedPrice() {
        try {
            if (StringUtils.isBlank(this.price)) {
                throw new NumberFormatException("field blank");
            }

            // A value such as "POA" or "12,995" fails here and is returned as stored, without the
            // pound sign.
            int priceValue = Integer.parseInt(this.price);

            return "\u00A3" + NumberFormatter.formatNumberWithCommaSeparator(priceValue);
        } catch (NumberFormatException nfe) {
            return this.price;
        }
    }

    public String getFuelType() {
        return fuelType;
    }

    public VehicleImage getImage() {
        return image;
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

    public String getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }

    public String getTransmission() {
        return transmission;
    }

    /**
     * Lets the image be replaced after construction; the other fields have no setters.
     */
    public void setImage(VehicleImage image) {
        this.image = image;
    }
}
