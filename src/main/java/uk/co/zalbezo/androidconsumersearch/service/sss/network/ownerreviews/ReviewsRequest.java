/*
 * Declares a page number that can be read and set, alongside the URL and SystemEvent a request
 * exposes; each implementation decides how the page affects them.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.ownerreviews;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;

/**
 * Common operations of a paged reviews request.
 */
public interface ReviewsRequest {

    public int getPageNumber();

    public SystemEvent getRequestEvent();

    public String getUrl();

    public void setPageNumber(int pageNumber);
}
