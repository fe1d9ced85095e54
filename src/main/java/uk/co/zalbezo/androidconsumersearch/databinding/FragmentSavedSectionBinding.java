/*
 * Binds the fragment_saved_section layout, holding a TabLayout and a FrameLayout container beneath
 * a LinearLayout root. inflate creates the tree and bind resolves both children by id, each
 * required, failing with a NullPointerException naming the first absent one.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentSavedSectionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout savedContainer;

  @NonNull
  public final TabLayout savedTabs;

  /**
   * Stores the given views as-is with no null checks, so direct construction does not enforce the
   * required-view rule that bind applies.
   */
  public FragmentSavedSectionBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout savedContainer, @NonNull TabLayout savedTabs) {
    this.rootView = rootView;
    this.savedContainer = savedContainer;
    this.savedTabs = savedTabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSavedSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSavedSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it without attaching;
    // addView then attaches when asked and requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_saved_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSavedSectionBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.saved_container;
      FrameLayout savedContainer = ViewBindings.findChildViewById(rootView, id);
      if (savedContainer == null) {
        break missingId;
      }

      // Reached only once saved_container is found, so with both children missing the message
      // names saved_container, not saved_tabs.
      id = R.id.saved_tabs;
      TabLayout savedTabs = ViewBindings.findChildViewById(rootView, id);
      if (savedTabs == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentSavedSectionBinding((LinearLayout) rootView, savedContainer, savedTabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
