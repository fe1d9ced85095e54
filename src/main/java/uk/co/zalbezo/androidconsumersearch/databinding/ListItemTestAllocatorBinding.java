/*
 * Binds the list_item_test_allocator layout. Its ConstraintLayout root must hold three ATTextView
 * children (name, reset and status) and a SwitchCompat. Both inflate overloads create the tree and
 * call bind. bind checks the four children in that order and throws a NullPointerException naming
 * the first ID it cannot find. All fields are non-null once construction succeeds.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ListItemTestAllocatorBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a ConstraintLayout, and getRoot returns that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ATTextView testName;

  @NonNull
  public final ATTextView testReset;

  @NonNull
  public final ATTextView testStatus;

  @NonNull
  public final SwitchCompat testSwitch;

  public ListItemTestAllocatorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ATTextView testName, @NonNull ATTextView testReset, @NonNull ATTextView testStatus,
      @NonNull SwitchCompat testSwitch) {
    this.rootView = rootView;
    this.testName = testName;
    this.testReset = testReset;
    this.testStatus = testStatus;
    this.testSwitch = testSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemTestAllocatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemTestAllocatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent provide layout params without
    // attaching the view yet.
    View root = inflater.inflate(R.layout.list_item_test_allocator, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemTestAllocatorBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so a break leaves it set to the missing view's ID. For
    // example, if name and reset exist but status does not, the error names R.id.testStatus and
    // the switch is never looked up.
    missingId: {
      id = R.id.testName;
      ATTextView testName = ViewBindings.findChildViewById(rootView, id);
      if (testName == null) {
        break missingId;
      }

      id = R.id.testReset;
      ATTextView testReset = ViewBindings.findChildViewById(rootView, id);
      if (testReset == null) {
        break missingId;
      }

      id = R.id.testStatus;
      ATTextView testStatus = ViewBindings.findChildViewById(rootView, id);
      if (testStatus == null) {
        break missingId;
      }

      id = R.id.testSwitch;
      SwitchCompat testSwitch = ViewBindings.findChildViewById(rootView, id);
      if (testSwitch == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a ConstraintLayout.
      return new ListItemTestAllocatorBinding((ConstraintLayout) rootView, testName, testReset,
          testStatus, testSwitch);
    }
    // The resource name gives a readable package:type/entry form of the ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
