/*
 * Converts a CWS dealer reviews response into DealerReviews. It is built on ResponseJsonParser, so
 * the base class has already rejected bodies with an "error" key before extractObject runs. Gson
 * binds the body to GsonDealerReviews, and fillReviews copies the totals, the page number and each
 * review onto the domain objects. Ratings are stored as integer points, which are the rating times
 * one hundred.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json;

import com.google.gson.JsonObject;

import org.apache.commons.lang3.math.NumberUtils;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.reviews.DealerReview;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.reviews.DealerReviews;
import uk.co.zalbezo.androidconsumersearch.service.parser.ResponseJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonDealerReviews;

/**
 * Parses the CWS dealer reviews Json response.
 */
public class DealerReviewsJsonParser extends ResponseJsonParser<DealerReviews> {

    /**
     * Every extractObject call fills and returns this same instance, so a second parse on one
     * parser writes into the object returned by the first.
     */
    public DealerReviews dealerReviews = new DealerReviews();

    @Override
    public DealerReviews extractObject(final JsonObject jsonObject) {
        GsonDealerReviews gsonDealerReviews = extractFromJson(GsonDealerReviews.class, jsonObject);
        fillReviews(gsonDealerReviews);
        return dealerReviews;
    }

    /**
     * A non-numeric or null rating gives 0. Otherwise the value is scaled by 100 and truncated
     * toward zero, so "4.5" gives 450.
     */
    public final int parseRatingPoints(final String rawAverageRating) {
        return NumberUtils.isNumber(rawAverageRating) ?
               (int) (Double.parseDouble(rawAverageRating) * 100) :
               0;
    }

    /**
     * The same scaling for a rating that is already numeric: 3.0 gives 300.
     */
    public final int toRatingPoints(final double rawAverageRating) {
        return (int) (rawAverageRating * 100);
    }

    public final void fillReviews(final GsonDealerReviews gsonDealerReviews) {
        String dealerName = gsonDealerReviews.getDealerName();

        dealerReviews.setDealerName(dealerName);
        dealerReviews.setNumberOfReviews(gsonDealerReviews.getTotalLiveReviews());
        // The average rating arrives as a string and is converted to points, so "4.25" is stored
        // as 425.
        dealerReviews.setAverageRating(parseRatingPoints(gsonDealerReviews.getAverageLiveReviewRating()));

        final GsonDealerReviews.Page page = gsonDealerReviews.getPage();
        // The page number is set only when it is plain digits. A null page or a value like "2a"
        // leaves the previous page number in place.
        if ((page != null) && NumberUtils.isDigits(page.getNumber())) {
            dealerReviews.setPageNumber(Integer.parseInt(page.getNumber()));
        }

        final GsonDealerReviews.Embedded embedded = gsonDealerReviews.getEmbedded();

        if ((embedded != null) && (embedded.getReviews() != null)) {
            for (GsonDealerReviews.Embedded.DealerReview gsonReview : embedded.getReviews()) {
                DealerReview domainReview = new DealerReview();

                domainReview.setId(gsonReview.getId());
                domainReview.setVrn(gsonReview.getVrn());
                domainReview.setReviewTitle(gsonReview.getReviewTitle());
                domainReview.setReviewText(gsonReview.getReviewText());
                domainReview.setCreatedOn(gsonReview.getCreatedOn());
                domainReview.setLastModifiedDate(gsonReview.getLastModifiedDate());
                // Per-review ratings arrive as doubles and use the numeric conversion, unlike the
                // string average above.
                domainReview.setOverallRating(toRatingPoints(gsonReview.getRating().getOverallRating()));
                domainReview.setDisplayName(gsonReview.getCustomer().getDisplayName());

                if (gsonReview.getReply() != null) {
                    // reply is optional
                    domainReview.setReplyText(gsonReview.getReply().getReplyText());
                    domainReview.setReplierName(gsonReview.getReply().getReplierName());
                    domainReview.setReplierRole(gsonReview.getReply().getReplierRole());
                    domainReview.setReplyCreated(gsonReview.getReply().getCreated());
                    domainReview.setReplyModified(gsonReview.getReply().getModified());
                    // The dealer name is copied onto a review only when it has a reply.
                    domainReview.setDealerName(dealerName);
                }

                if (gsonReview.getSource() != null) {
                    // source is optional
                    domainReview.setSourceName(gsonReview.getSource().getSourceName());
                    domainReview.setSourceId(gsonReview.getSource().getSourceId());
                    domainReview.setSourceDisplayUrl(gsonReview.getSource().getDisplayUrl());
                    domainReview.setCollectionMethod(gsonReview.getSource().getCollectionMethod());
                    // Boolean.valueOf gives true only for a case-insensitive "true" string; null
                    // or any other text gives false.
                    domainReview.setVerified(Boolean.valueOf(gsonReview.getSource().getVerified()));
                }

                dealerReviews.addReview(domainReview);
            }
        }
    }
}
