/*
 * Binds the overview_layout, a ConstraintLayout root holding three TextViews. inflate produces the
 * tree and passes it to bind, which fills the fields or throws on the first id it cannot find.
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

public final class OverviewLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView extraFeaturesText;

  /**
   * Same object as rootView, because bind casts the root into this field instead of searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout overviewLayout;

  @NonNull
  public final TextView overviewText;

  @NonNull
  public final TextView overviewTitle;

  public OverviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView extraFeaturesText, @NonNull ConstraintLayout overviewLayout,
      @NonNull TextView overviewText, @NonNull TextView overviewTitle) {
    this.rootView = rootView;
    this.extraFeaturesText = extraFeaturesText;
    this.overviewLayout = overviewLayout;
    this.overviewText = overviewText;
    this.overviewTitle = overviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached by hand rather than through the inflater, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.overview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverviewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.extraFeaturesText;
      TextView extraFeaturesText = ViewBindings.findChildViewById(rootView, id);
      if (extraFeaturesText == null) {
        break missingId;
      }

      // This cast sits between lookups. A missing extraFeaturesText throws NullPointerException
      // before it is reached. A root of the wrong type throws ClassCastException here, before
      // overviewText or overview_title are checked.
      ConstraintLayout overviewLayout = (ConstraintLayout) rootView;

      id = R.id.overviewText;
      TextView overviewText = ViewBindings.findChildViewById(rootView, id);
      if (overviewText == null) {
        break missingId;
      }

      id = R.id.overview_title;
      TextView overviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (overviewTitle == null) {
        break missingId;
      }

      return new OverviewLayoutBinding((ConstraintLayout) rootView, extraFeaturesText,
          overviewLayout, overviewText, overviewTitle);
    }
    // Example: with overviewText absent, id still holds R.id.overviewText from the last
    // assignment, so that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
