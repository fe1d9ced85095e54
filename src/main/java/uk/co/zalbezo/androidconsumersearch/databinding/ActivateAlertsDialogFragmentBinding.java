/*
 * Binds a layout with a ScrollView root to four text views: a title and three more, named never
 * ask again, no thanks and OK. inflate produces the root and hands it to bind. bind finds the four
 * children in a fixed order and throws on the first one missing, so a holder it returns has every
 * field set.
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

public final class ActivateAlertsDialogFragmentBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ATTextView activateAlertsDialogTitle;

  @NonNull
  public final ATTextView activateAlertsNeverAskAgain;

  @NonNull
  public final ATTextView activateAlertsNoThanks;

  @NonNull
  public final ATTextView activateAlertsOk;

  /**
   * Keeps the references as given, with no checks; only bind guarantees that none of them is null.
   */
  public ActivateAlertsDialogFragmentBinding(@NonNull ScrollView rootView,
      @NonNull ATTextView activateAlertsDialogTitle,
      @NonNull ATTextView activateAlertsNeverAskAgain, @NonNull ATTextView activateAlertsNoThanks,
      @NonNull ATTextView activateAlertsOk) {
    this.rootView = rootView;
    this.activateAlertsDialogTitle = activateAlertsDialogTitle;
    this.activateAlertsNeverAskAgain = activateAlertsNeverAskAgain;
    this.activateAlertsNoThanks = activateAlertsNoThanks;
    this.activateAlertsOk = activateAlertsOk;
  }

  /**
   * Returns the ScrollView type of the root, so no cast is needed by callers.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivateAlertsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivateAlertsDialogFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root rather than parent;
    // attaching, when asked, is done by addView.
    View root = inflater.inflate(R.layout.activate_alerts_dialog_fragment, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivateAlertsDialogFragmentBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.activate_alerts_dialog_title;
      // findChildViewById searches below the ScrollView and returns null when no view has the id.
      ATTextView activateAlertsDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (activateAlertsDialogTitle == null) {
        break missingId;
      }

      id = R.id.activate_alerts_never_ask_again;
      ATTextView activateAlertsNeverAskAgain = ViewBindings.findChildViewById(rootView, id);
      if (activateAlertsNeverAskAgain == null) {
        break missingId;
      }

      id = R.id.activate_alerts_no_thanks;
      ATTextView activateAlertsNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (activateAlertsNoThanks == null) {
        break missingId;
      }

      id = R.id.activate_alerts_ok;
      ATTextView activateAlertsOk = ViewBindings.findChildViewById(rootView, id);
      if (activateAlertsOk == null) {
        break missingId;
      }

      // The root is cast to ScrollView only here, after all lookups. A root of the wrong type that
      // has all four children therefore fails with ClassCastException at this point.
      return new ActivateAlertsDialogFragmentBinding((ScrollView) rootView,
          activateAlertsDialogTitle, activateAlertsNeverAskAgain, activateAlertsNoThanks,
          activateAlertsOk);
    }
    // Turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
