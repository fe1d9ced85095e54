/*
 * Flattens a MyCarContainer into request data: the constructor copies the vehicle details, title,
 * id, reminder list and the three reminder flags once, and getId is the only accessor.
 */
package uk.co.zalbezo.androidconsumersearch.domain.mycar.json;

import java.util.List;

import uk.co.zalbezo.androidconsumersearch.util.ATDateUtils;

public class MyCarRequestData {

    private String firstRegistrationDate;
    private String colour;
    private String mileage;
    private String vrm;
    private String make;
    private String model;
    private String atDerivativeId;
    private String variant;
    private String derivative;
    private String title;
    private List<MyCarContainer.ReminderDate> reminderDates;
    private String id;
    private boolean oneDayReminders;
    private boolean sevenDayReminders;
    private boolean thirtyDayReminders;

    public MyCarRequestData(final MyCarContainer myCar) {

        // The container's Date is turned into its request string form here, so later changes to
        // the container's date are not seen.
        this.firstRegistrationDate = ATDateUtils.convertDateForRequest(myCar.getFirstRegistrationDate());
        this.colour = myCar.getColour();
        this.mileage = myCar.getMileage();
        this.vrm = myCar.getVrm();
        this.make = myCar.getMake();
        this.model = myCar.getModel();
        this.atDerivativeId = myCar.getAtDerivativeId();
        this.variant = myCar.getVariant();
        this.derivative = myCar.getDerivative();
        this.title = myCar.getTitle();
        // Keeps the container's own list reference, so reminders added to or removed from that
        // list afterwards show up here too.
        this.reminderDates = myCar.getReminderDates();
        this.id = myCar.getId();
        this.oneDayReminders = myCar.hasOneDayReminders();
        this.sevenDayReminders = myCar.hasSevenDayReminders();
        this.thirtyDayReminders = myCar.hasThirtyDayReminders();
    }

    public String getId() {

        return this.id;
    }

}
