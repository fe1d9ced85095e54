/*
 * Models a vehicle comparison page as a list of compared adverts and a list of titled sections.
 * Each section holds labelled attributes with string values and a highlight flag. The nested
 * classes only hold and return data, with two exceptions: CompareAdvert.getMakeAndModel builds a
 * display name, and the CompareAttribute(String, int) constructor pre-fills its values with
 * EMPTY_VALUE placeholders.
 */
package uk.co.zalbezo.androidconsumersearch.domain.garage.compare;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ComparePage implements Serializable {

    /**
     * Placeholder for an attribute value that has not been replaced; see CompareAttribute(String,
     * int).
     */
    public static final String EMPTY_VALUE = "-";

    private static final long serialVersionUID = 675842758292702476L;

    private List<CompareAdvert> adverts;

    private List<CompareSection> sections;

    public List<CompareAdvert> getAdverts() {
        return adverts;
    }

    public List<CompareSection> getSections() {
        return sections;
    }

    /**
     * One compared advert's details. Fields start null or false, except make and model, which
     * start as empty strings.
     */
    public static class CompareAdvert implements Serializable {

        private static final long serialVersionUID = 7941308401000960843L;

        private String advertCategory;

        private String dealerId;

        private String derivative;

        private boolean displayAdvertiserAddress;

        private String formattedPrice;

        private String generationId;

        private String id;

        /**
         * Boxed, so unlike the boolean flags it can be null.
         */
        private Boolean isTrade;

        private boolean lookupSuccessful;

        /**
         * Defaulting to "" keeps getMake and getMakeAndModel from seeing null unless the field is
         * assigned null.
         */
        private String make = "";

        private String model = "";

        private String price;

        private String templateImageUrl;

        private String[] templateImageUrls;

        private Integer totalNumberOfReviews;

        private Integer userReviewRating;

        private String[] vehicleLatLong;

        private String vehicleTitle;

        public CompareAdvert() {
        }

        public String getAdvertCategory() {
            return advertCategory;
        }

        public String getDealerId() {
            return dealerId;
        }

        public String getDerivative() {
            return derivative;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getGenerationId() {
            return generationId;
        }

        public String getId() {
            return id;
        }

        public Boolean getIsTrade() {
            return isTrade;
        }

        public String getMake() {
            return make;
        }

        /**
         * The model is only appended after a non-blank make. "Ford" and "Focus" give "Ford Focus",
         * "Ford" with a blank model gives "Ford", and a blank make gives "" whatever the model.
         */
        public String getMakeAndModel() {

            String result = "";

            if (StringUtils.isNotBlank(make)) {
                result = make;

                if (StringUtils.isNotBlank(model)) {
                    result = result + " " + model;
                }
            }

            return result;
        }

        public String getModel() {
            return model;
        }

        public String getPrice() {
            return price;
        }

        public String getTemplateImageUrl() {
            return templateImageUrl;
        }

        public String[] getTemplateImageUrls() {
            return templateImageUrls;
        }

        public Integer getTotalNumberOfReviews() {
            return totalNumberOfReviews;
        }

        public Integer getUserReviewRating() {
            return userReviewRating;
        }

        public String[] getVehicleLatLong() {
            return vehicleLatLong;
        }

        public String getVehicleTitle() {
            return vehicleTitle;
        }

        public boolean isDisplayAdvertiserAddress() {
            return displayAdvertiserAddress;
        }

        public boolean isLookupSuccessful() {
            return lookupSuccessful;
        }
    }

    public static class CompareAttribute implements Serializable {

        private static final long serialVersionUID = -7528496965742236977L;

        private String label;

        private List<String> values;

        private boolean highlight;

        /**
         * The no-argument constructor leaves label and values null and highlight false.
         */
        public CompareAttribute() {
        }

        /**
         * Pre-fills numberOfValues placeholders, so every index below that count holds a value. A
         * count of 3 gives ["-", "-", "-"], 0 gives an empty list, and a negative count makes the
         * ArrayList constructor throw IllegalArgumentException.
         */
        public CompareAttribute(String label, int numberOfValues) {

            this.label = label;

            this.values = new ArrayList<>(numberOfValues);

            for (int i = 0; i < numberOfValues; i++) {
                this.values.add(EMPTY_VALUE);
            }
        }

        public String getLabel() {
            return label;
        }

        public List<String> getValues() {
            return values;
        }

        public boolean isHighlight() {
            return highlight;
        }
    }

    /**
     * A titled group of attributes; the no-argument constructor leaves both fields null.
     */
    public static class CompareSection implements Serializable {

        private static final long serialVersionUID = -4612399828543692595L;

        private List<CompareAttribute> attributes;

        private String title;

        public CompareSection() {
        }

        public List<CompareAttribute> getAttributes() {
            return attributes;
        }

        public String getTitle() {
            return title;
        }
    }
}
