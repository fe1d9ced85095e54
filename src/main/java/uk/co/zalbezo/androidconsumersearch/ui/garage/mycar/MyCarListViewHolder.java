/*
 * Plain holder for the views of one row in a my car list and the id of the car it shows. Every
 * field starts null and is set and read only through its getter and setter pair, with no checks,
 * copying or shared state. Nothing here finds views or binds data; the caller fills each reference
 * and must keep them matched to the row's current views.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;

public class MyCarListViewHolder {

    /**
     * Typed as ContainedImageView rather than ImageView, so callers must supply that subclass.
     */
    private ContainedImageView myCarImage;
    private TextView carTitle;
    private TextView carReg;
    /**
     * Kept as plain View references, not TextView, so only generic view operations such as
     * visibility are available through these getters.
     */
    private View remindersText;
    private View noRemindersText;
    private TextView reminder;
    private TextView reminderDate;
    private TextView reminderDaysLeft;
    private ImageView selectionIcon;
    /**
     * The only non-view field; it keeps whatever id was last set, so it must be set again whenever
     * the row is bound to a different car.
     */
    private String myCarId;
    /**
     * The badge container and its text are stored separately, so showing or hiding the badge and
     * changing its text are done on different references.
     */
    private View remindersBadge;
    private TextView reminderBadgeText;

    public ContainedImageView getMyCarImage() {
        return myCarImage;
    }

    public void setMyCarImage(final ContainedImageView myCarImage) {
        this.myCarImage = myCarImage;
    }

    public TextView getCarReg() {
        return carReg;
    }

    public void setCarReg(final TextView carReg) {
        this.carReg = carReg;
    }

    public TextView getCarTitle() {
        return carTitle;
    }

    public void setCarTitle(final TextView carTitle) {
        this.carTitle = carTitle;
    }

    public View getRemindersText() {
        return remindersText;
    }

    public void setRemindersText(final View remindersText) {
        this.remindersText = remindersText;
    }

    public View getNoRemindersText() {
        return noRemindersText;
    }

    public void setNoRemindersText(final View noRemindersText) {
        this.noRemindersText = noRemindersText;
    }

    public TextView getReminder() {
        return reminder;
    }

    public void setReminder(final TextView reminder) {
        this.reminder = reminder;
    }

    public TextView getReminderDate() {
        return reminderDate;
    }

    public void setReminderDate(final TextView reminderDate) {
        this.reminderDate = reminderDate;
    }

    public TextView getReminderDaysLeft() {
        return reminderDaysLeft;
    }

    public void setReminderDaysLeft(final TextView reminderDaysLeft) {
        this.reminderDaysLeft = reminderDaysLeft;
    }

    public ImageView getSelectionIcon() {
        return selectionIcon;
    }

    public void setSelectionIcon(final ImageView selectionIcon) {
        this.selectionIcon = selectionIcon;
    }

    public String getMyCarId() {
        return myCarId;
    }

    public void setMyCarId(final String myCarId) {
        this.myCarId = myCarId;
    }

    public View getRemindersBadge() {
        return remindersBadge;
    }

    public void setRemindersBadge(View remindersBadge) {
        this.remindersBadge = remindersBadge;
    }

    public TextView getReminderBadgeText() {
        return reminderBadgeText;
    }

    public void setReminderBadgeText(TextView reminderBadgeText) {
        this.reminderBadgeText = reminderBadgeText;
    }
}
