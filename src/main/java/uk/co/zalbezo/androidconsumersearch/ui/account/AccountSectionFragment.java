/*
 * Base for the sections of the account screen. It inflates a shared section layout with a title,
 * subtitle, list, empty state and content area, and holds the AccountViewModel the parent hands in
 * through setAccountViewModel. Subclasses supply a title by overriding getTitleText and switch
 * between list, empty state and spinner with the show methods. The view model reference is saved
 * with the instance state and read back in onCreateView.
 */
package uk.co.zalbezo.androidconsumersearch.ui.account;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.BaseFragment;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public abstract class AccountSectionFragment extends BaseFragment {

    private static final String KEY_VIEWMODEL = "keyViewModel";

    protected AccountViewModel accountViewModel;

    /**
     * Does nothing if no button with that id is found.
     */
    public final void configureButton(int textId, View.OnClickListener clickListener, int buttonId) {
        Button actionButton = (Button) findViewById(buttonId);
        if (actionButton != null) {
            actionButton.setText(textId);
            actionButton.setOnClickListener(clickListener);
        }
    }

    /**
     * Subclasses override this to show a title; null hides the title view.
     */
    public String getTitleText() {
        return null;
    }

    //region Utility and lifecycle methods
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.account_section_fragment, container, false);

        // getTitleText is called twice, so overrides should return the same value each time.
        if (getTitleText() != null) {
            ATTextView title = rootView.findViewById(R.id.account_section_title);
            title.setText(getTitleText());
        } else {
            rootView.findViewById(R.id.account_section_title).setVisibility(View.GONE);
        }

        // A view model restored here is replaced if the parent calls setAccountViewModel
        // afterwards.
        if (savedInstanceState != null) {
            accountViewModel = (AccountViewModel) savedInstanceState.getSerializable(KEY_VIEWMODEL);
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable(KEY_VIEWMODEL, accountViewModel);
    }

    public void setAccountViewModel(AccountViewModel viewModel) {
        accountViewModel = viewModel;
    }

    /**
     * Ignored when the fragment has no view yet.
     */
    public void setSubtitleText(String subtitle) {
        View rootView = getView();
        if (rootView != null) {
            ATTextView subtitleTV = rootView.findViewById(R.id.account_section_subtitle);
            subtitleTV.setText(subtitle);
        }
    }

    /**
     * Hides the list and shows the empty panel with the given text resources, plus a button wired
     * to the listener. Without a view it does nothing.
     */
    public void showEmptyState(int titleTextId, int copyTextId, int actionTextId, View.OnClickListener clickListener) {
        View rootView = getView();
        if (rootView != null) {
            rootView.findViewById(R.id.account_section_fragment_recycler_view).setVisibility(View.GONE);
            rootView.findViewById(R.id.account_section_empty_state).setVisibility(View.VISIBLE);

            setTextOnView(R.id.section_empty_state_title, titleTextId);
            setTextOnView(R.id.section_empty_state_copy, copyTextId);

            configureButton(actionTextId, clickListener, R.id.empty_state_action_button);
        }
    }

    /**
     * The reverse of showEmptyState: the list is shown and the empty panel hidden.
     */
    public void showPopulatedState() {
        View rootView = getView();
        if (rootView != null) {
            rootView.findViewById(R.id.account_section_fragment_recycler_view).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.account_section_empty_state).setVisibility(View.GONE);
        }
    }

    /**
     * Passing true hides the content view and false shows it. Without a view nothing changes.
     */
    public void showSpinner(boolean show) {
        View rootView = getView();
        if (rootView != null) {
            rootView.findViewById(R.id.account_section_content_view).setVisibility(show ? View.GONE : View.VISIBLE);
        }
    }
    //endregion
}
