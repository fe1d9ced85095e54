/*
 * Takes a fixed snapshot of a MyCarContainer's identity, description, title and reminder settings
 * for a request, with every field final and set once in the constructor. The first registration
 * date is parsed from the container's text and formatted again for the request. The reminder list
 * is shared with the container, not copied, so edits to it after construction show here too.
 */
package uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json;

import java.util.Date;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.util.ATDateUtils;

public class MyCarRequestData {

    private final String atDerivativeId;

    private final String colour;

    private final String derivative;

    private final String id;

    private final String make;

    private final String mileage;

    private final String model;

    private final boolean oneDayReminders;

    private final List<MyCarContainer.ReminderDate> reminderDates;

    private final boolean sevenDayReminders;

    private final boolean thirtyDayReminders;

    private final String title;

    private final String variant;

    private final String vrm;

    private final String firstRegistrationDate;

    /**
     * Calls myCar's getters directly, so myCar must not be null. Body type, engine size, fuel
     * type, transmission, errors, generation id, valuation and image URL are not carried over.
     */
    public MyCarRequestData(MyCarContainer myCar) {
        super();
        final Date date = myCar.getFirstRegistrationDate();
        // Parse then reformat, so the outgoing text comes from convertDateForRequest rather than
        // straight from the stored string.
        firstRegistrationDate = ATDateUtils.convertDateForRequest(date);
        colour = myCar.getColour();
        mileage = myCar.getMileage();
        vrm = myCar.getVrm();
        make = myCar.getMake();
        model = myCar.getModel();
        atDerivativeId = myCar.getAtDerivativeId();
        variant = myCar.getVariant();
        derivative = myCar.getDerivative();
        title = myCar.getTitle();
        reminderDates = myCar.getReminderDates();
        id = myCar.getId();
        oneDayReminders = myCar.hasOneDayReminders();
        sevenDayReminders = myCar.hasSevenDayReminders();
        thirtyDayReminders = myCar.hasThirtyDayReminders();
    }

    public String getId() {
        return id;
    }

    public List<MyCarContainer.ReminderDate> getReminderDates() {
        return reminderDates;
    }
}
