package uk.co.zalbezo.androidconsumersearch.domain.vpc;

/**
 * Outcome of a basic vehicle check, each value paired with the text shown for it.
 */
public enum BasicCheckResult
{
    CLEAR("Clear"),
    ADVISORY("Advisory"),
    WARNING("Warning"),
    /**
     * LOCKED has an empty display text.
     */
    LOCKED("");

    private String displayText;

    BasicCheckResult(String displayText)
    {
        this.displayText = displayText;
    }

    public String getDisplayText()
    {
        return this.displayText;
    }
}
