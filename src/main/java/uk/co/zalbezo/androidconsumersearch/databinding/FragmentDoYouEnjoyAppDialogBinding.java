/*
 * Binds a dialog layout whose ScrollView root holds two text views, one for a no answer and one
 * for a yes answer. bind finds the no view first, then the yes view, and throws naming the first
 * one missing; the inflate overloads inflate detached, optionally add to a parent, then call bind.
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

public final class FragmentDoYouEnjoyAppDialogBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ATTextView sentimentDialogNo;

  @NonNull
  public final ATTextView sentimentDialogYes;

  public FragmentDoYouEnjoyAppDialogBinding(@NonNull ScrollView rootView,
      @NonNull ATTextView sentimentDialogNo, @NonNull ATTextView sentimentDialogYes) {
    this.rootView = rootView;
    this.sentimentDialogNo = sentimentDialogNo;
    this.sentimentDialogYes = sentimentDialogYes;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoYouEnjoyAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false mean no container is involved, so the caller attaches the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDoYouEnjoyAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_do_you_enjoy_app_dialog, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoYouEnjoyAppDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both views are missing, only sentiment_dialog_no is reported, since it is checked
      // first.
      id = R.id.sentiment_dialog_no;
      ATTextView sentimentDialogNo = ViewBindings.findChildViewById(rootView, id);
      if (sentimentDialogNo == null) {
        break missingId;
      }

      id = R.id.sentiment_dialog_yes;
      ATTextView sentimentDialogYes = ViewBindings.findChildViewById(rootView, id);
      if (sentimentDialogYes == null) {
        break missingId;
      }

      // The root must be a ScrollView or the cast throws ClassCastException.
      return new FragmentDoYouEnjoyAppDialogBinding((ScrollView) rootView, sentimentDialogNo,
          sentimentDialogYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
