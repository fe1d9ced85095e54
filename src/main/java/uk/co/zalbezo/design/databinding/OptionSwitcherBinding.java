/*
 * Inflates or binds the option_switcher layout: a label, a progress bar, a SwitchCompat and an
 * error TextView inside a ConstraintLayout root. The two-argument-free inflate defers to the
 * three-argument one, which inflates against parent for layout params, optionally attaches, then
 * calls bind. bind checks the four children in a fixed order and builds the binding only when all
 * are found.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class OptionSwitcherBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView optionSwitcherLabel;

  @NonNull
  public final ProgressBar optionSwitcherProgressBar;

  @NonNull
  public final SwitchCompat optionSwitcherSwitch;

  @NonNull
  public final TextView switchErrorView;

  public OptionSwitcherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView optionSwitcherLabel, @NonNull ProgressBar optionSwitcherProgressBar,
      @NonNull SwitchCompat optionSwitcherSwitch, @NonNull TextView switchErrorView) {
    this.rootView = rootView;
    this.optionSwitcherLabel = optionSwitcherLabel;
    this.optionSwitcherProgressBar = optionSwitcherProgressBar;
    this.optionSwitcherSwitch = optionSwitcherSwitch;
    this.switchErrorView = switchErrorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionSwitcherBinding inflate(@NonNull LayoutInflater inflater) {
    // The result has no parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OptionSwitcherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the returned root as the inflated view, so bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.option_switcher, parent, false);
    // If attachToParent is true and parent is null, addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OptionSwitcherBinding bind(@NonNull View rootView) {
    int id;
    // Order matters for errors: label, progress bar, switch, then error view, and the first
    // missing one ends the search.
    missingId: {
      id = R.id.option_switcher_label;
      TextView optionSwitcherLabel = ViewBindings.findChildViewById(rootView, id);
      if (optionSwitcherLabel == null) {
        break missingId;
      }

      id = R.id.optionSwitcherProgressBar;
      ProgressBar optionSwitcherProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (optionSwitcherProgressBar == null) {
        break missingId;
      }

      id = R.id.option_switcher_switch;
      SwitchCompat optionSwitcherSwitch = ViewBindings.findChildViewById(rootView, id);
      if (optionSwitcherSwitch == null) {
        break missingId;
      }

      id = R.id.switch_error_view;
      TextView switchErrorView = ViewBindings.findChildViewById(rootView, id);
      if (switchErrorView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new OptionSwitcherBinding((ConstraintLayout) rootView, optionSwitcherLabel,
          optionSwitcherProgressBar, optionSwitcherSwitch, switchErrorView);
    }
    // For example, with the switch absent, id still equals R.id.option_switcher_switch, so the
    // message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
