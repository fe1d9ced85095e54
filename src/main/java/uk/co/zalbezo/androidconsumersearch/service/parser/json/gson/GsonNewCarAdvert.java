/*
 * Holds one new-car advert as Gson binds it from JSON. The top-level class keeps lists of colours,
 * extras and retailers, a tech spec, a derivative and a manufacturer, and each nested static class
 * matches one nested JSON object, down to plain strings and numbers. Each method only returns a
 * field, so every value comes from Gson's reflective binding. That binding matches JSON member
 * names to field names unless @SerializedName overrides the name. A member missing from the JSON
 * leaves its field at the Java default: null for objects, lists, strings and boxed numbers, and
 * false for showOtherColour.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.search.QueryLocation;

public class GsonNewCarAdvert
{
    /**
     * Each entry holds a name plus separate background and foreground colour objects, each with
     * its own red, green and blue channels.
     */
    private List<AvailableColours> availableColours;
    private List<String> additionalExtras;
    private List<GsonDealer> retailers;
    /**
     * Reuses the TechSpec type nested in GsonFullPageAd, so the tech spec here must have the same
     * JSON shape as that class expects.
     */
    private GsonFullPageAd.TechSpec techSpec;
    /**
     * Boxed Integer with a default of 10 set in the constructor, so an advert whose JSON leaves
     * out this member still reports 10 seconds.
     */
    private Integer pagePingRepeatSeconds;
    private Derivative derivative;
    private NewVehicleManufacturer newVehicleManufacturer;

    private QueryLocation queryLocation;
    private String priceTooltipText;
    /**
     * A primitive boolean, so a missing member reads as false rather than null.
     */
    private boolean showOtherColour;

    /**
     * Gson calls a no-argument constructor when one exists, so this default is in place before the
     * JSON values are written over it.
     */
    public GsonNewCarAdvert()
    {
        this.pagePingRepeatSeconds = 10;
    }

    public List<String> getAdditionalExtras()
    {
        return additionalExtras;
    }

    public List<AvailableColours> getAvailableColours()
    {
        return availableColours;
    }

    public Derivative getDerivative()
    {
        return derivative;
    }

    public NewVehicleManufacturer getNewVehicleManufacturer()
    {
        return newVehicleManufacturer;
    }

    public Integer getPagePingRepeatSeconds()
    {
        return pagePingRepeatSeconds;
    }

    public String getPriceTooltipText()
    {
        return priceTooltipText;
    }

    public QueryLocation getQueryLocation()
    {
        return queryLocation;
    }

    public List<GsonDealer> getRetailers()
    {
        return retailers;
    }


    public GsonFullPageAd.TechSpec getTechSpec()
    {
        return techSpec;
    }

    public boolean isShowOtherColour()
    {
        return showOtherColour;
    }

    /**
     * Describes the specific car version: its identity strings, price, media, review summaries and
     * specification.
     */
    public static class Derivative
    {
        private String derivativeId;
        private String make;
        private Media media;
        private String model;
        private String modelFamily;
        private String name;
        /**
         * Kept as a String, so whatever formatting the JSON carries passes through unchanged and
         * no numeric conversion happens here.
         */
        private String price;
        private Review review;
        private GsonSpecification specification;

        public String getDerivativeId()
        {
            return derivativeId;
        }

        public String getMake()
        {
            return make;
        }

        public Media getMedia()
        {
            return media;
        }

        public String getModel()
        {
            return model;
        }

        public String getModelFamily()
        {
            return modelFamily;
        }

        public String getName()
        {
            return name;
        }

        public String getPrice()
        {
            return price;
        }

        public Review getReview()
        {
            return review;
        }

        public GsonSpecification getSpecification()
        {
            return specification;
        }


        public static class Media
        {
            /**
             * Package-private rather than private, but Gson still binds it because it binds fields
             * regardless of access modifier.
             */
            List<Image> images;

            public List<Image> getImages()
            {
                return images;
            }

            /**
             * Reaching an image URL takes image.getSecure().getHref(), and any step can be null if
             * the JSON leaves that level out.
             */
            public static class Image
            {
                private Secure secure;

                public Secure getSecure()
                {
                    return secure;
                }

                public static class Secure
                {
                    private String href;

                    public String getHref()
                    {
                        return href;
                    }
                }
            }
        }

        /**
         * Groups the expert review summary and the owner reviews summary, and either may be
         * absent.
         */
        public static class Review
        {
            private ExpertReviewSummary expertReviewSummary;
            private OwnerReviewsSummary ownerReviewsSummary;

            public ExpertReviewSummary getExpertReviewSummary()
            {
                return expertReviewSummary;
            }

            public OwnerReviewsSummary getOwnerReviewsSummary()
            {
                return ownerReviewsSummary;
            }

            public static class ExpertReviewSummary
            {
                /**
                 * Binds the JSON key "_links" to this field, because the key does not match the
                 * Java field name.
                 */
                @SerializedName(value = "_links")
                private Links links;
                /**
                 * Boxed Double, so null means that no rating was sent, which is distinct from a
                 * rating of 0.
                 */
                private Double rating;

                public Links getLinks()
                {
                    return links;
                }

                public Double getRating()
                {
                    return rating;
                }

                public static class Links
                {
                    private ExpertReview expertReview;

                    public ExpertReview getExpertReview()
                    {
                        return expertReview;
                    }

                    public static class ExpertReview
                    {
                        private String href;

                        public String getHref()
                        {
                            return href;
                        }
                    }
                }
            }

            public static class OwnerReviewsSummary
            {
                /**
                 * Boxed, as is countOfReviews, so callers can tell a missing value from 0.
                 */
                private Double aggregatedRating;
                private Integer countOfReviews;

                public Double getAggregatedRating()
                {
                    return aggregatedRating;
                }

                public Integer getCountOfReviews()
                {
                    return countOfReviews;
                }

            }
        }
    }

    /**
     * Carries only two strings, a description and an OEM logo value, both used exactly as
     * received.
     */
    public static class NewVehicleManufacturer
    {
        private String description;
        private String oemLogo;

        public String getDescription()
        {
            return description;
        }

        public String getOemLogo()
        {
            return oemLogo;
        }

    }

    public static class AvailableColours
    {
        private String name;
        /**
         * Gson matches the JSON key to this field name, backgroundColour; the getter spelled
         * getBackGroundColour plays no part in binding, so renaming this field changes the
         * expected key.
         */
        private BackGroundColour backgroundColour;
        private ForegroundColour foregroundColour;

        public BackGroundColour getBackGroundColour()
        {
            return backgroundColour;
        }

        public ForegroundColour getForegroundColour()
        {
            return foregroundColour;
        }

        public String getName()
        {
            return name;
        }

        /**
         * Three boxed channels; any one can be null if the JSON omits it, and no range is checked
         * here.
         */
        public static class BackGroundColour
        {
            private Integer blue;
            private Integer green;
            private Integer red;

            public Integer getBlue()
            {
                return blue;
            }

            public Integer getGreen()
            {
                return green;
            }

            public Integer getRed()
            {
                return red;
            }
        }

        /**
         * Has the same shape as BackGroundColour but is a separate class, so the two cannot be
         * used in place of each other.
         */
        public static class ForegroundColour
        {
            private Integer blue;
            private Integer green;
            private Integer red;

            public Integer getBlue()
            {
                return blue;
            }

            public Integer getGreen()
            {
                return green;
            }

            public Integer getRed()
            {
                return red;
            }
        }
    }
}
