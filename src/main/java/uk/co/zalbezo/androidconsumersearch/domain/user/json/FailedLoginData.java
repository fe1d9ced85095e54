/*
 * Holds the details of a failed login: a locked flag, the time the lock ends and a message.
 */
package uk.co.zalbezo.androidconsumersearch.domain.user.json;

import java.util.Date;
import java.util.Locale;

import uk.co.zalbezo.androidconsumersearch.util.ATDateUtilsKt;

public class FailedLoginData {

    private boolean locked;
    private String lockedUntil;
    private String message;

    /**
     * Returns a complete lock-out sentence rather than the raw value: the stored string is parsed
     * with the URS date format, then its time and date are placed into the text; null when no lock
     * time was set.
     */
    public String getLockedUntil() {
        if (lockedUntil != null) {
            Date date = ATDateUtilsKt.getDate(lockedUntil, ATDateUtilsKt.getURS_DATE_FORMAT());
            // Locale.UK fixes how String.format renders the text whatever the device locale.
            return String.format(Locale.UK, "Your account is temporarily locked due to too many failed login attempts. Please try again after %s on %s",
                    ATDateUtilsKt.convertDateToHoursAndMinutes(date),
                    ATDateUtilsKt.convertDateToStandardFormat(date));
        }
        return null;
    }

    public String getMessage() {
        return message;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setLockedUntil(String lockedUntil) {
        this.lockedUntil = lockedUntil;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
