/*
 * Reduces a phone number to its digits, then spaces them into groups chosen by which regex family
 * the digits match. The constructor strips the non-digits, and getFormattedPhoneNumber hands the
 * result to the enum. The enum scans its constants in declaration order, takes the first one with
 * a pattern that matches the whole string, and inserts spaces at that family's positions.
 */
package uk.co.zalbezo.androidconsumersearch.util.formatters;

import org.apache.commons.lang3.StringUtils;

public class PhoneNumberFormatter {

    public final String phoneNumber;

    public PhoneNumberFormatter(String phoneNumber)
    {
        // Blank or null input is kept unchanged, so formatting later returns it as it is.
        if(StringUtils.isNotBlank(phoneNumber))
            this.phoneNumber = phoneNumber.replaceAll("[^\\d]", "");
        else
            this.phoneNumber = phoneNumber;
    }

    public String getFormattedPhoneNumber()
    {
        return PhoneNumberFormatter.PhoneNumberFormat.format(phoneNumber);
    }

    /**
     * Declaration order is the match priority: an 11-digit number starting 016977 fits both
     * SIX_FIVE and FIVE_SIX, and SIX_FIVE wins because it comes first.
     */
    public enum PhoneNumberFormat     {
        SIX_FOUR("016977\\d{4}"),
        SIX_FIVE("013873\\d{5}", "015242\\d{5}", "015394\\d{5}", "015395\\d{5}",
        "015396\\d{5}", "016973\\d{5}", "016974\\d{5}", "016977\\d{5}",
        "017683\\d{5}", "017684\\d{5}", "017687\\d{5}", "019467\\d{5}"),

        FOUR_THREE_FOUR("011\\d{8}", "01\\d1\\d{7}", "03\\d{9}", "08\\d{9}", "09\\d{9}"),

        FOUR_SIX("0500\\d{6}", "08\\d{8}"),

        THREE_FOUR_FOUR("02\\d{9}"),

        FIVE_FIVE("01\\d{8}"),

        FIVE_SIX("01\\d{9}", "05\\d{9}", "07\\d{9}"),

        NO_MATCH();

        private final String[] regexArray;

        PhoneNumberFormat(String... regexArray){
            this.regexArray = regexArray;
        }

        public static String format(String phoneNumber) {
            return formatPhoneNumber(phoneNumber);
        }

        private static String formatPhoneNumber( String phoneNumber){
            if(StringUtils.isBlank(phoneNumber))
                return phoneNumber;

            PhoneNumberFormat format = getMatchingFormat(phoneNumber);
            switch (format){
                case SIX_FOUR:
                case SIX_FIVE:
                    return insertSpaces(phoneNumber, 6);

                case FOUR_THREE_FOUR:
                    // E.g. 01212345678 matches 01\d1\d{7}: a space at 4 gives 0121 2345678, then a
                    // space at 8, counted after the first space, gives 0121 234 5678.
                    return insertSpaces(phoneNumber, 4, 8);

                case FOUR_SIX:
                    return insertSpaces(phoneNumber, 4);

                case THREE_FOUR_FOUR:
                    return insertSpaces(phoneNumber, 3, 8);

                case FIVE_FIVE:
                case FIVE_SIX:
                    return insertSpaces(phoneNumber, 5);

                // NO_MATCH falls through to here and gets the same five-digit split as FIVE_FIVE
                // and FIVE_SIX.
                default:
                    return insertSpaces(phoneNumber, 5);
            }
        }

        /**
         * String.matches needs the whole number to fit the pattern; NO_MATCH has no patterns, so
         * it is only ever returned as the fallback.
         */
        private static PhoneNumberFormat getMatchingFormat(String phoneNumber) {
            for (PhoneNumberFormat phoneNumberFormat : values()) {
                String[] regexArray = phoneNumberFormat.getRegexArray();
                for (String regex : regexArray) {
                    if (phoneNumber.matches(regex)) {
                        return phoneNumberFormat;
                    }
                }
            }
            return NO_MATCH;
        }

        private String[] getRegexArray(){
            return regexArray;
        }

        private static String insertSpaces(String phoneNumber, int... positions) {
            StringBuilder stringBuilder = new StringBuilder(phoneNumber);
            for(int position: positions)
            {
                // Positions at or beyond the current length are skipped, so no trailing space is
                // added and short numbers get fewer spaces.
                if(stringBuilder.length() > position) {
                    stringBuilder.insert(position, " ");
                }
            }
            return stringBuilder.toString();
        }


    }
}
