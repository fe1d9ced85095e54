/*
 * Wraps the at_toggle_button layout: a LinearLayout root holding left and right LinearLayout
 * toggles, each with an ATTextView label. bind finds the four children in a fixed order (left
 * label, right label, left toggle, right toggle) and stops at the first one that is missing.
 * inflate builds the tree with the inflater and passes it to bind, so both ways of getting a
 * binding go through the same checks. The constructor stores views without validation.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class AtToggleButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView atToggleLeftLabel;

  @NonNull
  public final ATTextView atToggleRightLabel;

  @NonNull
  public final LinearLayout leftToggle;

  @NonNull
  public final LinearLayout rightToggle;

  @NonNull
  public static AtToggleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtToggleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets the flag below control attaching. When attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.at_toggle_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public AtToggleButtonBinding(@NonNull LinearLayout rootView,
      @NonNull ATTextView atToggleLeftLabel, @NonNull ATTextView atToggleRightLabel,
      @NonNull LinearLayout leftToggle, @NonNull LinearLayout rightToggle) {
    this.rootView = rootView;
    this.atToggleLeftLabel = atToggleLeftLabel;
    this.atToggleRightLabel = atToggleRightLabel;
    this.leftToggle = leftToggle;
    this.rightToggle = rightToggle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtToggleButtonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Every lookup searches under rootView, not inside leftToggle or rightToggle, so the binding
      // does not check which toggle each label sits in. If both labels are missing, only
      // atToggleLeftLabel is reported.
      id = R.id.atToggleLeftLabel;
      ATTextView atToggleLeftLabel = ViewBindings.findChildViewById(rootView, id);
      if (atToggleLeftLabel == null) {
        break missingId;
      }

      id = R.id.atToggleRightLabel;
      ATTextView atToggleRightLabel = ViewBindings.findChildViewById(rootView, id);
      if (atToggleRightLabel == null) {
        break missingId;
      }

      id = R.id.leftToggle;
      LinearLayout leftToggle = ViewBindings.findChildViewById(rootView, id);
      if (leftToggle == null) {
        break missingId;
      }

      id = R.id.rightToggle;
      LinearLayout rightToggle = ViewBindings.findChildViewById(rootView, id);
      if (rightToggle == null) {
        break missingId;
      }

      // This is reached only when all four lookups succeeded. The root cast throws
      // ClassCastException if the root is not a LinearLayout.
      return new AtToggleButtonBinding((LinearLayout) rootView, atToggleLeftLabel,
          atToggleRightLabel, leftToggle, rightToggle);
    }
    // id holds the id that caused the break. For example, with both labels found and leftToggle
    // absent, it is R.id.leftToggle even if rightToggle is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
