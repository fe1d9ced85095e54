/*
 * Six constants, each with a label read through getName, which differs from Enum.name():
 * REG_DATE.getName() returns "Date of registration".
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle;

public enum ManualEntryItem {

    MAKE("Make"),
    MODEL("Model"),
    VARIANT("Variant"),
    DERIVATIVE("Derivative"),
    COLOUR("Colour"),
    REG_DATE("Date of registration");

    private final String name;

    ManualEntryItem(final String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
