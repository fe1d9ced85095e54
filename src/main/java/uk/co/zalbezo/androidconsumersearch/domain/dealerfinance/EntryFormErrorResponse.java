/*
 * Read-only holder: nothing in this class assigns errorMessage, which is only read through its
 * getter.
 */
package uk.co.zalbezo.androidconsumersearch.domain.dealerfinance;

/**
 * Reply to an entry form submission; the message is null when the form was accepted.
 */
public class EntryFormErrorResponse {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
