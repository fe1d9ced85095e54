/*
 * Holds a dealer id and page number as a reviews request, naming REQUEST_DEALER_REVIEWS as its
 * event and building its URL through UrlBuilder.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.dealer;

import java.io.Serializable;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.sss.network.reviews.ReviewsRequest;
import uk.co.zalbezo.androidconsumersearch.util.UrlBuilder;

public class DealerReviewsRequest implements Serializable, ReviewsRequest {

    private static final long serialVersionUID = 6968833783945630325L;
    private String dealerId;
    private int pageNumber;

    public DealerReviewsRequest(final String dealerId, final int pageNumber) {
        this.dealerId = dealerId;
        this.pageNumber = pageNumber;
    }

    public String getDealerId() {
        return dealerId;
    }

    @Override
    public int getPageNumber() {
        return pageNumber;
    }

    @Override
    public SystemEvent getRequestEvent() {
        return SystemEvent.REQUEST_DEALER_REVIEWS;
    }

    @Override
    public String getUrl() {
        // The URL is built from this object on each call, so it reflects the latest setDealerId or
        // setPageNumber; for example, moving from page 1 to page 2 changes the next URL without a
        // new request object.
        return UrlBuilder.getDealerReviewsUrl(this);
    }

    public void setDealerId(final String dealerId) {
        this.dealerId = dealerId;
    }

    @Override
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
