/*
 * Parameters for one owner-reviews request: make, model, generation id, sort option and page. It
 * implements ReviewsRequest from the reviews package. getUrl passes the request itself to
 * UrlBuilder.getOwnerReviewsUrl. The request event is fixed as REQUEST_OWNER_REVIEWS.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews;

import java.io.Serializable;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.ownerreviews.ReviewSortOption;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.reviews.ReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder;

public class OwnerReviewsRequest implements Serializable, ReviewsRequest {

    private static final long serialVersionUID = 685423042140097124L;

    private String make;
    private String model;
    private String generationId;
    private ReviewSortOption sortOption;
    /**
     * Only this field and sortOption can change after construction; make, model and generationId
     * are fixed.
     */
    private int pageNumber;

    public OwnerReviewsRequest(String make, String model, String generationId, ReviewSortOption sortOption,
            int pageNumber) {

        this.make = make;
        this.model = model;
        this.generationId = generationId;
        this.sortOption = sortOption;
        this.pageNumber = pageNumber;
    }

    public String getGenerationId() {
        return generationId;
    }

    public String getMake() {
        return make;
    }

    public String getModel() {
        return model;
    }

    @Override
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    public SystemEvent getRequestEvent() {
        return SystemEvent.REQUEST_OWNER_REVIEWS;
    }

    public ReviewSortOption getSortOption() {
        return sortOption;
    }

    /**
     * Built again on each call, so a change made through setPageNumber or setSortOption shows up
     * in the next URL.
     */
    @Override
    public String getUrl() {
        return UrlBuilder.getOwnerReviewsUrl(this);
    }

    @Override
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setSortOption(ReviewSortOption sortOption) {
        this.sortOption = sortOption;
    }

}
