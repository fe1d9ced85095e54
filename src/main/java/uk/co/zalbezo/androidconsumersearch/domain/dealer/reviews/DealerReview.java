/*
 * Holds one dealer review as a mutable, serializable bean of review, reply and source fields that
 * setters fill and getters read back unchanged. Only isThirdPartyReview derives a value, and it
 * does so from the source name alone. Boxed fields such as the timestamps and verified stay null
 * until set. The primitives open and overallRating default to false and 0. The members marked
 * @Override satisfy the Review type, so code holding a Review still reads the display name,
 * rating, text and title, and sets the open flag.
 */
package uk.co.zalbezo.androidconsumersearch.domain.dealer.reviews;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.Review;

public class DealerReview implements Review, Serializable {

    /**
     * Fixed serialization id: changing it makes instances serialized under the old value fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 7421559281740354818L;

    private String collectionMethod;
    /**
     * Boxed so a missing timestamp stays null instead of reading as 0; the same holds for the
     * other Long fields.
     */
    private Long createdOn;
    private String dealerName;
    private String displayName;
    private String id;
    private Long lastModifiedDate;
    /**
     * Primitive, so it reads false until setOpen runs; setOpen is the only setter that overrides a
     * Review member.
     */
    private boolean open;
    /**
     * Defaults to 0, which can't be told apart from a real rating of 0; setOverallRating stores
     * any int without a range check.
     */
    private int overallRating;
    private String replierName;
    private String replierRole;
    private Long replyCreated;
    private Long replyModified;
    private String replyText;
    private String reviewText;
    private String reviewTitle;
    private String sourceDisplayUrl;
    private String sourceId;
    private String sourceName;
    /**
     * Three states: true, false, or null when never set.
     */
    private Boolean verified;
    private String vrn;

    public String getCollectionMethod() {
        return collectionMethod;
    }

    public Long getCreatedOn() {
        return createdOn;
    }

    public String getDealerName() {
        return dealerName;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public Long getLastModifiedDate() {
        return lastModifiedDate;
    }

    @Override
    public int getOverallRating() {
        return overallRating;
    }

    public String getReplierName() {
        return replierName;
    }

    public String getReplierRole() {
        return replierRole;
    }

    public Long getReplyCreated() {
        return replyCreated;
    }

    public Long getReplyModified() {
        return replyModified;
    }

    public String getReplyText() {
        return replyText;
    }

    @Override
    public String getReviewText() {
        return reviewText;
    }

    @Override
    public String getReviewTitle() {
        return reviewTitle;
    }

    public String getSourceDisplayUrl() {
        return sourceDisplayUrl;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getVrn() {
        return vrn;
    }

    public boolean isOpen() {
        return open;
    }

    /**
     * Only sourceName is consulted; sourceId and sourceDisplayUrl have no effect on the result.
     */
    public boolean isThirdPartyReview() {
        // A blank or null source name counts as first party; only a non-blank name other than the
        // exact string "zalbezo.co.uk" counts as third party, and the comparison is case
        // sensitive, so "ZalbeZo.co.uk" counts as third party.
        return (StringUtils.isNotBlank(sourceName) && !StringUtils.equals(sourceName, "zalbezo.co.uk"));
    }

    /**
     * Returns the boxed value, so a caller that unboxes it into a boolean gets a
     * NullPointerException when verified was never set.
     */
    public Boolean isVerified() {
        return verified;
    }

    public void setCollectionMethod(String collectionMethod) {
        this.collectionMethod = collectionMethod;
    }

    public void setCreatedOn(Long createdOn) {
        this.createdOn = createdOn;
    }

    public void setDealerName(String dealerName) {
        this.dealerName = dealerName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastModifiedDate(Long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    @Override
    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setOverallRating(int overallRating) {
        this.overallRating = overallRating;
    }

    public void setReplierName(String replierName) {
        this.replierName = replierName;
    }

    public void setReplierRole(String replierRole) {
        this.replierRole = replierRole;
    }

    public void setReplyCreated(Long replyCreated) {
        this.replyCreated = replyCreated;
    }

    public void setReplyModified(Long replyModified) {
        this.replyModified = replyModified;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    public void setReviewTitle(String reviewTitle) {
        this.reviewTitle = reviewTitle;
    }

    public void setSourceDisplayUrl(String sourceDisplayUrl) {
        this.sourceDisplayUrl = sourceDisplayUrl;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    /**
     * Changing this value flips isThirdPartyReview, for example from false with null to true with
     * any other non-blank site name.
     */
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * Accepts null, which puts isVerified back into its unset state.
     */
    public void setVerified(Boolean verified) {
        this.verified = verified;
    }

    public void setVrn(String vrn) {
        this.vrn = vrn;
    }

}
