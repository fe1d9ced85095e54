/*
 * Holds direct references to the four child views of the at_date_picker layout and to its
 * ConstraintLayout root, so callers can reach them without repeated lookups. Both inflate
 * overloads end in bind, and bind can also be called on a view tree that already exists. bind
 * looks up each required child by ID in a fixed order and builds the immutable binding only when
 * every one is found. The first missing child aborts with a NullPointerException that names its
 * resource ID.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;
import uk.co.zalbezo.design.views.ATText;

public final class AtDatePickerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ATText datePickerErrorText;

  @NonNull
  public final LinearLayout datePickerLayout;

  @NonNull
  public final ATText datePickerText;

  @NonNull
  public final TextView datePickerTitle;

  public AtDatePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ATText datePickerErrorText, @NonNull LinearLayout datePickerLayout,
      @NonNull ATText datePickerText, @NonNull TextView datePickerTitle) {
    this.rootView = rootView;
    this.datePickerErrorText = datePickerErrorText;
    this.datePickerLayout = datePickerLayout;
    this.datePickerText = datePickerText;
    this.datePickerTitle = datePickerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtDatePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtDatePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so parent only supplies layout parameters, and it
    // is attached by hand afterwards; when attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.at_date_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtDatePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block to the throw below while id still holds the ID
    // that failed, so the message names the first missing view in lookup order. For example, with
    // datePickerLayout absent the message is "Missing required view with ID: " followed by that
    // ID's package:type/entry name.
    missingId: {
      id = R.id.datePickerErrorText;
      ATText datePickerErrorText = ViewBindings.findChildViewById(rootView, id);
      if (datePickerErrorText == null) {
        break missingId;
      }

      id = R.id.datePickerLayout;
      LinearLayout datePickerLayout = ViewBindings.findChildViewById(rootView, id);
      if (datePickerLayout == null) {
        break missingId;
      }

      id = R.id.datePickerText;
      ATText datePickerText = ViewBindings.findChildViewById(rootView, id);
      if (datePickerText == null) {
        break missingId;
      }

      id = R.id.datePickerTitle;
      TextView datePickerTitle = ViewBindings.findChildViewById(rootView, id);
      if (datePickerTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout and throws ClassCastException
      // otherwise, which happens only after all four lookups succeed.
      return new AtDatePickerBinding((ConstraintLayout) rootView, datePickerErrorText,
          datePickerLayout, datePickerText, datePickerTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
