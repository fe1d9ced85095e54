/*
 * Mirrors a vehicle data service JSON object for Gson. It holds derivative information such as
 * body, fuel, transmission and engine capacity; vehicle information such as colour and first
 * registration date; media images; and an _embedded object with lists of make, model, generation
 * and derivative entries. Each embedded entry carries a name and its HAL _links, read through
 * GsonVdsLinks to reach a self href, and derivative and generation entries add their own id.
 * Everything is read-only after Gson fills it, and any absent object or list is null.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Value object holding the vehicle data from the VDS (vehicle data service)
 */
public class GsonVdsVehicle
{
    private DerivativeInformation derivativeInformation;
    /**
     * Binds the JSON key _embedded; the underscore form needs the annotation because the Java
     * field is named embedded.
     */
    @SerializedName("_embedded")
    private Embedded embedded;
    private Media media;
    private VehicleInformation vehicleInformation;

    public DerivativeInformation getDerivativeInformation()
    {
        return derivativeInformation;
    }

    public Embedded getEmbedded()
    {
        return embedded;
    }

    public Media getMedia()
    {
        return media;
    }

    public VehicleInformation getVehicleInformation()
    {
        return vehicleInformation;
    }

    /*
        region: Nested classes
     */

    public static class DerivativeInformation
    {
        private String bodyType;
        private EngineCapacity engineCapacity;
        private String fuelType;
        private String transmission;
        private String vehicleType;

        public String getBodyType()
        {
            return bodyType;
        }

        public EngineCapacity getEngineCapacity()
        {
            return engineCapacity;
        }

        public String getFuelType()
        {
            return fuelType;
        }

        public String getTransmission()
        {
            return transmission;
        }

        public String getVehicleType()
        {
            return vehicleType;
        }

        public static class EngineCapacity
        {
            private String units;
            /**
             * Engine capacity is kept as a string value plus a separate units string, with no
             * numeric conversion here.
             */
            private String value;

            public String getUnits()
            {
                return units;
            }

            public String getValue()
            {
                return value;
            }
        }
    }

    public static class Embedded
    {
        private List<Derivative> derivative;
        private List<Generation> generation;
        /**
         * Make and model share VdsOption because their entries have only a name and links, unlike
         * derivative and generation, which also carry an id.
         */
        private List<VdsOption> make;
        private List<VdsOption> model;

        public List<Derivative> getDerivative()
        {
            return derivative;
        }

        public List<Generation> getGeneration()
        {
            return generation;
        }

        public List<VdsOption> getMake()
        {
            return make;
        }

        public List<VdsOption> getModel()
        {
            return model;
        }

        public static class Derivative
        {
            private String derivativeId;
            /**
             * Maps _links onto a GsonVdsLinks, whose self href is reached as
             * getLinks().getSelf().getHref(), where each step may be null.
             */
            @SerializedName("_links")
            private GsonVdsLinks links;
            private String name;

            public String getDerivativeId()
            {
                return derivativeId;
            }

            public GsonVdsLinks getLinks()
            {
                return links;
            }

            public String getName()
            {
                return name;
            }
        }

        public static class Generation
        {
            private String generationId;
            @SerializedName("_links")
            private GsonVdsLinks links;
            private String name;

            public String getGenerationId()
            {
                return generationId;
            }

            public GsonVdsLinks getLinks()
            {
                return links;
            }

            public String getName()
            {
                return name;
            }
        }

        public static class VdsOption
        {
            @SerializedName("_links")
            private GsonVdsLinks links;
            private String name;

            public GsonVdsLinks getLinks()
            {
                return links;
            }

            public String getName()
            {
                return name;
            }
        }
    }

    public static class Media
    {
        private List<Image> images;

        public List<Image> getImages()
        {
            return images;
        }

        public static class Image
        {
            /**
             * secure is the only mapped member of each image; Gson ignores other image keys in the
             * JSON.
             */
            private String secure;

            public String getSecure()
            {
                return secure;
            }
        }
    }

    public static class VehicleInformation
    {
        private String colour;
        /**
         * Boxed Long, so a vehicle without a first registration date reads null rather than 0.
         */
        private Long firstRegistrationDate;

        public String getColour()
        {
            return colour;
        }

        public Long getFirstRegistrationDate()
        {
            return firstRegistrationDate;
        }
    }

    /*
        endregion: Nested classes
     */
}
