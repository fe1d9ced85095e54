/*
 * Supplies an ATProgressBar with the state of one advert's expiry reminder. It gives a drawable
 * for each colour, picks a colour from the advert, and derives a completion value from the days to
 * expiry, or returns a negative marker for expired and publishing adverts.
 */
package uk.co.zalbezo.androidconsumersearch.ui.mma;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.mma.Status;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ProgressBarStatus;
import uk.co.zalbezo.androidconsumersearch.ui.widget.ATProgressBar;

public class ManageMyAdReminderStatus implements ATProgressBar.ATProgressBarStatus {

    private static final int GREEN_REMINDER_DRAWABLE_ID = R.drawable.mma_cyan_progress_bar_circular;
    private static final int AMBER_REMINDER_DRAWABLE_ID = R.drawable.mma_amber_progress_bar_circular;
    private static final int RED_REMINDER_DRAWABLE_ID = R.drawable.mma_red_progress_bar_circular;
    private static final int EXPIRED_REMINDER_PERCENT = -1;
    private static final int PROCESSING_REMINDER_PERCENT = -2;
    private static final int MAX_VALUE_LIVE = 3; // Highest days to expiry that will show the minimum completion.

    public final MMAListItem listItem;

    public ManageMyAdReminderStatus(MMAListItem listItem) {
        this.listItem = listItem;
    }

    @Override
    public int getAmberStatusDrawableId() {
        return AMBER_REMINDER_DRAWABLE_ID;
    }

    @Override
    public int getGreenStatusDrawableId() {
        return GREEN_REMINDER_DRAWABLE_ID;
    }

    @Override
    public int getProgressBarCompletion() {
        // Expiry is checked before status, so an expired advert gives -1 even while it is
        // publishing.
        if (listItem.getAdvert().isExpired()) {
            return EXPIRED_REMINDER_PERCENT;
        }

        if(listItem.getStatus() == Status.PUBLISHING) {
            return PROCESSING_REMINDER_PERCENT;
        }

        int daysUntilExpiry = listItem.getAdvert().getNumberOfDaysToExpiry();

        // Above three days the value is the days out of 14 as a percentage: 4 days give 28.57,
        // rounded up to 29, and 10 days give 71.43, rounded up to 72; three days or fewer give 1.
        float percent = daysUntilExpiry <= MAX_VALUE_LIVE ? 1.0F : (daysUntilExpiry / (float)14) * 100;
        return (int)Math.ceil(percent); // Round up so that the value is always higher if in doubt
    }

    @Override
    public int getRedStatusDrawableId() {
        return RED_REMINDER_DRAWABLE_ID;
    }

    @Override
    public ProgressBarStatus getStatus() {
        // Expiry is checked before rebooking, so an expired advert that allows rebooking is still
        // red.
        if (listItem.getAdvert().isExpired()) {
            return ProgressBarStatus.RED;
        }

        if (listItem.getAdvert().isRebookAllowed()) {
            return ProgressBarStatus.AMBER;
        }

        return ProgressBarStatus.GREEN;
    }
}
