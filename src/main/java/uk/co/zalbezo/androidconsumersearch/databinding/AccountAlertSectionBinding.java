/*
 * Wraps the account alert section layout, a CardView holding one manage-alerts button. bind finds
 * that button or throws with its name. AccountFragmentBinding also calls this bind on its included
 * alert section view, so the same check runs there.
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
import uk.co.zalbezo.design.views.ATButton;

public final class AccountAlertSectionBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final ATButton accountManageAlertsButton;

  public AccountAlertSectionBinding(@NonNull CardView rootView,
      @NonNull ATButton accountManageAlertsButton) {
    this.rootView = rootView;
    // The button is stored as given; bind is what ensures it is non-null.
    this.accountManageAlertsButton = accountManageAlertsButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAlertSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAlertSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the same detached inflation; a null parent together with attachToParent true fails in
    // addView.
    View root = inflater.inflate(R.layout.account_alert_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAlertSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child; if it is absent, no binding is created at all.
      id = R.id.account_manage_alerts_button;
      ATButton accountManageAlertsButton = ViewBindings.findChildViewById(rootView, id);
      if (accountManageAlertsButton == null) {
        break missingId;
      }

      // The section root must be a CardView, including when it is bound as a nested section from
      // the account fragment.
      return new AccountAlertSectionBinding((CardView) rootView, accountManageAlertsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
