/*
 * Serializable holder for a car generation's owner reviews: summary fields, the page last loaded
 * and the reviews collected so far. The parser fills it with setters and addOwnerReview. merge
 * folds in a later page, so one instance can hold several pages in order.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.domain.fpa.ownerreviews.OwnerReview;

public class OwnerReviews implements Serializable {

    private static final long serialVersionUID = -7787372797114457131L;

    private String bodyType;
    private String channel;
    private String discontinueYear;
    private String introductionYear;
    private String make;
    private String model;
    private int overallRating;
    /**
     * Created empty in the constructor, so addOwnerReview and merge work on a new instance; it
     * becomes null only if setOwnerReviews(null) is called.
     */
    private List<OwnerReview> ownerReviews;
    private int pageNumber;
    private int reviewCount;

    public OwnerReviews() {
        ownerReviews = new ArrayList<OwnerReview>();
    }

    public void addOwnerReview(OwnerReview review) {
        ownerReviews.add(review);
    }

    public String getBodyType() {
        return bodyType;
    }

    public String getChannel() {
        return channel;
    }

    public String getDiscontinueYear() {
        return discontinueYear;
    }

    public String getIntroductionYear() {
        return introductionYear;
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

    public List<OwnerReview> getOwnerReviews() {
        return ownerReviews;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    /**
     * Takes the later page number and appends its reviews; all summary fields stay as they were.
     * For example, page 1 holding 10 reviews merged with page 2 holding 10 gives page 2 and 20
     * reviews. A null argument changes nothing.
     */
    public void merge(OwnerReviews latestOwnerReviews) {

        if (latestOwnerReviews == null)
            return;

        pageNumber = latestOwnerReviews.pageNumber;

        ownerReviews.addAll(latestOwnerReviews.ownerReviews);
    }

    public void setBodyType(String bodyType) {
        this.bodyType = bodyType;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setDiscontinueYear(String discontinueYear) {
        this.discontinueYear = discontinueYear;
    }

    public void setIntroductionYear(String introductionYear) {
        this.introductionYear = introductionYear;
    }

    public void setMake(String make) {
        this.make = make;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOverallRating(int overallRating) {
        this.overallRating = overallRating;
    }

    /**
     * Replaces the list by reference, so later addOwnerReview and merge calls add to the caller's
     * list.
     */
    public void setOwnerReviews(List<OwnerReview> ownerReviews) {
        this.ownerReviews = ownerReviews;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }

}
