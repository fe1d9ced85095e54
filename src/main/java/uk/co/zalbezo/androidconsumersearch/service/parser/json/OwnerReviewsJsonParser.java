/*
 * Turns an owner-reviews JSON object into an OwnerReviews result. extractObject first deserializes
 * the JSON into the GsonOwnerReviews shape with the inherited extractFromJson. mapUserReviews then
 * converts each user review into an OwnerReview and appends it. extractObject finishes by copying
 * the generation summary, the current page, and the make, model and channel of the first review.
 * Both methods write into the one reviews field made in the constructor, so a second call on the
 * same parser adds to, and returns, that same object.
 */
package uk.co.zalbezo.androidconsumersearch.service.parser.json;

import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.fpa.ownerreviews.OwnerReview;
import uk.co.zalbezo.androidconsumersearch.service.parser.ResponseJsonParser;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonOwnerReviews;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonOwnerReviews.Generation;
import uk.co.zalbezo.androidconsumersearch.service.parser.json.gson.GsonOwnerReviews.UserReview;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews.OwnerReviews;

public class OwnerReviewsJsonParser extends ResponseJsonParser<OwnerReviews> {

    /**
     * The one result object for this parser: mapUserReviews appends to it and extractObject fills
     * and returns it, so every call on one instance shares it.
     */
    public OwnerReviews reviews;

    public OwnerReviewsJsonParser() {
        reviews = new OwnerReviews();
    }

    @Override
    public OwnerReviews extractObject(final JsonObject jsonResults) {

        final GsonOwnerReviews gsonReviews = extractFromJson(GsonOwnerReviews.class, jsonResults);
        mapUserReviews(gsonReviews);

        // From here on the response must contain generation and paginatorList, and the rating,
        // count and currentPage values, because they are unboxed into the int setters.
        Generation generation = gsonReviews.getGeneration();

        reviews.setOverallRating(generation.getOverallRating());
        reviews.setReviewCount(generation.getReviewCount());
        reviews.setPageNumber(gsonReviews.getPaginatorList().getCurrentPage());

        final List<UserReview> userReviews = gsonReviews.getUserReviews();
        // Make, model and channel come from the first review only; with a null or empty list they
        // keep whatever value the object already had.
        if (userReviews != null && !userReviews.isEmpty()) {
            UserReview firstReview = userReviews.get(0);
            reviews.setMake(firstReview.getMake());
            reviews.setModel(firstReview.getModel());
            reviews.setChannel(firstReview.getAdvertCategory());
        }

        reviews.setBodyType(generation.getBodyType().getDisplayName());

        // A year such as 2014 becomes the text "2014"; a missing year stays null rather than
        // becoming "null".
        Integer year = generation.getIntroductionYear();
        reviews.setIntroductionYear(year != null ? Integer.toString(year) : null);
        year = generation.getDiscontinueYear();
        reviews.setDiscontinueYear(year != null ? Integer.toString(year) : null);

        return reviews;
    }

    /**
     * Returns without adding anything when the list is null; otherwise it appends one OwnerReview
     * per entry, in list order, and reuses a single Calendar for the date split.
     */
    public final void mapUserReviews(final GsonOwnerReviews gsonReviews) {

        final Calendar cal = Calendar.getInstance();

        final List<UserReview> userReviews = gsonReviews.getUserReviews();
        if (userReviews == null) {
            return;
        }

        for (UserReview gsonRev : userReviews) {
            final OwnerReview rev = new OwnerReview();
            rev.setReviewTitle(gsonRev.getTitle());
            rev.setReviewText(gsonRev.getBody());
            rev.setDisplayName(gsonRev.getDisplayName());
            rev.setOverallRating(gsonRev.getOverallRating());
            rev.setLocation(gsonRev.getTownCity());
            rev.setThumbsUp(gsonRev.getThumbsUpCount());
            rev.setThumbsDown(gsonRev.getThumbsDownCount());
            rev.setPracticality(gsonRev.getPracticality());
            rev.setReliability(gsonRev.getReliability());
            rev.setHowItDrives(gsonRev.getHowItDrives());
            rev.setRunningCost(gsonRev.getRunningCost());
            // The millisecond value is read in the device's default time zone; for example, 0 in a
            // UTC zone gives day 1, month 0 + 1 = 1, year 1970.
            cal.setTimeInMillis(gsonRev.getReviewDate().getJodaDateTime().getiLocalMillis());
            rev.setDay(cal.get(Calendar.DAY_OF_MONTH));
            rev.setMonth(cal.get(Calendar.MONTH) + 1); // Calendar months are zero indexed
            rev.setYear(cal.get(Calendar.YEAR));
            reviews.addOwnerReview(rev);
        }
    }

}
