/*
 * Holds a value a user typed together with the field's display label, and refuses a blank label.
 */
package uk.co.zalbezo.androidconsumersearch.validation;

import org.apache.commons.lang3.StringUtils;

public class InputField {

    public String enteredValue;
    public String label;

    public InputField(String userFacingInputFieldName, String enteredValue) {
        if (StringUtils.isBlank(userFacingInputFieldName)) {
            throw new IllegalArgumentException();
        }
        // Every colon is removed, e.g. "Postcode:" becomes "Postcode"; enteredValue may be null.
        this.label = userFacingInputFieldName.replace(":", "");
        this.enteredValue = enteredValue;
    }

    public String getEnteredValue() {
        return enteredValue;
    }

    public String getLabel() {
        return label;
    }
}
