/*
 * Describes a review with a display name, a rating, a title, a text and a settable open state.
 */
package uk.co.zalbezo.androidconsumersearch.domain.dealer;

public interface Review {
    String getDisplayName();

    int getOverallRating();

    String getReviewText();

    String getReviewTitle();

    void setOpen(boolean open);
}
