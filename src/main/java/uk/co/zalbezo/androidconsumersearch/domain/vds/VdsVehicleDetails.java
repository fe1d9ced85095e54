package uk.co.zalbezo.androidconsumersearch.domain.vds;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.VdsVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;

/**
 * Vehicle details from a VRM lookup. Make, model, generation and derivative are each held as a
 * name/href/id option built by the setters.
 */
public class VdsVehicleDetails implements VdsVehicle
{
    private static final long                  serialVersionUID = -888269094933289447L;
    /**
     * Stored as text, so the int given to the constructor is converted once. For example, 12000
     * becomes "12000".
     */
    private final        String                mileage;

    private String               vehicleType;
    private VdsVehicleOption     make;
    private VdsVehicleOption     model;
    private VdsVehicleOption     generation;
    private VdsVehicleOption     derivative;
    private String               transmission;
    private String               bodyType;
    private String               imageURL;
      private String               colour;
      private String               vrm;
      private Date                 firstRegistrationDate;
      private String               engineSize;
      private String               fuelType;

      public VdsVehicleDetails(int mileage, String vrm)
      {
        this.mileage = String.valueOf(mileage);
        this.vrm = vrm;
      }

      /**
       * @return the id from the VdsVehicleOption
       */
      private String getIdFromVehicleOption(VdsVehicleOption vehicleOption)
      {
        // Null-safe, so the id and name getters return null rather than throwing when an option
        // was never set.
        return vehicleOption != null ? vehicleOption.getId() : null;
      }

      /**
       * @return the name from the VdsVehicleOption
       */
      private String getNameFromVehicleOption(VdsVehicleOption vehicleOption)
      {
        return vehicleOption != null ? vehicleOption.getName() : null;
      }

      @Override
      public String getBodyType()
      {
        return bodyType;
      }

      @Override
      public Channel getChannel()
      {
        // Channel.translate receives vehicleType as it is, which may be null when no type was set.
        return Channel.translate(vehicleType);
      }

      @Override
      public String getColour()
      {
        return colour;
      }

  @Override
  public VdsVehicleOption getDerivative()
  {
    return derivative;
  }

  @Override
  public String getDerivativeId()
  {
    return getIdFromVehicleOption(derivative);
  }

  @Override
  public String getDerivativeName()
  {
    return getNameFromVehicleOption(derivative);
  }

  @Override
  public String getEngineSize()
  {
      return engineSize;
  }

  @Override
  public Date getFirstRegistrationDate()
  {
    // Returns a copy, so callers cannot change the stored date.
    return firstRegistrationDate != null ? new Date(firstRegistrationDate.getTime()) : null;
  }

  @Override
  public String getFuelType()
  {
    return fuelType;
  }

  @Override
  public VdsVehicleOption getGeneration()
  {
    return generation;
  }

  @Override
  public String getGenerationId()
  {
    return getIdFromVehicleOption(generation);
  }

  @Override
  public String getImageURL()
  {
    return imageURL;
  }

  @Override
  public VdsVehicleOption getMake()
  {
    return make;
  }

  @Override
  public String getMakeName()
  {
    return getNameFromVehicleOption(make);
  }

  @Override
  public String getMileage()
  {
    return mileage;
  }

  @Override
  public VdsVehicleOption getModel()
  {
    return model;
  }

  @Override
  public String getModelName()
  {
    return getNameFromVehicleOption(model);
  }

  @Override
  public String getTransmission()
  {
    return transmission;
  }

  @Override
  public String getVrm() {
    return vrm;
  }

  @Override
  public boolean hasVehicleType()
  {
    return StringUtils.isNotBlank(vehicleType);
  }

  /**
   * Checks whether the vehicle details are usable for a search. For all channels except bikes a
   * derivative is required; bikes are accepted on their vehicle type alone.
   * @return true if the lookup failed, false if the details can be used.
   */
  @Override
  public boolean lookupFailed()
  {
    // Bike lookups can pass with no derivative. For every other type, a missing derivative id
    // counts as a failed lookup.
    return (getDerivativeId() == null &&
            !StringUtils.equals(vehicleType, Channel.BIKES.getCapitalisedSingular()));
  }

  public void setBodyType(String bodyType)
  {
      this.bodyType = bodyType;
  }

  public void setColour(String colour)
  {
    this.colour = colour;
  }

  public void setDerivative(String name, String href, String id)
  {
    // Each call replaces the whole option object instead of updating the existing one.
    this.derivative = new VdsVehicleOption();
    this.derivative.setName(name);
    this.derivative.setHref(href);
    this.derivative.setId(id);
  }

  public void setEngineSize(String engineSize)
  {
    this.engineSize = engineSize;
  }

  public void setFirstRegistrationDate(Long firstRegistrationDate)
  {
    // Unboxes the Long, so a null argument throws NullPointerException.
    this.firstRegistrationDate = new Date(firstRegistrationDate);
  }

  public void setFuelType(String fuelType)
  {
    this.fuelType = fuelType;
  }

  public void setGeneration(String name, String href, String id)
  {
    this.generation = new VdsVehicleOption();
    this.generation.setName(name);
    this.generation.setHref(href);
    this.generation.setId(id);
  }

  public void setImageURL(String imageURL)
  {
    this.imageURL = imageURL;
  }

  public void setMake(String name, String href)
  {
    // Make and model are built without an id, so any id lookup on them yields null.
    this.make = new VdsVehicleOption();
    this.make.setName(name);
    this.make.setHref(href);
  }

  public void setModel(String name, String href)
  {
    this.model = new VdsVehicleOption();
    this.model.setName(name);
    this.model.setHref(href);
  }

  public void setTransmission(String transmission)
  {
    this.transmission = transmission;
  }

  public void setVehicleType(String vehicleType)
  {
    this.vehicleType = vehicleType;
  }
}
