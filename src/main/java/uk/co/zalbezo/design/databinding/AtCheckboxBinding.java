/*
 * View binding for the checkbox layout, exposing its checkbox, switch, sub text, error text and
 * their container. The layout is inflated into a required parent, which then serves as the root.
 * bind looks up all five children by id and throws with the resource name of the first one that is
 * missing.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class AtCheckboxBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView checkBoxErrorText;

  @NonNull
  public final TextView checkBoxSubText;

  @NonNull
  public final AppCompatCheckBox checkBoxView;

  @NonNull
  public final ConstraintLayout checkboxContainer;

  @NonNull
  public final SwitchCompat switchView;

  public AtCheckboxBinding(@NonNull View rootView, @NonNull TextView checkBoxErrorText,
      @NonNull TextView checkBoxSubText, @NonNull AppCompatCheckBox checkBoxView,
      @NonNull ConstraintLayout checkboxContainer, @NonNull SwitchCompat switchView) {
    this.rootView = rootView;
    this.checkBoxErrorText = checkBoxErrorText;
    this.checkBoxSubText = checkBoxSubText;
    this.checkBoxView = checkBoxView;
    this.checkboxContainer = checkboxContainer;
    this.switchView = switchView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AtCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front: the layout is always added to parent and bind searches
    // under it, so there is no detached form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored; parent, which now holds the inflated children, is what gets
    // bound.
    inflater.inflate(R.layout.at_checkbox, parent);
    return bind(parent);
  }

  @NonNull
  public static AtCheckboxBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the constructor and reaches the error path with id
    // still set to the view that was just searched for.
    missingId: {
      id = R.id.checkBoxErrorText;
      TextView checkBoxErrorText = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxErrorText == null) {
        break missingId;
      }

      id = R.id.checkBoxSubText;
      TextView checkBoxSubText = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxSubText == null) {
        break missingId;
      }

      id = R.id.checkBoxView;
      AppCompatCheckBox checkBoxView = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxView == null) {
        break missingId;
      }

      id = R.id.checkboxContainer;
      ConstraintLayout checkboxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkboxContainer == null) {
        break missingId;
      }

      id = R.id.switchView;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so all the fields are non-null.
      return new AtCheckboxBinding(rootView, checkBoxErrorText, checkBoxSubText, checkBoxView,
          checkboxContainer, switchView);
    }
    // E.g. with switchView absent, the message names the switchView id, because the four earlier
    // lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
