/*
 * Describes the JSON for a new-vehicle advert as a tree of plain classes that Gson fills by
 * reflection, matching each field name to a JSON key. There are no setters, so after
 * deserialisation the objects are read through their getters. Nested static classes stand for
 * nested JSON objects, and lists stand for JSON arrays. Any key missing from the JSON leaves its
 * field at the Java default: null for objects, lists and boxed numbers, false for the boolean. The
 * one exception is the ping interval, which keeps its initial value.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.search.QueryLocation;

public class GsonVirtualStockAdvert {
    private Derivative derivative;
    /**
     * Gson does not create an empty list when the key is absent, so callers must expect null here
     * and in the other list fields.
     */
    private List<AvailableColours> availableColours;
    /**
     * Because this is a primitive, a missing key reads as false rather than null.
     */
    private boolean showOtherColour;
    private List<String> additionalExtras;
    private List<GsonDealer> retailers;
    private NewVehicleManufacturer newVehicleManufacturer;
    /**
     * The tech spec reuses the type nested in GsonFullPageAd, so both advert shapes share one JSON
     * layout for it.
     */
    private GsonFullPageAd.TechSpec techSpec;
    private String priceTooltipText;
    private QueryLocation queryLocation;
    /**
     * Gson builds this class through its implicit no-arg constructor, so the initialiser runs and
     * 10 survives when the key is absent. An explicit JSON null still overwrites it with null,
     * since the field is boxed.
     */
    private Integer pagePingRepeatSeconds = 10;

    public Derivative getDerivative() {
        return derivative;
    }

    public List<AvailableColours> getAvailableColours() {
        return availableColours;
    }

    public boolean isShowOtherColour() {
        return showOtherColour;
    }

    public List<String> getAdditionalExtras() {
        return additionalExtras;
    }

    public List<GsonDealer> getRetailers() {
        return retailers;
    }

    public NewVehicleManufacturer getNewVehicleManufacturer() {
        return newVehicleManufacturer;
    }

    public GsonFullPageAd.TechSpec getTechSpec() {
        return techSpec;
    }

    public String getPriceTooltipText() {
        return priceTooltipText;
    }

    public QueryLocation getQueryLocation() {
        return queryLocation;
    }

    public Integer getPagePingRepeatSeconds() {
        return pagePingRepeatSeconds;
    }

    public static class Derivative {
        private String derivativeId;
        private String name;
        private String make;
        private String model;
        private String modelFamily;
        /**
         * Price is kept as the raw JSON text and is not parsed into a number here.
         */
        private String price;
        private GsonSpecification specification;
        private Media media;
        private Review review;

        public String getDerivativeId() {
            return derivativeId;
        }

        public String getName() {
            return name;
        }

        public String getMake() {
            return make;
        }

        public String getModel() {
            return model;
        }

        public String getModelFamily() {
            return modelFamily;
        }

        public String getPrice() {
            return price;
        }

        public GsonSpecification getSpecification() {
            return specification;
        }

        public Media getMedia() {
            return media;
        }

        public Review getReview() {
            return review;
        }

        public static class Review {

            private ExpertReviewSummary expertReviewSummary;
            private OwnerReviewsSummary ownerReviewsSummary;

            public ExpertReviewSummary getExpertReviewSummary() {
                return expertReviewSummary;
            }

            public OwnerReviewsSummary getOwnerReviewsSummary() {
                return ownerReviewsSummary;
            }

            public static class OwnerReviewsSummary {
                /**
                 * Both values are boxed, so a summary with no reviews can leave them null instead
                 * of reporting zero.
                 */
                private Double aggregatedRating;
                private Integer countOfReviews;

                public Double getAggregatedRating() {
                    return aggregatedRating;
                }

                public Integer getCountOfReviews() {
                    return countOfReviews;
                }
            }

            public static class ExpertReviewSummary {

                private Double rating;

                /**
                 * The JSON key begins with an underscore, so the annotation binds it to a
                 * differently named Java field.
                 */
                @SerializedName("_links")
                private Links links;

                public Double getRating() {
                    return rating;
                }

                public Links getLinks() {
                    return links;
                }

                public static class Links {
                    private ExpertReview expertReview;

                    public ExpertReview getExpertReview() {
                        return expertReview;
                    }

                    public static class ExpertReview {

                        private String href;

                        public String getHref() {
                            return href;
                        }
                    }
                }
            }
        }

        public static class Media {
            /**
             * This field has no access modifier, unlike its siblings. Gson still fills it by
             * reflection.
             */
            List<Image> images;

            public List<Image> getImages() {
                return images;
            }

            public static class Image {
                private Secure secure;

                public Secure getSecure() {
                    return secure;
                }

                public static class Secure {
                    private String href;

                    public String getHref() {
                        return href;
                    }
                }
            }

        }
    }

    public static class AvailableColours {
        private String name;
        /**
         * The field name must stay "backgroundColour" to match the JSON key, even though the
         * getter spells it getBackGroundColour. Renaming the field would leave it null.
         */
        private BackGroundColour backgroundColour;
        private ForegroundColour foregroundColour;

        public String getName() {
            return name;
        }

        public BackGroundColour getBackGroundColour() {
            return backgroundColour;
        }

        public ForegroundColour getForegroundColour() {
            return foregroundColour;
        }

        public static class ForegroundColour {
            /**
             * Colour components are stored as given, with no range check and null when absent. The
             * foreground and background classes have the same shape but are separate types.
             */
            private Integer red;
            private Integer green;
            private Integer blue;

            public Integer getRed() {
                return red;
            }

            public Integer getGreen() {
                return green;
            }

            public Integer getBlue() {
                return blue;
            }
        }

        public static class BackGroundColour {
            private Integer red;
            private Integer green;
            private Integer blue;

            public Integer getRed() {
                return red;
            }

            public Integer getGreen() {
                return green;
            }

            public Integer getBlue() {
                return blue;
            }
        }
    }

    public static class NewVehicleManufacturer {
        private String description;
        private String oemLogo;

        public String getDescription() {
            return description;
        }

        public String getOemLogo() {
            return oemLogo;
        }
    }
}
