/*
 * Mirrors a dealer reviews JSON response for Gson: a summary with the dealer name, average rating
 * and live review count, a page object, and an _embedded object holding the list of individual
 * reviews. Each review nests customer, dealer, rating, reply and source objects as their own
 * static classes, all read-only after Gson fills them. Review timestamps are stored as Long so an
 * absent value is null, but the review getters unbox them.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json.gson;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsonDealerReviews
{
    private String averageLiveReviewRating;
    private String dealerName;
    /**
     * Maps the JSON key _embedded onto this field; without the annotation Gson would look for a
     * key named embedded and leave the field null.
     */
    @SerializedName("_embedded")
    private Embedded embedded;
    private Page page;
    /**
     * As a primitive int this reads 0 when the key is absent, unlike the string average rating,
     * which reads null.
     */
    private int totalLiveReviews;

    public String getAverageLiveReviewRating()
    {
        return averageLiveReviewRating;
    }

    public String getDealerName()
    {
        return dealerName;
    }

    public Embedded getEmbedded()
    {
        return embedded;
    }

    public Page getPage()
    {
        return page;
    }

    public int getTotalLiveReviews()
    {
        return totalLiveReviews;
    }

    /**
     * Unlike the page object in GsonResults, the page number here is a string, and only the number
     * is mapped.
     */
    public static class Page
    {
        private String number;

        public String getNumber()
        {
            return number;
        }
    }

    public static class Embedded
    {
        private List<DealerReview> reviews;

        public List<DealerReview> getReviews()
        {
            return reviews;
        }

        public static class DealerReview
        {
            /**
             * Timestamps are boxed Long so an absent value parses to null rather than 0.
             */
            private Long createdOn;
            private Customer customer;
            private Dealer dealer;
            private String id;
            private Long lastModifiedDate;
            private Rating rating;
            private Reply reply;
            private String reviewText;
            private String reviewTitle;
            private Source source;
            private String vrn;

            /**
             * Returns a primitive long, so unboxing throws NullPointerException when createdOn was
             * absent from the JSON; callers need a review whose createdOn is present.
             */
            public long getCreatedOn()
            {
                return createdOn;
            }

            public Customer getCustomer()
            {
                return customer;
            }

            public Dealer getDealer()
            {
                return dealer;
            }

            public String getId()
            {
                return id;
            }

            /**
             * Same unboxing as getCreatedOn: a missing lastModifiedDate makes this call throw
             * NullPointerException.
             */
            public long getLastModifiedDate()
            {
                return lastModifiedDate;
            }

            public Rating getRating()
            {
                return rating;
            }

            public Reply getReply()
            {
                return reply;
            }

            public String getReviewText()
            {
                return reviewText;
            }

            public String getReviewTitle()
            {
                return reviewTitle;
            }

            public Source getSource()
            {
                return source;
            }

            public String getVrn()
            {
                return vrn;
            }

            /**
             * Customer fields are plain strings copied from the JSON; displayName is separate from
             * firstName and surname, and nothing here derives one from the others.
             */
            public static class Customer
            {
                private String displayName;
                private String firstName;
                private String inviteEmail;
                private String postCode;
                private String surname;

                public String getDisplayName()
                {
                    return displayName;
                }

                public String getFirstName()
                {
                    return firstName;
                }

                public String getInviteEmail()
                {
                    return inviteEmail;
                }

                public String getPostCode()
                {
                    return postCode;
                }

                public String getSurname()
                {
                    return surname;
                }
            }

            /**
             * The review's own dealer reference, with its id as a string, separate from the
             * top-level dealerName summary.
             */
            public static class Dealer
            {
                private String dealerName;
                private String id;

                public String getDealerName()
                {
                    return dealerName;
                }

                public String getId()
                {
                    return id;
                }
            }

            /**
             * overallRating is a primitive double, so a rating object that lacks it reads 0.0,
             * indistinguishable from a real zero.
             */
            public static class Rating
            {
                private double overallRating;

                public double getOverallRating()
                {
                    return overallRating;
                }
            }

            /**
             * Reply keeps its timestamps boxed and its getters return Long, so a null created or
             * modified value passes through to the caller instead of throwing.
             */
            public static class Reply
            {
                private Long created;
                private Long modified;
                private String replierName;
                private String replierRole;
                private String replyText;

                public Long getCreated()
                {
                    return created;
                }

                public Long getModified()
                {
                    return modified;
                }

                public String getReplierName()
                {
                    return replierName;
                }

                public String getReplierRole()
                {
                    return replierRole;
                }

                public String getReplyText()
                {
                    return replyText;
                }
            }

            /**
             * verified is a string, not a boolean, so callers must compare its text themselves.
             */
            public static class Source
            {
                private String collectionMethod;
                private String displayUrl;
                private String sourceId;
                private String sourceName;
                private String verified;

                public String getCollectionMethod()
                {
                    return collectionMethod;
                }

                public String getDisplayUrl()
                {
                    return displayUrl;
                }

                public String getSourceId()
                {
                    return sourceId;
                }

                public String getSourceName()
                {
                    return sourceName;
                }

                public String getVerified()
                {
                    return verified;
                }
            }
        }
    }
}
