/*
 * Hosts a web view journey that can pick and upload photos and can demand a fresh sign-in part way
 * through. ImageUploadHelper, built in onCreateView from the URL in the arguments, owns the web
 * view and the upload URL; this fragment feeds it picker results and event-bus events. The
 * pendingSignInUrl field links a chain of events: a sign-in demand stores the URL, logs out if
 * needed and forces sign-in, and a later completion loads that URL while a cancel reloads, both
 * clearing it. The pending URL and the helper state are saved to and restored from the instance
 * bundle.
 */
package uk.co.zalbezo.androidconsumersearch.ui.mma;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.service.event.EventBus;
import uk.co.zalbezo.androidconsumersearch.service.event.EventKey;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.authentication.LogoutHandler;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfiguration;
import uk.co.zalbezo.androidconsumersearch.ui.navigation.NavigationConfigurationKt;
import uk.co.zalbezo.androidconsumersearch.util.FragmentHelper;
import uk.co.zalbezo.androidconsumersearch.util.imageupload.ATIntentPicker;
import uk.co.zalbezo.androidconsumersearch.util.imageupload.ImageUploadHelper;

public class MMAWebViewFragment extends BaseFragment {

    /**
     * Null before onCreateView and after onDestroy; onEvent, onActivityResult and
     * onSaveInstanceState check for null and do nothing then.
     */
    public ImageUploadHelper imageUploadHelper;
    /**
     * Non-null only while a sign-in demanded by the web journey is in progress, which stops a
     * second demand from starting another sign-in.
     */
    public String pendingSignInUrl;
    public LogoutHandler logoutHandler = new LogoutHandler();

    @Override
    public List<SystemEvent> getEventsToListenFor() {
        List<SystemEvent> events = new ArrayList<>();
        events.addAll(ImageUploadHelper.getImageUploadEvents());
        events.add(SystemEvent.SELL_JOURNEY_REQUIRES_SIGN_IN);
        events.add(SystemEvent.SIGN_IN_TO_SELL_COMPLETED);
        events.add(SystemEvent.SIGN_IN_CANCELLED);
        events.add(SystemEvent.SIGN_OUT_COMPLETE);
        events.add(SystemEvent.PERMISSION_PHOTOS_ACCESS_GRANTED);
        return events;
    }

    @Nullable
    @Override
    public NavigationConfiguration getNavigationConfiguration() {
        // The navigation bar shows just the page title.
        return NavigationConfigurationKt.withOnlyTitle(getPageTitle());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (imageUploadHelper != null) {
            // The spinner view is looked up on each result so the helper can show it while the
            // picked image is copied.
            imageUploadHelper.onActivityResultForPOLAWebJourney(requestCode, resultCode, data, findViewById(R.id.uploadSpinner), getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mma_web_view_fragment, container, false);

        if (savedInstanceState != null) {
            // Restored before the helper is built, so a sign-in started before recreation can
            // still complete.
            pendingSignInUrl = savedInstanceState.getString("keyPendingAfterSignInUrl");
        }

        // The start URL comes from the fragment arguments; the helper loads it only when there is
        // no saved state.
        String url = getArguments().getString("keyMMAUrl");

        imageUploadHelper = new ImageUploadHelper(getEventBus(), view);
        // With saved state the helper restores the web view history and the upload URL instead of
        // loading url.
        imageUploadHelper.restoreState(savedInstanceState, url);
        imageUploadHelper.setupBackButtonListener();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        imageUploadHelper = null;
        pendingSignInUrl = null;
        logoutHandler = null;
    }

    @Override
    public void onEvent(@NonNull SystemEvent systemEvent, Map<EventKey, Object> eventKeyObjectMap) {

        if (imageUploadHelper == null) {
            return;
        }

        switch (systemEvent) {
            case UPLOAD_SELL_IMAGE_CLICK:
            // Both a click and a just-granted photo permission open the picker, taking the upload
            // URL from the event parameters; the helper clears it once the picker result has been
            // handled.
            case PERMISSION_PHOTOS_ACCESS_GRANTED:
                imageUploadHelper.setUploadUrl((String) EventBus.getParameter(EventKey.UPLOAD_IMAGE_URL, eventKeyObjectMap));
                ATIntentPicker.startPickerForPhotos(this, false);
                break;
            case UPLOAD_SELL_IMAGE_COMPLETE:
                imageUploadHelper.handleUploadComplete(eventKeyObjectMap, getActivity(), findViewById(R.id.uploadSpinner));
                break;
            case SELL_JOURNEY_REQUIRES_SIGN_IN:
                // Only a demand that carries a URL, arriving while none is pending, is acted on. A
                // logged-in user is logged out first, then sign-in is forced.
                if (pendingSignInUrl == null && EventBus.getParameter(EventKey.URL, eventKeyObjectMap) != null) {
                    pendingSignInUrl = (String) EventBus.getParameter(EventKey.URL, eventKeyObjectMap);
                    if (userIsLoggedIn()) {
                        logoutHandler.logout(getApplication(), false, false);
                    }
                    fireEvent(SystemEvent.FORCE_SIGN_IN);
                }
                break;
            case SIGN_IN_TO_SELL_COMPLETED:
                imageUploadHelper.loadAfterSignInUrl(pendingSignInUrl);
                pendingSignInUrl = null;
                break;
            case SIGN_IN_CANCELLED:
                imageUploadHelper.reload();
                pendingSignInUrl = null;
                break;
            case SIGN_OUT_COMPLETE:
                // With a pending URL the sign-in demand is raised again; otherwise the sign-out
                // closes this fragment by removing it and popping the back stack.
                if (pendingSignInUrl != null) {
                    fireEvent(SystemEvent.SELL_JOURNEY_REQUIRES_SIGN_IN);
                } else {
                    FragmentHelper.removeFragmentAndPopStack(getFragmentManager(), MMAWebViewFragment.class);
                }
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The helper state and the pending URL are written under the keys that restoreState and
        // onCreateView read back.
        if (bundle != null && imageUploadHelper != null) {
            imageUploadHelper.onSaveInstanceState(bundle);
            bundle.putString("keyPendingAfterSignInUrl", pendingSignInUrl);

        }
    }
}
