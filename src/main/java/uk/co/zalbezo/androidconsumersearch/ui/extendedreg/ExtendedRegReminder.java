/*
 * Holds one row of the reminders list: an icon resource, the prompt shown before a date is chosen,
 * and a label built from the reminder type's pattern once a date is chosen. The selected flag
 * decides which of the two texts a row shows. It starts false, and selectedText stays null until
 * changeTextForSelectedReminder runs.
 */
package uk.co.zalbezo.androidconsumersearch.ui.extendedreg;

import java.io.Serializable;
import java.util.Locale;

public class ExtendedRegReminder implements Serializable {

    /**
     * Each constant carries a pattern with one %s slot for the date text. The adapter and fragment
     * also match ReminderDate types against name(), e.g. "MOT".
     */
    public enum ReminderType {
        MOT("MOT due: %s"),
        INSURANCE("Insurance expires: %s"),
        SERVICE("Service due: %s"),
        TAX("Car tax expires: %s"),
        WARRANTY("Warranty expires: %s");

        private String selectedText;

        ReminderType(String text) {
            this.selectedText = text;
        }

        public String getSelectedText() {
            return selectedText;
        }
    }

    private static final long serialVersionUID = -8562905246803136115L;

    private boolean selected;
    private String selectedText;
    private String reminderText;
    private int iconId;
    private ReminderType reminderType;


    public ExtendedRegReminder(int iconId, String reminderText, ReminderType reminderType) {

        this.iconId = iconId;
        this.reminderText = reminderText;
        this.reminderType = reminderType;
        this.selected = false;
    }

    public void changeTextForSelectedReminder(String dateText){
        // Uses Locale.UK. For example, TAX with dateText "1 Jan" gives "Car tax expires: 1 Jan".
        // Both reminderType and its pattern must be non-null.
        selectedText = String.format(Locale.UK, reminderType.getSelectedText(), dateText);

    }

    public int getIconId() {
        return iconId;
    }

    public String getReminderText() {
        return reminderText;
    }

    public ReminderType getReminderType() {
        return reminderType;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
