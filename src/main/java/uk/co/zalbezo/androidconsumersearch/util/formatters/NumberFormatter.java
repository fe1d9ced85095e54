/*
 * Formats integers for display: counts get comma thousands separators, and review ratings above 5
 * are treated as hundredths and shown to one decimal place.
 */
package uk.co.zalbezo.androidconsumersearch.util.formatters;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public abstract class NumberFormatter {

    public static DecimalFormat decimalFormat = new DecimalFormat("#,###,###");

    public static String formatNumberWithCommaSeparator(int number) {
        return decimalFormat.format(number);
    }

    public static String formatReviewRating(int rating) {
        if (rating > 5) {
            // E.g. 455 gives exactly 4.55, which HALF_UP rounds to 4.6.
            return new BigDecimal(rating).divide(new BigDecimal(100)).setScale(1, RoundingMode.HALF_UP).toString();
        } else {
            return String.valueOf(rating);
        }
    }

}
