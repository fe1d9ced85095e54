/*
 * Binds the representative_example_title layout: a ConstraintLayout root with a divider view and a
 * title TextView. inflate builds the tree and passes the root to bind. bind finds both children by
 * ID and then wraps them with the cast root.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class RepresentativeExampleTitleBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  @NonNull
  public final View quoteDivider;

  @NonNull
  public final TextView repExampleTitle;

  public RepresentativeExampleTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View quoteDivider, @NonNull TextView repExampleTitle) {
    this.rootView = rootView;
    this.quoteDivider = quoteDivider;
    this.repExampleTitle = repExampleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RepresentativeExampleTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RepresentativeExampleTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below, not by the inflater.
    View root = inflater.inflate(R.layout.representative_example_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RepresentativeExampleTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The divider is looked up first, so when both children are missing, the error names
      // quoteDivider.
      id = R.id.quoteDivider;
      View quoteDivider = ViewBindings.findChildViewById(rootView, id);
      if (quoteDivider == null) {
        break missingId;
      }

      id = R.id.repExampleTitle;
      TextView repExampleTitle = ViewBindings.findChildViewById(rootView, id);
      if (repExampleTitle == null) {
        break missingId;
      }

      // The root is cast only after both children are found, so a missing child is reported before
      // a wrong root type could be.
      return new RepresentativeExampleTitleBinding((ConstraintLayout) rootView, quoteDivider,
          repExampleTitle);
    }
    // id still holds the ID whose lookup returned null, and getResourceName gives its readable
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
