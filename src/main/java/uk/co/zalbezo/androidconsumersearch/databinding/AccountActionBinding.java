/*
 * Binds the account_action layout, a CardView holding a button with a title and a subtitle, to
 * typed fields. inflate builds the layout and passes its root to bind. bind resolves the three
 * children in order and throws, naming the first one that is missing.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class AccountActionBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ATButton carAlertsButton;

  @NonNull
  public final ATTextView carAlertsSubtitle;

  @NonNull
  public final ATTextView carAlertsTitle;

  /**
   * Stores the views exactly as given; only bind guarantees that they were actually found.
   */
  public AccountActionBinding(@NonNull CardView rootView, @NonNull ATButton carAlertsButton,
      @NonNull ATTextView carAlertsSubtitle, @NonNull ATTextView carAlertsTitle) {
    this.rootView = rootView;
    this.carAlertsButton = carAlertsButton;
    this.carAlertsSubtitle = carAlertsSubtitle;
    this.carAlertsTitle = carAlertsTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that the manual addView below is the only attach, while the parent's
    // layout params still shape the root.
    View root = inflater.inflate(R.layout.account_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountActionBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order button, subtitle, title; the first null skips the rest and jumps to
    // the throw carrying that view's id.
    missingId: {
      id = R.id.car_alerts_button;
      ATButton carAlertsButton = ViewBindings.findChildViewById(rootView, id);
      if (carAlertsButton == null) {
        break missingId;
      }

      id = R.id.car_alerts_subtitle;
      ATTextView carAlertsSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (carAlertsSubtitle == null) {
        break missingId;
      }

      id = R.id.car_alerts_title;
      ATTextView carAlertsTitle = ViewBindings.findChildViewById(rootView, id);
      if (carAlertsTitle == null) {
        break missingId;
      }

      // The root must itself be a CardView, or this cast fails with a ClassCastException.
      return new AccountActionBinding((CardView) rootView, carAlertsButton, carAlertsSubtitle,
          carAlertsTitle);
    }
    // getResourceName turns the integer id into its package-qualified name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
