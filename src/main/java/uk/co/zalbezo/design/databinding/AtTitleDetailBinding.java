/*
 * Inflates or binds the at_title_detail layout, a ConstraintLayout holding a key TextView and a
 * value TextView. Both inflate overloads end in bind, which checks the two children in order and
 * casts the root.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class AtTitleDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleDetailKeyText;

  @NonNull
  public final TextView titleDetailValueText;

  public AtTitleDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleDetailKeyText, @NonNull TextView titleDetailValueText) {
    this.rootView = rootView;
    this.titleDetailKeyText = titleDetailKeyText;
    this.titleDetailValueText = titleDetailValueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtTitleDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtTitleDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent without attaching still lets its layout params apply to the root.
    View root = inflater.inflate(R.layout.at_title_detail, parent, false);
    // A true flag with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtTitleDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleDetailKeyText;
      TextView titleDetailKeyText = ViewBindings.findChildViewById(rootView, id);
      if (titleDetailKeyText == null) {
        break missingId;
      }

      id = R.id.titleDetailValueText;
      TextView titleDetailValueText = ViewBindings.findChildViewById(rootView, id);
      if (titleDetailValueText == null) {
        break missingId;
      }

      // Any root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new AtTitleDetailBinding((ConstraintLayout) rootView, titleDetailKeyText,
          titleDetailValueText);
    }
    // If the key text is missing, the value text is never checked; only the key's id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
