/*
 * Fills the two kinds of carousel cells, choosing by the holder's view type. A car cell gets the
 * car's title, upper-cased registration, image and the status of its first reminder date, and
 * tapping it sends a LAUNCH_MY_CAR_PROFILE_ACTIVITY event. The action cell gets fixed
 * add-another-car text and a listener that shows the limit dialog, opens the add screen, or asks
 * the user to sign in. The binder has no fields; everything comes in through bind's arguments and
 * goes out through the event bus or the fragment manager.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.mycar;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCar;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.MyCarServiceData;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ProgressBarStatus;
import uk.co.zalbezo.androidconsumersearch.domain.myvehicle.json.ReminderDate;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTracker;
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountActionCellViewHolder;
import uk.co.zalbezo.androidconsumersearch.ui.account.AccountContentCellViewHolder;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.ImageDownloadHelperKt;
import uk.co.zalbezo.androidconsumersearch.ui.image.task.model.StandardImageModel;

/**
 * Delegate binder so that binding of recycler view items can be done in their own respective class
 * instead of a massive group of if statements or a binder per object type. This method is to be
 * used when you can have different viewholders populating the same {@link androidx.recyclerview.widget.RecyclerView}.
 */

public class MyCarRowBinder {

    /**
     * Captures the car and service data at bind time and sends both as event data on click; each
     * bind sets a new listener, so a recycled cell opens the car it now shows.
     */
    public static class CarClickListener implements View.OnClickListener {

        public final MyCar car;
        public final MyCarServiceData serviceData;
        public final EventBus eventBus;

        public CarClickListener(MyCar car, MyCarServiceData serviceData, EventBus eventBus) {
            this.car = car;
            this.serviceData = serviceData;
            this.eventBus = eventBus;
        }

        @Override
        public void onClick(View v) {

            HashMap<EventKey, Object> eventData = new HashMap<>();
            eventData.put(EventKey.MY_CAR, car);
            eventData.put(EventKey.MY_CAR_SERVICE_DATA, serviceData);
            eventBus.activateSystemEvent(SystemEvent.LAUNCH_MY_CAR_PROFILE_ACTIVITY, eventData);
        }
    }

    /**
     * Checks the limit first and the signed-in state second. Example: with a maximum of 5 and 5
     * cars, the dialog shows even when signed out; with 3 cars, signed in sends OPEN_ADD_MY_CAR
     * and signed out sends SIGN_IN_VIA_MY_CAR_CTA.
     */
    public static class AddCarClickListener implements View.OnClickListener {

        public final List cars;
        public final MyCarServiceData serviceData;
        public final Context context;
        public final EventBus eventBus;
        public final FragmentManager fragmentManager;
        public final boolean loggedIn;

        public AddCarClickListener(List cars, MyCarServiceData serviceData, Context context, EventBus eventBus, FragmentManager fragmentManager, boolean loggedIn) {
            this.cars = cars;
            this.serviceData = serviceData;
            this.context = context;
            this.eventBus = eventBus;
            this.fragmentManager = fragmentManager;
            this.loggedIn = loggedIn;
        }

        @Override
        public void onClick(View v) {
            // The size is read at click time and must equal the maximum exactly. With the list or
            // the service data null, the check falls through to the signed-in test.
            if (cars != null && serviceData != null && cars.size() == serviceData.getMaxCars()) {
                ATDialogFactory.showAlertDialog(R.string.limit_reached,
                        context.getResources().getString(R.string.five_car_limit_reached), fragmentManager);
            } else if (loggedIn) {
                // The open event fires before the tracking call.
                eventBus.activateSystemEvent(SystemEvent.OPEN_ADD_MY_CAR);
                LinkTracker.trackAddYourCar(eventBus);
            } else {
                eventBus.activateSystemEvent(SystemEvent.SIGN_IN_VIA_MY_CAR_CTA);
            }
        }
    }

    public final void bindImage(AccountContentCellViewHolder viewHolder, MyCar car) {
        String imageUrl = car.getVmsImageUrl();
        // Only a null URL gets the no-image placeholder; the crop scale type is applied in both
        // branches.
        if (imageUrl != null) {
            StandardImageModel standardImageModel = new StandardImageModel(imageUrl);
            ImageDownloadHelperKt.loadBitmap(viewHolder.getContentImage(), standardImageModel);
        } else {
            viewHolder.getContentImage().setNoImageAvailable();
        }
        viewHolder.getContentImage().setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Only the reminder label's colour changes. Any status other than the three listed falls back
     * to ui_copy, the same colour used when no reminder is set.
     */
    public final void applyStatusColor(ProgressBarStatus status, AccountContentCellViewHolder cellViewHolder, Context context) {
        int colourResourceId;
        switch (status) {
            case RED:
                colourResourceId = R.color.ui_error;
                break;
            case AMBER:
                colourResourceId = R.color.secondary_yellow_base;
                break;
            case GREEN:
                colourResourceId = R.color.ui_title;
                break;
            default:
                colourResourceId = R.color.ui_copy;
                break;
        }
        cellViewHolder.getContentReminder().setTextColor(ContextCompat.getColor(context, colourResourceId));
    }

    /**
     * Bind show method for adding to the recycler view and use listener when cell is clicked.
     *
     * @param viewHolder      The holder to show the data in
     * @param car             The object that the cell represents
     * @param cars            The list of cars attached to the account
     * @param serviceData     The service data used to show/hide the add car page and disallow adding a car
     * @param context         The context used for resources
     * @param eventBus        The event bus so we can send info back to the fragment/activity
     * @param fragmentManager The fragment manager used to show the limit dialog
     * @param isLoggedIn      True if user is logged in else false
     */
    public void bind(RecyclerView.ViewHolder viewHolder, MyCar car, List<MyCar> cars, MyCarServiceData serviceData, Context context, EventBus eventBus, FragmentManager fragmentManager, boolean isLoggedIn) {
        // The adapter sets the view type when it creates the holder, so each cast matches the
        // layout. car is non-null here because the adapter passes null only for the action cell.
        if (viewHolder.getItemViewType() == MyCarRecyclerViewAdapter.MULTIPLE_ITEM_CELL) {
            AccountContentCellViewHolder cellViewHolder = (AccountContentCellViewHolder) viewHolder;
            cellViewHolder.getContentTitle().setText(car.buildDisplayTitle());
            // StringUtils.upperCase returns null for a null registration instead of throwing.
            cellViewHolder.getContentDescription().setText(StringUtils.upperCase(car.getVrm()));

            bindImage(cellViewHolder, car);
            showReminderInfo(cellViewHolder, car, context);

            cellViewHolder.getAccountCell().setOnClickListener(new CarClickListener(car, serviceData, eventBus));
        } else {
            AccountActionCellViewHolder actionViewHolder = (AccountActionCellViewHolder) viewHolder;
            actionViewHolder.getActionTitle().setText(R.string.my_car_add_another_car);
            actionViewHolder.getActionCopy().setText(R.string.my_car_advantage_text);
            actionViewHolder.getActionButton().setText(R.string.my_car_add_another);
            // The listener keeps the list itself and reads its size when clicked, not when bound.
            actionViewHolder.getActionCell().setOnClickListener(new AddCarClickListener(cars, serviceData, context, eventBus, fragmentManager, isLoggedIn));
        }
    }

    public final void bindReminderText(AccountContentCellViewHolder cellViewHolder, ReminderDate reminderDate, Context context) {
        String type = reminderDate.getType();

        String notSetText = context.getString(R.string.my_car_no_reminders_set);
        // The label is the type formatted through type_format, then a space, then the status text;
        // its colour comes from the reminder's status.
        String reminderText = context.getResources().getString(R.string.type_format, type) + " " + reminderDate.getStatusText();
        cellViewHolder.getContentReminder().setText(StringUtils.isNotEmpty(reminderText) ? reminderText : notSetText);
        applyStatusColor(reminderDate.getStatus(), cellViewHolder, context);
    }

    public void showReminderInfo(AccountContentCellViewHolder cellViewHolder, MyCar car, Context context) {
        // Only the first reminder date is shown. Non-empty status text makes the label visible and
        // fills it; otherwise it shows the no-reminders text in ui_copy.
        ReminderDate reminderDate = car.getReminderDates().get(0);
        if (StringUtils.isNotEmpty(reminderDate.getStatusText())) {
            cellViewHolder.getContentReminder().setVisibility(View.VISIBLE);
            bindReminderText(cellViewHolder, reminderDate, context);
        } else {
            String notSetText = context.getString(R.string.my_car_no_reminders_set);
            cellViewHolder.getContentReminder().setText(notSetText);
            cellViewHolder.getContentReminder().setTextColor(ContextCompat.getColor(context, R.color.ui_copy));
        }
    }

}
