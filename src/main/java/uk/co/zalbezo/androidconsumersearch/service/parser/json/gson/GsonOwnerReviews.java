/*
 * Mirrors the owner-reviews JSON as plain fields: the generation summary, the paginator and a list
 * of user reviews. Each review also holds a nested ReviewDate, then DateTime, then millisecond
 * value. The types have getters and only one setter, so their values come from JSON
 * deserialization into the private fields. Renaming a field therefore changes which key it is read
 * from. Fields typed Integer or String read as null when absent, and int fields read as 0.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

import java.util.List;

public class GsonOwnerReviews {

    /**
     * Summary of the reviewed car generation; OwnerReviewsJsonParser reads it without a null
     * check, so a response without it cannot be mapped.
     */
    private Generation generation;
    /**
     * Holds only the current page; the parser copies it into OwnerReviews.pageNumber.
     */
    private PaginatorList paginatorList;
    private List<UserReview> userReviews;

    public Generation getGeneration() {
        return generation;
    }

    public PaginatorList getPaginatorList() {
        return paginatorList;
    }

    public List<UserReview> getUserReviews() {
        return userReviews;
    }

    /**
     * The only setter in these types, letting the paginator be supplied or replaced after
     * deserialization.
     */
    public void setPaginatorList(final PaginatorList paginatorList) {
        this.paginatorList = paginatorList;
    }

    public static class PaginatorList {
        /**
         * Boxed, so a missing value is null rather than 0.
         */
        private Integer currentPage;

        public Integer getCurrentPage() {
            return currentPage;
        }
    }

    /**
     * One review as sent by the server; the parser copies most fields into an OwnerReview, and its
     * title, body, display name and town become the review text fields.
     */
    public static class UserReview {

        private String advertCategory;
        private String body;
        private String displayName;
        /**
         * The int scores default to 0 when the key is missing, so 0 cannot be told apart from an
         * absent score.
         */
        private int overallRating;
        private int practicality;
        private int reliability;
        private int runningCost;
        private int howItDrives;
        private String model;
        private String id;
        private String make;
        /**
         * Reached by the parser as reviewDate.jodaDateTime.iLocalMillis; every link must be
         * present for the date to be read.
         */
        private ReviewDate reviewDate;
        private int thumbsDownCount;
        private int thumbsUpCount;
        private String title;
        private String townCity;
        private int usefulnessScore;

        public String getAdvertCategory() {
            return advertCategory;
        }

        public String getBody() {
            return body;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getHowItDrives() {
            return howItDrives;
        }

        public String getId() {
            return id;
        }

        public String getMake() {
            return make;
        }

        public String getModel() {
            return model;
        }

        public int getOverallRating() {
            return overallRating;
        }

        public int getPracticality() {
            return practicality;
        }

        public int getReliability() {
            return reliability;
        }

        public ReviewDate getReviewDate() {
            return reviewDate;
        }

        public int getRunningCost() {
            return runningCost;
        }

        public int getThumbsDownCount() {
            return thumbsDownCount;
        }

        public int getThumbsUpCount() {
            return thumbsUpCount;
        }

        public String getTitle() {
            return title;
        }

        public String getTownCity() {
            return townCity;
        }

        public int getUsefulnessScore() {
            return usefulnessScore;
        }

        public static class ReviewDate {

            private DateTime jodaDateTime;

            public DateTime getJodaDateTime() {
                return jodaDateTime;
            }

            public static class DateTime {

                /**
                 * Milliseconds that the parser passes to Calendar.setTimeInMillis to get day,
                 * month and year.
                 */
                private long iLocalMillis;

                public long getiLocalMillis() {
                    return iLocalMillis;
                }

            }

        }

    }

    /**
     * All values are boxed; the parser turns the two years into text only when present, but
     * unboxes overallRating and reviewCount directly.
     */
    public static class Generation {

        private BodyType bodyType;
        private Integer discontinueYear;
        private Integer introductionYear;
        private Integer overallRating;
        private Integer reviewCount;

        public BodyType getBodyType() {
            return bodyType;
        }

        public Integer getDiscontinueYear() {
            return discontinueYear;
        }

        public Integer getIntroductionYear() {
            return introductionYear;
        }

        public Integer getOverallRating() {
            return overallRating;
        }

        public Integer getReviewCount() {
            return reviewCount;
        }

        /**
         * Only displayName is read; it becomes OwnerReviews.bodyType.
         */
        public static class BodyType {

            private String displayName;

            public String getDisplayName() {
                return displayName;
            }

        }

    }

}
