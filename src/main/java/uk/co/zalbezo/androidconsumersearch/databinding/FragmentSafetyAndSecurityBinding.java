/*
 * Binds the safety-and-security layout: three text views under a ScrollView root, exposed as final
 * fields. Both inflate overloads create the layout and pass its root to bind. bind resolves the
 * three ids in order and either constructs the binding or throws a NullPointerException naming the
 * first id it could not find.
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

public final class FragmentSafetyAndSecurityBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ATTextView customerSecurityNumber;

  /**
   * Although named as a button, it is typed and looked up as an ATTextView; a view of another
   * class at this id fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final ATTextView insuranceCategoriesButton;

  @NonNull
  public final ATTextView securityEmail;

  public FragmentSafetyAndSecurityBinding(@NonNull ScrollView rootView,
      @NonNull ATTextView customerSecurityNumber,
      @NonNull ATTextView insuranceCategoriesButton, @NonNull ATTextView securityEmail) {
    this.rootView = rootView;
    this.customerSecurityNumber = customerSecurityNumber;
    this.insuranceCategoriesButton = insuranceCategoriesButton;
    this.securityEmail = securityEmail;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSafetyAndSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSafetyAndSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned root is the layout's own view, which bind
    // expects.
    View root = inflater.inflate(R.layout.fragment_safety_and_security, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSafetyAndSecurityBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.customer_security_number;
      ATTextView customerSecurityNumber = ViewBindings.findChildViewById(rootView, id);
      if (customerSecurityNumber == null) {
        break missingId;
      }

      id = R.id.insurance_categories_button;
      ATTextView insuranceCategoriesButton = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCategoriesButton == null) {
        break missingId;
      }

      id = R.id.security_email;
      ATTextView securityEmail = ViewBindings.findChildViewById(rootView, id);
      if (securityEmail == null) {
        break missingId;
      }

      // All three locals are non-null here; the cast throws if the layout's top view is not a
      // ScrollView.
      return new FragmentSafetyAndSecurityBinding((ScrollView) rootView, customerSecurityNumber,
          insuranceCategoriesButton, securityEmail);
    }
    // For example, if only security_email is absent, id was last set to R.id.security_email and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
