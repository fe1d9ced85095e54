/*
 * Plain data holder for one owner review: a title, text, display name and location, an overall
 * rating and four category scores, day, month and year values, thumbs-up and thumbs-down counts,
 * and an open flag. It implements Review, which is how callers reach the name, overall rating,
 * title, text and setOpen, and Serializable, so a whole instance can be written out and restored.
 */
package uk.co.zalbezo.androidconsumersearch.domain.fpa.ownerreviews;

import java.io.Serializable;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.Review;

public class OwnerReview implements Review, Serializable {

    /**
     * Keeping this value fixed lets instances serialized earlier still be read after compatible
     * changes to the fields.
     */
    private static final long serialVersionUID = 1991072113375767878L;

    /**
     * Day, month and year are held as separate ints with no check that they form a real date.
     */
    private int day;
    private String displayName;
    private int howItDrives;
    private String location;
    private int month;
    /**
     * Open is the only field not described by review content; it is set through the Review
     * interface and read back by isOpen.
     */
    private boolean open;
    /**
     * Overall rating is exposed through Review, while the four category scores below are reachable
     * only on this class.
     */
    private int overallRating;
    private int practicality;
    private int reliability;
    private String reviewText;
    private String reviewTitle;
    private int runningCost;
    /**
     * Thumbs counts are plain ints, stored as given, with no link between them.
     */
    private int thumbsDown;
    private int thumbsUp;
    private int year;

    public int getDay() {
        return day;
    }

    @Override
    public String getDisplayName() {
        return displayName;
    }

    public int getHowItDrives() {
        return howItDrives;
    }

    public String getLocation() {
        return location;
    }

    public int getMonth() {
        return month;
    }

    @Override
    public int getOverallRating() {
        return overallRating;
    }

    public int getPracticality() {
        return practicality;
    }

    public int getReliability() {
        return reliability;
    }

    @Override
    public String getReviewText() {
        return reviewText;
    }

    @Override
    public String getReviewTitle() {
        return reviewTitle;
    }

    public int getRunningCost() {
        return runningCost;
    }

    public int getThumbsDown() {
        return thumbsDown;
    }

    public int getThumbsUp() {
        return thumbsUp;
    }

    public int getYear() {
        return year;
    }

    public boolean isOpen() {
        return open;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setHowItDrives(int howItDrives) {
        this.howItDrives = howItDrives;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    @Override
    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * Like every setter here, this stores the value unchecked, so any int, including negatives, is
     * accepted.
     */
    public void setOverallRating(int overallRating) {
        this.overallRating = overallRating;
    }

    public void setPracticality(int practicality) {
        this.practicality = practicality;
    }

    public void setReliability(int reliability) {
        this.reliability = reliability;
    }

    public void setReviewText(String reviewText) {
        this.reviewText = reviewText;
    }

    public void setReviewTitle(String reviewTitle) {
        this.reviewTitle = reviewTitle;
    }

    public void setRunningCost(int runningCost) {
        this.runningCost = runningCost;
    }

    public void setThumbsDown(int thumbsDown) {
        this.thumbsDown = thumbsDown;
    }

    public void setThumbsUp(int thumbsUp) {
        this.thumbsUp = thumbsUp;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
