/*
 * Maps the body-type "all" item layout to typed fields for its bottom line view and its text view.
 * inflate creates the view tree and hands it to bind. bind can also take a view inflated elsewhere
 * and returns a binding only when both children are found, otherwise throwing with the missing
 * ID's name.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

/**
 * A view binding class for the body type all layout.
 */
public final class ItemNewCarBodyTypeAllBinding implements ViewBinding {
  /**
   * bind casts the supplied root to ConstraintLayout, so the layout's top element must be of that
   * type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bodyTypeAllBottomLine;

  @NonNull
  public final TextView bodyTypeAllTextView;

  public ItemNewCarBodyTypeAllBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bodyTypeAllBottomLine, @NonNull TextView bodyTypeAllTextView) {
    this.rootView = rootView;
    this.bodyTypeAllBottomLine = bodyTypeAllBottomLine;
    this.bodyTypeAllTextView = bodyTypeAllTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCarBodyTypeAllBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewCarBodyTypeAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand gives one path for both cases; attachToParent
    // true requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_new_car_body_type_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCarBodyTypeAllBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported.
    int id;
    // bodyTypeAllBottomLine is checked before bodyTypeAllTextView, so when both are missing the
    // message names the bottom line only.
    missingId: {
      id = R.id.bodyTypeAllBottomLine;
      View bodyTypeAllBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypeAllBottomLine == null) {
        break missingId;
      }

      id = R.id.bodyTypeAllTextView;
      TextView bodyTypeAllTextView = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypeAllTextView == null) {
        break missingId;
      }

      return new ItemNewCarBodyTypeAllBinding((ConstraintLayout) rootView, bodyTypeAllBottomLine,
          bodyTypeAllTextView);
    }
    // Reached only through a break, so id is the first ID whose lookup returned null; its resource
    // name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
