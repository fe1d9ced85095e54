/*
 * Holds per-user session data in memory for AppPreferences, with public fields and no storage of
 * its own. clearData resets the two notification flags, the car list and the notification
 * preferences. It keeps myVehicle and sessionFpaCount.
 */
package uk.co.zalbezo.androidconsumersearch.preferences;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.BooleanUtils;

import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.DetailedVehicle;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.user.json.UserPreferences;

public class UserData {

    public Boolean savedSearchNotificationOn;
    public Boolean polaNotificationOn;
    /**
     * Holds a copy of the list given to setMyCarList, or null before that call and after
     * clearData.
     */
    public List myCarList;
    public DetailedVehicle myVehicle;
    public int sessionFpaCount;
    public UserPreferences notificationPreferences;

    public UserData() {}

    public void clearData() {
        savedSearchNotificationOn = null;
        polaNotificationOn = null;
        myCarList = null;
        notificationPreferences = null;
    }

    public boolean isPolaNotificationOn() {
        // A null flag, unset or cleared, reads as false.
        return BooleanUtils.isTrue(polaNotificationOn);
    }

    public void setPolaNotificationOn(boolean polaNotificationOn) {
        this.polaNotificationOn = polaNotificationOn;
    }

    /**
     * Unlike isPolaNotificationOn, this returns null when unset or cleared.
     */
    public Boolean isSavedSearchNotificationOn() {
        return savedSearchNotificationOn;
    }

    public void setSavedSearchNotificationOn(boolean savedSearchNotificationOn) {
        this.savedSearchNotificationOn = savedSearchNotificationOn;
    }

    public void setMyCarList(List<MyCar> myCarList) {
        // Copies the list, so later changes to the caller's list do not show here. A null argument
        // makes the ArrayList constructor throw.
        this.myCarList = new ArrayList<>(myCarList);
    }

    public List<MyCar> getMyCarList() {
        return myCarList;
    }

    public DetailedVehicle getMyVehicle() {
        return this.myVehicle;
    }

    public void setMyVehicle(DetailedVehicle myVehicle) {
        this.myVehicle = myVehicle;
    }

    public void setNotificationPreferences(UserPreferences userPreferences) {
        this.notificationPreferences = userPreferences;
    }

    public void incrementSessionFPACount() {
        // Counts up for the object's lifetime. clearData does not reset it.
        sessionFpaCount++;
    }
}
