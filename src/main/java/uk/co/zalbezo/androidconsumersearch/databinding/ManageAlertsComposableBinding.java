/*
 * Binds the manage_alerts_composable layout, a ScrollView root holding a FragmentContainerView.
 * inflate builds the layout and passes the root to bind, which casts the root and looks up the one
 * required child, throwing a NullPointerException naming that id if it is absent.
 * componentFragmentScrollView is the root itself, so it and rootView are one object.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class ManageAlertsComposableBinding implements ViewBinding {
  public final ScrollView rootView;

  /**
   * Same instance as rootView.
   */
  @NonNull
  public final ScrollView componentFragmentScrollView;

  @NonNull
  public final FragmentContainerView manageAlertsFragmentContainer;

  public ManageAlertsComposableBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView componentFragmentScrollView,
      @NonNull FragmentContainerView manageAlertsFragmentContainer) {
    this.rootView = rootView;
    this.componentFragmentScrollView = componentFragmentScrollView;
    this.manageAlertsFragmentContainer = manageAlertsFragmentContainer;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageAlertsComposableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageAlertsComposableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the ScrollView root; when attachToParent is true
    // the root is added below, so parent must then be non-null.
    View root = inflater.inflate(R.layout.manage_alerts_composable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageAlertsComposableBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root that is not a ScrollView fails with ClassCastException
    // before the container lookup.
    ScrollView componentFragmentScrollView = (ScrollView) rootView;

    // With only one required child there is no labeled block: the missing name is resolved
    // straight from this fixed id.
    FragmentContainerView manageAlertsFragmentContainer = ViewBindings.findChildViewById(rootView,
        R.id.manageAlertsFragmentContainer);
    if (manageAlertsFragmentContainer == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.manageAlertsFragmentContainer);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ManageAlertsComposableBinding((ScrollView) rootView, componentFragmentScrollView,
        manageAlertsFragmentContainer);
  }
}
