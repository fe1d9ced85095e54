/*
 * Describes a paged reviews request: its URL, a settable page number and the event it raises.
 */
package uk.co.zalbezo.androidconsumersearch.service.sss.network.reviews;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;

public interface ReviewsRequest {

    String getUrl();

    int getPageNumber();

    void setPageNumber(int pageNumber);

    SystemEvent getRequestEvent();
}
