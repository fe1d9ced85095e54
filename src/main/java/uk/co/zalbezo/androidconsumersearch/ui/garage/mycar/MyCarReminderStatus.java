package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ProgressBarStatus;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate;
import uk.co.zalbezo.androidconsumersearch.ui.widget.ATProgressBar;

/**
 * Helper class to determine what status should be represented by the reminder's progress bar
 */

public class MyCarReminderStatus implements ATProgressBar.ATProgressBarStatus {

    /**
     * Converts a reminder's status text into a progress value for the circular bar.
     */
    public final ReminderDate reminderDate;

    public MyCarReminderStatus(ReminderDate reminderDate) {
        this.reminderDate = reminderDate;
    }

    @Override
    public int getAmberStatusDrawableId() {
        return R.drawable.amber_progress_bar_circular;
    }

    @Override
    public int getGreenStatusDrawableId() {
        return R.drawable.cyan_progress_bar_circular;
    }

    /**
     * Reads the first run of digits in the text as days left, out of 40. 20 days gives 50, and 3
     * days or fewer gives 1. Due today also gives 1, expired or overdue gives
     * EXPIRED_COMPLETION_VALUE, and anything else gives 0.
     */
    @Override
    public int getProgressBarCompletion() {
        final String statusText = reminderDate.getStatusText();
        float progressPercentage = 0.00f;
        if (StringUtils.isNotBlank(statusText)) {
            boolean containsDigits = statusText.matches(".*\\d+.*");
            boolean isOverdue = statusText.contains("overdue");
            if (containsDigits && !isOverdue) {
                // Strips every non-digit, so text with two separate numbers would join them into
                // one value.
                String digitText = statusText.replaceAll("[\\D]", "");
                final int remainingDays = Integer.parseInt(digitText);
                if (remainingDays <= 3) {
                    progressPercentage = 1;
                } else {
                    float totalAmountOfDays = 40;
                    progressPercentage = (float) remainingDays / totalAmountOfDays * 100;
                }
            } else if (statusText.contains("today")) {
                //It's the last day so 1
                progressPercentage = 1;
            } else if (isExpired(statusText)) {
                progressPercentage = EXPIRED_COMPLETION_VALUE;
            }

        }
        // Rounds up, so 13 days gives 32.5 and becomes 33.
        return Math.round((float) Math.ceil(progressPercentage));
    }

    @Override
    public int getRedStatusDrawableId() {
        return R.drawable.red_progress_bar_circular;
    }

    /**
     * Check whether {@linkplain String} represents an expired reminder
     * @return true if reminder is expired, else false
     */
    public static boolean isExpired(String status) {
        return status.contains("overdue") || status.contains("Expired");
    }

    @Override
    public ProgressBarStatus getStatus() {
        return reminderDate.getStatus();
    }
}
