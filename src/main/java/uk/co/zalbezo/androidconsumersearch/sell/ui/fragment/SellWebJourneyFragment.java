/*
 * Hosts the sell journey web view and routes its image-upload and sign-in events. onCreate reads
 * the start URL from the arguments, and onCreateView builds an ImageUploadHelper over the inflated
 * view. onViewCreated then restores that helper's state and sets up back handling, and onDestroy
 * clears all three fields. onEvent dispatches on the SystemEvent and does nothing while the helper
 * is null. pendingSignInUrl holds the page to resume after a forced sign-in; it survives
 * recreation through the saved-state bundle under "keyPendingAfterSignInUrl" and is cleared once
 * sign-in completes.
 */
package uk.co.zalbezo.androidconsumersearch.sell.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.extensions.StorageKey;
import uk.co.zalbezo.androidconsumersearch.sell.R;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.authentication.LogoutHandler;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.BackButtonListener;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.util.imageupload.ATIntentPicker;
import uk.co.zalbezo.androidconsumersearch.util.imageupload.ImageUploadHelper;
import uk.co.zalbezo.androidconsumersearch.util.sell.SellWebJourneyFeatureFragment;

public class SellWebJourneyFragment extends BaseFragment implements BackButtonListener, SellWebJourneyFeatureFragment {
    /**
     * A non-null value means a sign-in redirect is under way; while it is set, further sign-in
     * requirements are ignored by onEvent.
     */
    public String pendingSignInUrl;
    public String url;
    public ImageUploadHelper imageUploadHelper = null;
    public LogoutHandler logoutHandler = new LogoutHandler();

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (this.imageUploadHelper != null) {
            // The result is forwarded together with the web view found by id; it is dropped when
            // no helper exists, for example after onDestroy.
            this.imageUploadHelper.onActivityResultForPOLAWebJourney(requestCode, resultCode, intent, findViewById(R.id.sellJourneyWebview), getActivity());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When arguments exist they replace any url given through setUrl, even with null if
            // the key is absent; without arguments the earlier value stays.
            this.url = arguments.getString(StorageKey.URL.name());
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_sell_webview, viewGroup, false);
        // A fresh helper is made on each view creation, so after recreation its state has to be
        // restored in onViewCreated.
        this.imageUploadHelper = new ImageUploadHelper(getEventBus(), view);
        if (bundle != null) {
            // Only a recreated fragment has a bundle; on first creation pendingSignInUrl keeps its
            // current value.
            this.pendingSignInUrl = bundle.getString("keyPendingAfterSignInUrl");
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.imageUploadHelper = null;
        this.url = null;
        this.pendingSignInUrl = null;
    }

    @Override
    @NotNull
    public Class<? extends Fragment> getFragmentClass() {
        return getClass();
    }

    @Override
    @Nullable
    public NavigationConfiguration getNavigationConfiguration() {
        return NavigationConfigurationKt.withOnlyTitle(getPageTitle());
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (this.imageUploadHelper != null) {
            // The helper writes its own state first, and then the pending URL is stored under the
            // key that onCreateView reads back.
            this.imageUploadHelper.onSaveInstanceState(bundle);
        }
        bundle.putString("keyPendingAfterSignInUrl", this.pendingSignInUrl);
    }

    @Override
    public void onViewCreated(@NonNull View view, @androidx.annotation.Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (this.imageUploadHelper != null) {
            // This runs after onCreateView made the helper; bundle is null on first creation and
            // carries saved state after recreation.
            this.imageUploadHelper.restoreState(bundle, this.url);
            this.imageUploadHelper.setupBackButtonListener();
        }
    }

    @Override
    public void doPause() {
        // The fragment stops receiving back presses while paused.
        removeBackButtonListener(this);
    }

    @Override
    public void onBack() {
        if (this.imageUploadHelper != null) {
            this.imageUploadHelper.back();
        }
    }

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        // Copying into a new ArrayList means the sign-in events added below do not change the list
        // returned by getImageUploadEvents.
        ArrayList events = new ArrayList(ImageUploadHelper.getImageUploadEvents());
        events.add(SystemEvent.SELL_JOURNEY_REQUIRES_SIGN_IN);
        events.add(SystemEvent.SIGN_IN_TO_SELL_COMPLETED);
        events.add(SystemEvent.SIGN_IN_CANCELLED);
        events.add(SystemEvent.REMOVE_SELL_BACK_BUTTON_LISTENER);
        events.add(SystemEvent.SIGN_OUT_COMPLETE);
        events.add(SystemEvent.PERMISSION_PHOTOS_ACCESS_GRANTED);
        return events;
    }

    @Override
    public void onEvent(@NonNull SystemEvent systemEvent, Map<EventKey, Object> map) {
        if (this.imageUploadHelper != null) {
            switch (systemEvent) {
                case UPLOAD_SELL_IMAGE_CLICK:
                // A photo permission grant takes the same path as an upload click, so the picker
                // opens once access is granted; the upload URL is read from the event map each
                // time.
                case PERMISSION_PHOTOS_ACCESS_GRANTED:
                    this.imageUploadHelper.setUploadUrl((String) EventBus.getParameter(EventKey.UPLOAD_IMAGE_URL, map));
                    ATIntentPicker.startPickerForPhotos(this, false);
                    return;
                case UPLOAD_SELL_IMAGE_COMPLETE:
                    this.imageUploadHelper.handleUploadComplete(map, getActivity(), findViewById(R.id.sellJourneyWebview));
                    return;
                case SELL_JOURNEY_REQUIRES_SIGN_IN:
                    // Only the first requirement that carries a URL acts. A repeat while a URL is
                    // pending, or an event without a URL, is ignored.
                    if (this.pendingSignInUrl == null && EventBus.getParameter(EventKey.URL, map) != null) {
                        this.pendingSignInUrl = (String) EventBus.getParameter(EventKey.URL, map);
                        // A signed-in user is logged out before FORCE_SIGN_IN, so the journey
                        // resumes under a fresh sign-in.
                        if (userIsLoggedIn()) {
                            this.logoutHandler.logout(getApplication(), false, false);
                        }
                        fireEvent(SystemEvent.FORCE_SIGN_IN);
                        return;
                    }
                    return;
                case SIGN_IN_TO_SELL_COMPLETED:
                    // The pending URL is loaded and then cleared, which lets a later sign-in
                    // requirement store a new one.
                    this.imageUploadHelper.loadAfterSignInUrl(this.pendingSignInUrl);
                    this.pendingSignInUrl = null;
                    return;
                case SIGN_IN_CANCELLED:
                    this.imageUploadHelper.reload();
                    return;
                case REMOVE_SELL_BACK_BUTTON_LISTENER:
                    removeBackButtonListener(this);
                    return;
                case SIGN_OUT_COMPLETE:
                    // With a URL pending, the sign-in requirement is fired again; this fragment's
                    // own handler ignores it because pendingSignInUrl is set. With none pending,
                    // the start url is loaded.
                    if (this.pendingSignInUrl != null) {
                        fireEvent(SystemEvent.SELL_JOURNEY_REQUIRES_SIGN_IN);
                        return;
                    } else {
                        this.imageUploadHelper.loadAfterSignInUrl(this.url);
                        return;
                    }
                default:
                    return;
            }
        }
    }
}
