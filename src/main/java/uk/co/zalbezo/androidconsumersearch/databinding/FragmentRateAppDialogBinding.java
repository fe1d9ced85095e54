/*
 * Holds typed references to the three text views of the rate-app dialog layout. It is built either
 * by inflating that layout or by binding a view that is already inflated. Both inflate overloads
 * end in bind, which resolves every child by id and either returns a fully populated instance or
 * throws, so no field is ever left null. The root is kept as a ScrollView, so the layout's top
 * view must be one.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class FragmentRateAppDialogBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ATTextView reviewDialogDontAskMeAgain;

  @NonNull
  public final ATTextView reviewDialogNo;

  @NonNull
  public final ATTextView reviewDialogYes;

  public FragmentRateAppDialogBinding(@NonNull ScrollView rootView,
      @NonNull ATTextView reviewDialogDontAskMeAgain, @NonNull ATTextView reviewDialogNo,
      @NonNull ATTextView reviewDialogYes) {
    this.rootView = rootView;
    this.reviewDialogDontAskMeAgain = reviewDialogDontAskMeAgain;
    this.reviewDialogNo = reviewDialogNo;
    this.reviewDialogYes = reviewDialogYes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRateAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRateAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing parent only lets it build layout params, and
    // attachment happens below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rate_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRateAppDialogBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.review_dialog_dont_ask_me_again;
      ATTextView reviewDialogDontAskMeAgain = ViewBindings.findChildViewById(rootView, id);
      if (reviewDialogDontAskMeAgain == null) {
        break missingId;
      }

      id = R.id.review_dialog_no;
      ATTextView reviewDialogNo = ViewBindings.findChildViewById(rootView, id);
      if (reviewDialogNo == null) {
        break missingId;
      }

      id = R.id.review_dialog_yes;
      ATTextView reviewDialogYes = ViewBindings.findChildViewById(rootView, id);
      if (reviewDialogYes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a ScrollView.
      return new FragmentRateAppDialogBinding((ScrollView) rootView, reviewDialogDontAskMeAgain,
          reviewDialogNo, reviewDialogYes);
    }
    // Reached only through a break, with id still holding the lookup that failed; for example, if
    // review_dialog_no is absent, the message names that entry rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
