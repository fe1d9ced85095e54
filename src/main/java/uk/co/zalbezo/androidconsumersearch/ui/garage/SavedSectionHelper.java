/*
 * Writes a date into a TextView as a relative span from now, such as minutes or days ago, at
 * one-second resolution.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage;

import android.text.format.DateUtils;
import android.widget.TextView;

import java.util.Date;

public class SavedSectionHelper {

    public static void setDateAddedText(TextView dateAdded, Date date) {
        dateAdded.setText(DateUtils.getRelativeTimeSpanString(date.getTime(), new Date().getTime(), DateUtils.SECOND_IN_MILLIS));
    }

}
