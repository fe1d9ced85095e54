/*
 * Collects validation error text; a result starts valid and becomes invalid once any message is
 * recorded.
 */
package uk.co.zalbezo.androidconsumersearch.validation;

import org.apache.commons.lang3.StringUtils;

public class ValidationResult {

    public boolean valid = true;
    public String errorMessage;

    public void appendMessage(String errorMessage) {
        // The first message replaces a blank or null one and clears valid; later ones are joined
        // with newlines, e.g. "A" then "B" gives "A\nB".
        if(StringUtils.isBlank(this.errorMessage)) {
            this.valid = false;
            this.errorMessage = errorMessage;
        }
        else {
            this.errorMessage = this.errorMessage + "\n" + errorMessage;
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public boolean isValid() {
        return valid && errorMessage == null; // Kotlin callers assign the public field, not setErrorMessage
    }

    public void setErrorMessage(String errorMessage) {
        this.valid = false;
        this.errorMessage = errorMessage;
    }
}
