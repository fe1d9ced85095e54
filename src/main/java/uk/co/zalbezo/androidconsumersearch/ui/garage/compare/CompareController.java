/*
 * Manages a compare panel inside a host view, where the user picks saved vehicles and then starts
 * a comparison. The constructor runs bindViews once to wire the panel's list adapter and the
 * header button. After that, callers select vehicles, open or close compare mode, and trigger the
 * comparison. The inCompareMode flag, the adapter's selection and an optional full page ad are
 * shared across these calls. Showing or hiding the panel hands the content padding to the host
 * through the CompareFunctionality callbacks.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.compare;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.ConsumerSearchApplication;
import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.fpa.FullPageAd;
import uk.co.zalbezo.androidconsumersearch.domain.garage.compare.ComparableVehicle;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.service.tracking.link.LinkTrackerKt;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationRoute;
import uk.co.zalbezo.androidconsumersearch.util.AndroidUtils;

public class CompareController {

    public final View view;

    public final NavigationRoute route;

    /**
     * Decides what the header button does: when false it opens the panel, when true it runs the
     * comparison.
     */
    public boolean inCompareMode;

    /**
     * Only bindViews assigns this, and it leaves it unset when the panel, list or button is
     * missing from the layout. Every method that reads the adapter relies on the layout holding
     * all three.
     */
    public CompareSelectionAdapter adapter;

    public final CompareFunctionality functionality;

    /**
     * A vehicle from a full page ad that openCompareWithFullPageAd preselects; closeCompareMode
     * drops it.
     */
    public FullPageAd compareFullPageAd;

    public CompareController(View view, NavigationRoute route, CompareFunctionality functionality, boolean rotateHintShown) {
        this.view = view;
        this.route = route;
        this.functionality = functionality;
        bindViews(rotateHintShown);
    }

    public void clearFullPageAd() {
        compareFullPageAd = null;
    }

    /**
     * Resets the flag, the ad and the selection before hiding the panel, which also collapses the
     * host padding.
     */
    public void closeCompareMode() {
        inCompareMode = false;
        clearFullPageAd();
        adapter.clear();
        setComparePanelVisible(false);
    }

    /**
     * The contains check keeps a vehicle that is already selected from being passed to selectItem
     * a second time.
     */
    public void ensureItemSelected(ComparableVehicle vehicle) {
        if (!adapter.getVehicles().contains(vehicle)) {
            selectItem(vehicle);
        }
    }

    public FullPageAd getCompareFullPageAd() {
        return compareFullPageAd;
    }
    /**
     * The vehicle count is checked inclusively against compare_min and compare_max. If those
     * resources held 2 and 3, one vehicle shows the error popup, while two or three are tracked
     * and sent with LAUNCH_COMPARE_ACTIVITY under COMPARE_VEHICLES.
     */
    public void handleCompare() {
        List<ComparableVehicle> compare = adapter.getVehicles();

        Resources resource = getResources();
        int min = resource.getInteger(R.integer.compare_min);
        int max = resource.getInteger(R.integer.compare_max);

        if(compare.size() >= min && compare.size() <= max) {
            EventBus eventBus = getEventBus();
            LinkTrackerKt.trackCompare(eventBus, route, compare.size());
            Map<EventKey, Object> eventParams = EventBus.createEventParam(EventKey.COMPARE_VEHICLES, compare);
            eventBus.activateSystemEvent(SystemEvent.LAUNCH_COMPARE_ACTIVITY, eventParams);
        } else {
            AndroidUtils.displayPopUpMessage(getConsumerApplication().getCurrentActivity(), resource.getString(R.string.compare_error), true);
        }
    }

    public boolean isEmpty() {
        return adapter.getSize() == 0;
    }

    public boolean isFull() {
        return adapter.isFull();
    }

    public boolean isInCompareMode() {
        return inCompareMode;
    }

    /**
     * Does nothing unless an ad was stored; otherwise it selects the ad and then opens the panel.
     */
    public void openCompareWithFullPageAd() {
        if (compareFullPageAd != null) {
            selectItem(compareFullPageAd);
            startCompareMode();
        }
    }

    /**
     * The subtitle is refreshed after each selection so the shown count matches the adapter.
     */
    public void selectItem(ComparableVehicle comparable) {
        adapter.selectItem(comparable);
        setSubtitleText();
    }

    public void setCompareFullPageAd(FullPageAd fullPageAd) {
        compareFullPageAd = fullPageAd;
    }

    public void setIsInCompareMode(boolean isInCompareMode) {
        inCompareMode = isInCompareMode;
    }

    /**
     * A nonzero selection fills the format string with the selected count, then the maximum; zero
     * falls back to the plain prompt.
     */
    public void setSubtitleText() {
        TextView subTitle = view.findViewById(R.id.primary_button_header_subtitle);

        final Resources resources = getResources();
        int maxVehiclesToCompare = resources.getInteger(R.integer.compare_max);
        if (adapter.getSelectedVehiclesCount() > 0) {
            subTitle.setText(resources.getString(R.string.compare_selected_text, adapter.getSelectedVehiclesCount(), maxVehiclesToCompare));
        } else {
            subTitle.setText(R.string.select_vehicles_to_compare);
        }
    }

    public void startCompareMode() {
        inCompareMode = true;
        setComparePanelVisible(true);
    }

    /**
     * Returns silently when the panel, list or button is absent, so no adapter or listeners are
     * set.
     */
    public final void bindViews(boolean rotateHintShown) {
        final View comparePanel = view.findViewById(R.id.comparePanel);

        if (comparePanel == null) {
            return;
        }

        final AbsListView compareList = comparePanel.findViewById(R.id.compareList);
        final View compareButton = view.findViewById(R.id.primary_button_header_primary_button);

        if (compareList == null || compareButton == null) {
            return;
        }

        // This tag marks the compare button so it can be found by its tag.
        compareButton.setTag("saved.adverts.buttons.compare");

        adapter = new CompareSelectionAdapter(comparePanel.getContext(), getResources());

        compareList.setAdapter(adapter);
        compareList.setOnItemClickListener((parent, view, position, id) -> onCompareItemClick(parent, view, position, id));
        // rotateHintShown is captured here, so every later click uses the value passed to the
        // constructor.
        compareButton.setOnClickListener(v -> onCompareButtonClick(rotateHintShown, v));
    }

    /**
     * The item is read and sent with UNSELECT_ITEM before remove runs, since after removal the
     * position no longer points at it. A click on a slot with no item shows a hint popup instead.
     */
    public final void onCompareItemClick(AdapterView parent, View clickedView, int position, long id) {
        if (adapter.hasItem(position)) {
            final EventBus eventBus = getEventBus();
            final Map<EventKey, Object> eventParams = EventBus.createEventParam(EventKey.COMPARE_ADVERT, adapter.getItem(position));
            eventBus.activateSystemEvent(SystemEvent.UNSELECT_ITEM, eventParams);
            adapter.remove(position);
            setSubtitleText();
        } else {
            AndroidUtils.displayPopUpMessage(getConsumerApplication().getCurrentActivity(), getResources().getString(R.string.add_to_compare), false);
        }
    }

    /**
     * The first click opens the panel; a click made while in compare mode runs handleCompare.
     */
    public final void onCompareButtonClick(boolean rotateHintShown, View v) {
        if (inCompareMode) {
            handleCompare();
        } else {
            functionality.openCompare();
            // startCompareMode must run before showRotateHint, because the hint checks
            // isInCompareMode.
            startCompareMode();
            showRotateHint(rotateHintShown);
        }
    }

    /**
     * The dismiss button follows the panel's visibility. Hiding the panel collapses the host
     * padding.
     */
    public final void setComparePanelVisible(boolean visible) {
        if (view != null) {
            final View comparePanel = view.findViewById(R.id.comparePanel);
            final View dismissCompareButton = view.findViewById(R.id.dismiss_compare);
            if (comparePanel != null) {
                comparePanel.setVisibility(visible ? View.VISIBLE : View.GONE);
                dismissCompareButton.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible) {
                    // Measure the panel so the content can be padded by its height
                    comparePanel.measure(0, 0);
                    final int panelHeight = comparePanel.getMeasuredHeight();
                    functionality.expandPadding(panelHeight);
                } else {
                    functionality.collapsePadding();
                }
            }
        }
    }

    /**
     * The toast appears only in compare mode, in landscape, when the caller's flag says the hint
     * was not yet shown, and while a current activity exists.
     */
    public final void showRotateHint(boolean rotateHintShown) {
        int orientation = getResources().getConfiguration().orientation;
        if (isInCompareMode() && !rotateHintShown && orientation == Configuration.ORIENTATION_LANDSCAPE
                && getConsumerApplication().getCurrentActivity() != null) {
            Toast
                    .makeText(getConsumerApplication().getCurrentActivity(),
                            "Compare works best in portrait. Please rotate your device.", Toast.LENGTH_LONG)
                    .show();
        }
    }

    /**
     * Assumes the application context is a ConsumerSearchApplication; the cast throws otherwise.
     */
    public final ConsumerSearchApplication getConsumerApplication() {
        return ((ConsumerSearchApplication) view.getContext().getApplicationContext());
    }

    public final EventBus getEventBus() {
        return getConsumerApplication().getEventBus();
    }

    public final Resources getResources() {
        return view.getResources();
    }

    /**
     * Host callbacks: expandPadding receives the measured panel height, collapsePadding undoes it,
     * and openCompare runs just before compare mode starts.
     */
    public interface CompareFunctionality {
        void collapsePadding();
        void expandPadding(int panelHeight);
        void openCompare();
    }
}
