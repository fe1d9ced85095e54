/*
 * Holds a saved car's reminder settings, title, image references, valuation and reminder dates on
 * top of the details inherited from MyCarDetails, and acts as a ValuedVehicle by handing out that
 * valuation. Fields marked @Expose are the ones a Gson instance set to require the annotation
 * reads and writes. The image ids and capImageUri are not marked, so such JSON leaves them out.
 * getBadgeCount and hasAnyReminders summarise the reminder state. Equality combines the superclass
 * comparison with the three reminder flags and the reminder list. Each ReminderDate keeps its date
 * as a yyyy-MM-dd string and its status as a string that maps onto ProgressBarStatus.
 */
package uk.co.zalbezo.androidconsumersearch.domain.mycar.json;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarDetails;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ProgressBarStatus;
import uk.co.zalbezo.androidconsumersearch.domain.partex.ValuedVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.partex.json.Valuation;
import uk.co.zalbezo.androidconsumersearch.util.ATDateUtils;

/**
 * The following class is designed to hold all your details about your car.
 **/
public class MyCarContainer extends MyCarDetails implements Cloneable, ValuedVehicle {

    private static final long serialVersionUID = -6247513980958614205L;

    @Expose
    private boolean thirtyDayReminders;
    @Expose
    private boolean sevenDayReminders;
    @Expose
    private boolean oneDayReminders;

    @Expose
    private String title;
    private String customImageId;
    private String fullSizeCustomImageId;
    private String capImageUri;

    @Expose
    private Valuation myCarValuation;

    @Expose
    private List<ReminderDate> reminderDates;


    public String getTitle() {
        return this.title;
    }

    public String getCustomImageId() {
        return this.customImageId;
    }

    public String getFullSizeCustomImageId() {
        return this.fullSizeCustomImageId;
    }

    public String getCapImageUri() {
        return this.capImageUri;
    }

    public boolean hasThirtyDayReminders() {
        return this.thirtyDayReminders;
    }

    public boolean hasSevenDayReminders() {
        return this.sevenDayReminders;
    }

    public boolean hasOneDayReminders() {
        return this.oneDayReminders;
    }

    public Valuation getMyCarValuation() {
        return this.myCarValuation;
    }

    /**
     * Satisfies ValuedVehicle with the same field getMyCarValuation returns, so setMyCarValuation
     * changes what both report.
     */
    @Override
    public Valuation getValuation() {
        return myCarValuation;
    }

    public List<ReminderDate> getReminderDates() {
        return this.reminderDates;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public void setCustomImageId(final String customImageId) {
        this.customImageId = customImageId;
    }

    public void setFullSizeCustomImageId(final String fullSizeCustomImageId) {
        this.fullSizeCustomImageId = fullSizeCustomImageId;
    }

    public void setCapImageUri(final String capImageUri) {
        this.capImageUri = capImageUri;
    }

    public void setThirtyDayReminders(final boolean reminders) {
        this.thirtyDayReminders = reminders;
    }

    public void setSevenDayReminders(final boolean reminders) {
        this.sevenDayReminders = reminders;
    }

    public void setOneDayReminders(final boolean reminders) {
        this.oneDayReminders = reminders;
    }

    public void setMyCarValuation(final Valuation valuation) {
        this.myCarValuation = valuation;
    }

    public void setReminderDates(final List<ReminderDate> reminderDates) {
        this.reminderDates = reminderDates;
    }

    /**
     * Each getStatus call runs ProgressBarStatus.valueOf, so a status string naming no constant
     * throws IllegalArgumentException out of this method; for statuses RED, AMBER and null the
     * count is 2.
     */
    @SuppressWarnings("PMD.AvoidInstantiatingObjectsInLoops")
    public int getBadgeCount() {

        // Counts reminders whose status is RED or AMBER; every other status, including null, adds
        // nothing. Returns zero if the reminder dates list was never set.
        int badgeNumber = 0;
        if (this.reminderDates == null) {
            return badgeNumber;
        }
        for (final ReminderDate reminderDate : this.reminderDates) {

            final ProgressBarStatus status = reminderDate.getStatus();
            if (status == ProgressBarStatus.RED || status == ProgressBarStatus.AMBER) {

                badgeNumber++;
            }
        }
        return badgeNumber;
    }

    /**
     * Equal only when the superclass equals holds and the reminder flags and lists match; title,
     * image ids and valuation are ignored. The list check is order-sensitive and uses
     * ReminderDate.equals, which looks only at type and remindersEnabled, so lists that differ
     * just in dates or statuses still compare equal.
     */
    @Override
    public boolean equals(final Object obj) {

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof MyCarContainer)) {
            return false;
        }

        boolean isEqual = super.equals(obj);

        if (isEqual) {

            final MyCarContainer myCar = (MyCarContainer) obj;
            final List<ReminderDate> reminderDates = this.getReminderDates();
            final List<ReminderDate> otherReminderDates = myCar.getReminderDates();

            // The non-short-circuit & evaluates every comparison, but the result is the same as
            // with &&.
            isEqual = hasOneDayReminders() == myCar.hasOneDayReminders()
                    & hasSevenDayReminders() == myCar.hasSevenDayReminders()
                    & hasThirtyDayReminders() == myCar.hasThirtyDayReminders()
                    & Objects.equals(reminderDates, otherReminderDates);
        }

        return isEqual;
    }

    public boolean hasAnyReminders() {
        return hasOneDayReminders() || hasSevenDayReminders() || hasThirtyDayReminders();
    }

    /**
     * Mixes in the same fields equals compares, each step multiplying by 31, so objects equal
     * under equals get equal hashes as long as the superclass pair agrees.
     */
    @Override
    public int hashCode() {

        int result = super.hashCode();
        result = 31 * result + (this.thirtyDayReminders ? 1 : 0);
        result = 31 * result + (this.sevenDayReminders ? 1 : 0);
        result = 31 * result + (this.oneDayReminders ? 1 : 0);
        result = 31 * result + (reminderDates != null ? reminderDates.hashCode() : 0);
        return result;
    }

    /**
     * Adds no copying of its own; the reminder list and valuation in the clone are whatever the
     * superclass clone carries over.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {

        return super.clone();
    }

    public static class ReminderDate implements Serializable, Cloneable {

        private static final long serialVersionUID = -9161313856766091971L;

        private String description;

        @Expose
        private String date;
        @Expose
        private String status;
        private String statusText;
        @Expose
        private boolean remindersEnabled;
        private Link link;
        @Expose
        private String type = "";

        public String getType() {
            return this.type;
        }

        public String getDescription() {
            return this.description;
        }

        public boolean isRemindersEnabled() {
            return this.remindersEnabled;
        }

        public void setType(final String type) {
            this.type = type;
        }

        /**
         * Parses the raw string on every call through ATDateUtils with the yyyy-MM-dd pattern;
         * setDate stores the string without checking it.
         */
        public Date getDate() {

            return ATDateUtils.getDate(this.date, "yyyy-MM-dd");
        }

        /**
         * Maps the stored name onto ProgressBarStatus with exact, case-sensitive Enum.valueOf. A
         * null string gives null, and a name with no matching constant throws
         * IllegalArgumentException.
         */
        public ProgressBarStatus getStatus() {

            ProgressBarStatus status1 = null;

            if (status != null) {

                status1 = ProgressBarStatus.valueOf(this.status);
            }

            return status1;
        }

        public void setStatus(final String status) {
            this.status = status;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(final String statusText) {
            this.statusText = statusText;
        }

        public void setRemindersEnabled(final boolean remindersEnabled) {
            this.remindersEnabled = remindersEnabled;
        }

        public Link getLink() {
            return link;
        }

        public void setLink(final Link link) {
            this.link = link;
        }

        public void setDate(final String date) {
            this.date = date;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {

            return super.clone();
        }

        /**
         * Compares only type and remindersEnabled; date, status, text and link play no part.
         */
        @Override
        public boolean equals(final Object obj) {

            if (obj == null) {
                return false;
            }

            if (!(obj instanceof ReminderDate)) {
                return false;
            }

            final ReminderDate reminder = (ReminderDate) obj;

            return Objects.equals(this.getType(), reminder.getType())
                    & isRemindersEnabled() == reminder.isRemindersEnabled();

        }

        /**
         * Product of the type string's hash and Boolean.hashCode, which is 1231 for true and 1237
         * for false. An empty type hashes to 0, so both flag values then give 0.
         */
        @Override
        public int hashCode() {
            return (type.hashCode() * Boolean.valueOf(remindersEnabled).hashCode());
        }

        public static class Link implements Serializable {

            private static final long serialVersionUID = -4659771990474751883L;

            private String url;
            private String displayText;

            public String getUrl() {
                return url;
            }

            public void setUrl(final String url) {
                this.url = url;
            }

            public String getDisplayText() {
                return displayText;
            }

            public void setDisplayText(final String displayText) {
                this.displayText = displayText;
            }
        }
    }
}
