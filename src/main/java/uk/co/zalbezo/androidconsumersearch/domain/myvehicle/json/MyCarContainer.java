/*
 * Holds one saved car: the details inherited from MyCarDetails plus a valuation, a title, a list
 * of reminder dates and three reminder-window flags. Equality builds on the parent's id check and
 * adds the three flags and the reminder list. The list's elements compare through ReminderDate's
 * own equals and hashCode, which look only at type and enabled state. getBadgeCount walks the same
 * list, parsing each reminder's status string as it goes.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import uk.co.zalbezo.androidconsumersearch.util.ATDateUtilsKt;

public class MyCarContainer extends MyCarDetails implements Cloneable {

    private static final long serialVersionUID = -6247513980958614205L;

    @Expose private Valuation myCarValuation;

    @Expose private List<ReminderDate> reminderDates;

    @Expose private String title;

    @Expose private boolean thirtyDayReminders;

    @Expose private boolean sevenDayReminders;

    @Expose private boolean oneDayReminders;

    private String vmsImageUrl;


    /**
     * Object.clone copies only this object, so the clone shares the same reminder list,
     * ReminderDate objects and valuation with the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof MyCarContainer)) {
            return false;
        }

        // The parent compares only id, so containers for different cars stop here; the instanceof
        // test above lets the cast below succeed.
        boolean isEqual = super.equals(o);

        if (isEqual) {
            final MyCarContainer myCar = (MyCarContainer) o;
            final List<ReminderDate> list = this.getReminderDates();
            final List<ReminderDate> compareList = myCar.getReminderDates();
            // Title, valuation and vmsImageUrl take no part. Objects.equals falls to List.equals
            // and so to ReminderDate.equals: lists holding reminders of the same types and enabled
            // flags in the same order match even when dates or statuses differ.
            isEqual = (this.hasOneDayReminders() == myCar.hasOneDayReminders()) &
                    (this.hasSevenDayReminders() == myCar.hasSevenDayReminders()) &
                    (this.hasThirtyDayReminders() == myCar.hasThirtyDayReminders()) &
                    Objects.equals(list, compareList);
        }

        return isEqual;
    }

    public Valuation getMyCarValuation() {
        return myCarValuation;
    }

    /**
     * Counts the reminders whose status is RED or AMBER. A reminder with no status counts as zero.
     * A car with no list set counts zero.
     */
    public int getBadgeCount() {
        int count = 0;
        if (reminderDates == null) {
            return count;
        }
        // Example: reminders with statuses RED, AMBER and none give 2. Each pass calls getStatus,
        // which parses the stored string again.
        for (ReminderDate reminderDate : reminderDates) {
            ProgressBarStatus status = reminderDate.getStatus();
            if ((status == ProgressBarStatus.RED) || (status == ProgressBarStatus.AMBER)) {
                count++;
            }
        }

        return count;
    }

    public List<ReminderDate> getReminderDates() {
        return reminderDates;
    }

    public String getTitle() {
        return title;
    }

    public boolean hasOneDayReminders() {
        return oneDayReminders;
    }

    public boolean hasSevenDayReminders() {
        return sevenDayReminders;
    }

    public boolean hasThirtyDayReminders() {
        return thirtyDayReminders;
    }

    @Override
    public int hashCode() {
        // Mixes in the same fields equals compares, so equal objects hash alike. Example with id
        // hash h and only thirtyDayReminders set: 31h+1, then 31(31h+1), then 31·31(31h+1), then
        // times 31 plus the list hash.
        int result = super.hashCode();
        result = 31 * result + ((thirtyDayReminders ? 1 : 0));
        result = 31 * result + ((sevenDayReminders ? 1 : 0));
        result = 31 * result + ((oneDayReminders ? 1 : 0));
        result = 31 * result + ((reminderDates != null ? reminderDates.hashCode() : 0));
        return result;
    }

    public void setMyCarValuation(final Valuation myCarValuation) {
        this.myCarValuation = myCarValuation;
    }

    public void setOneDayReminders(final boolean oneDayReminders) {
        this.oneDayReminders = oneDayReminders;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it alter this car's
     * equality, hash and badge count.
     */
    public void setReminderDates(final List<ReminderDate> reminderDates) {
        this.reminderDates = reminderDates;
    }

    public void setSevenDayReminders(final boolean sevenDayReminders) {
        this.sevenDayReminders = sevenDayReminders;
    }

    public void setThirtyDayReminders(final boolean thirtyDayReminders) {
        this.thirtyDayReminders = thirtyDayReminders;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    /**
     * Returns the same field as getMyCarValuation.
     */
    public Valuation getValuation() {
        return myCarValuation;
    }

    public String getVmsImageUrl() {
        return vmsImageUrl;
    }

    public void setVmsImageUrl(final String vmsImageUrl) {
        this.vmsImageUrl = vmsImageUrl;
    }

    public static class ReminderDate implements Serializable, Cloneable {

        private static final long serialVersionUID = -9161313856766091971L;

        @Expose private String date;

        @Expose private String status;

        private Link link;

        private String description;

        private String statusText;

        /**
         * Starts non-null so equals and hashCode can read it before setType runs.
         */
        @Expose private String type = "";

        @Expose private boolean remindersEnabled;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }

        @Override
        public boolean equals(final Object o) {
            if (o == null) {
                return false;
            }

            if (!(o instanceof ReminderDate)) {
                return false;
            }

            final ReminderDate p = (ReminderDate) o;
            return Objects.equals(this.getType(), p.getType()) &
                    (this.isRemindersEnabled() == p.isRemindersEnabled());
        }

        /**
         * Parses the raw string with the request date format on every call; the field keeps the
         * text.
         */
        public Date getDate() {
            return ATDateUtilsKt.getDate(date, ATDateUtilsKt.getREQUEST_DATE_FORMAT());
        }

        public String getDescription() {
            return description;
        }

        public Link getLink() {
            return link;
        }

        /**
         * Null when no status is set
         */
        public ProgressBarStatus getStatus() {
            // Otherwise the stored string goes to ProgressBarStatus.valueOf unchanged, with no
            // trimming or case change, on every call.
            return status != null ? ProgressBarStatus.valueOf(status) : null;
        }

        public String getStatusText() {
            return statusText;
        }

        public String getType() {
            return type;
        }

        @Override
        public int hashCode() {
            // Boolean's hash is 1231 for true and 1237 for false, so one type hashes differently
            // when enabled and disabled; it uses the same two fields as equals.
            return type.hashCode() * Boolean.valueOf(remindersEnabled).hashCode();
        }

        public boolean isRemindersEnabled() {
            return remindersEnabled;
        }

        public void setDate(final String date) {
            this.date = date;
        }

        public void setDescription(final String description) {
            this.description = description;
        }

        public void setLink(final Link link) {
            this.link = link;
        }

        public void setRemindersEnabled(final boolean remindersEnabled) {
            this.remindersEnabled = remindersEnabled;
        }

        public void setStatus(final String status) {
            this.status = status;
        }

        public void setStatusText(final String statusText) {
            this.statusText = statusText;
        }

        public void setType(final String type) {
            this.type = type;
        }

        public static class Link implements Serializable {

            private static final long serialVersionUID = -4659771990474751883L;
            private String displayText;

            private String url;

            public String getDisplayText() {
                return displayText;
            }

            public String getUrl() {
                return url;
            }

            public void setDisplayText(final String displayText) {
                this.displayText = displayText;
            }

            public void setUrl(final String url) {
                this.url = url;
            }
        }
    }
}
