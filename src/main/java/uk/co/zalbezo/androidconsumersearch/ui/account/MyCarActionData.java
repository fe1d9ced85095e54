/*
 * An immutable holder pairing a car with one of its reminder dates and the number of days until
 * that date. Each getter returns exactly what was passed to the constructor.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account;

import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate;

/**
 * A car with the reminder that falls due in daysLeft days, as found by Action.CAR_HAS_DATES.
 */
public class MyCarActionData {

    private final MyCar myCar;
    private final ReminderDate reminderDate;
    private final int daysLeft;

    public MyCarActionData(MyCar myCar, ReminderDate reminderDate, int daysLeft) {
        this.myCar = myCar;
        this.reminderDate = reminderDate;
        this.daysLeft = daysLeft;
    }

    public MyCar getMyCar() {
        return myCar;
    }

    public ReminderDate getReminderDate() {
        return reminderDate;
    }

    public int getDaysLeft() {
        return daysLeft;
    }

    /**
     * Read from the held car on every call rather than copied when the object is built.
     */
    public String getVrm() {
        return myCar.getVrm();
    }
}
