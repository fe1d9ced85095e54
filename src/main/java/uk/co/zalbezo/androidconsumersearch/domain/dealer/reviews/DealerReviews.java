/*
 * Gathers a dealer's reviews across pages into one serializable object. addReview and merge append
 * to the same list. merge takes the page number of the page it absorbs and leaves averageRating,
 * dealerName and numberOfReviews as they were first set.
 */
package uk.co.zalbezo.androidconsumersearch.domain.dealer.reviews;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DealerReviews implements Serializable {

    private static final long serialVersionUID = 7509850454449594307L;

    private int averageRating;
    private String dealerName;
    /**
     * Set independently of the list, so it need not equal reviews.size().
     */
    private int numberOfReviews;
    private int pageNumber;
    /**
     * Starts empty so addReview and merge work without setReviews; setReviews replaces it with the
     * caller's list, which later calls then mutate.
     */
    private List<DealerReview> reviews = new ArrayList<>();

    public void addReview(DealerReview dealerReview) {
        this.reviews.add(dealerReview);
    }

    public int getAverageRating() {
        return averageRating;
    }

    public String getDealerName() {
        return dealerName;
    }

    public int getNumberOfReviews() {
        return numberOfReviews;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Returns the live list, so a caller's changes alter this object.
     */
    public List<DealerReview> getReviews() {
        return reviews;
    }

    /**
     * A null argument is ignored. For example, merging page 2 with 10 reviews into page 1 with 10
     * gives pageNumber 2 and 20 reviews. Merging the same page twice adds its reviews twice, since
     * nothing is deduplicated.
     */
    public void merge(DealerReviews dealerReviews) {
        if (dealerReviews != null) {
            this.pageNumber = dealerReviews.pageNumber;
            this.reviews.addAll(dealerReviews.reviews);
        }
    }

    public void setAverageRating(int averageRating) {
        this.averageRating = averageRating;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setNumberOfReviews(int numberOfReviews) {
        this.numberOfReviews = numberOfReviews;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setReviews(List<DealerReview> reviews) {
        this.reviews = reviews;
    }

}
