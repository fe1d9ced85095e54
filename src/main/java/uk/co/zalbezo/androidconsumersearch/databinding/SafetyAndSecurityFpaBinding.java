/*
 * Holds typed references to the views of the safety_and_security_fpa layout, whose root is a
 * ConstraintLayout holding a title, a body, a compliance text, an icon and a constraint Group.
 * inflate builds the tree and hands it to bind. bind resolves each ID in a fixed order and throws
 * a NullPointerException naming the first one not found.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class SafetyAndSecurityFpaBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView fcaComplianceText;

  @NonNull
  public final TextView safetyAndSecurityBody;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references; bind
   * requires it to be present like every other view.
   */
  @NonNull
  public final Group safetyAndSecurityGroup;

  @NonNull
  public final ImageView safetyAndSecurityIcon;

  @NonNull
  public final TextView safetyAndSecurityTitle;

  /**
   * Stores the given views as they are; bind is the path that checks each was found.
   */
  public SafetyAndSecurityFpaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fcaComplianceText, @NonNull TextView safetyAndSecurityBody,
      @NonNull Group safetyAndSecurityGroup, @NonNull ImageView safetyAndSecurityIcon,
      @NonNull TextView safetyAndSecurityTitle) {
    this.rootView = rootView;
    this.fcaComplianceText = fcaComplianceText;
    this.safetyAndSecurityBody = safetyAndSecurityBody;
    this.safetyAndSecurityGroup = safetyAndSecurityGroup;
    this.safetyAndSecurityIcon = safetyAndSecurityIcon;
    this.safetyAndSecurityTitle = safetyAndSecurityTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetyAndSecurityFpaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafetyAndSecurityFpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, but false keeps it detached until the step
    // below.
    View root = inflater.inflate(R.layout.safety_and_security_fpa, parent, false);
    // A non-null parent is needed when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetyAndSecurityFpaBinding bind(@NonNull View rootView) {
    // On an early break, id holds the ID of the view that was not found.
    int id;
    // The first absent ID wins; for example, if both the icon and the title are absent, the error
    // names safetyAndSecurityIcon, since it is looked up first.
    missingId: {
      id = R.id.fcaComplianceText;
      TextView fcaComplianceText = ViewBindings.findChildViewById(rootView, id);
      if (fcaComplianceText == null) {
        break missingId;
      }

      id = R.id.safetyAndSecurityBody;
      TextView safetyAndSecurityBody = ViewBindings.findChildViewById(rootView, id);
      if (safetyAndSecurityBody == null) {
        break missingId;
      }

      id = R.id.safetyAndSecurityGroup;
      Group safetyAndSecurityGroup = ViewBindings.findChildViewById(rootView, id);
      if (safetyAndSecurityGroup == null) {
        break missingId;
      }

      id = R.id.safetyAndSecurityIcon;
      ImageView safetyAndSecurityIcon = ViewBindings.findChildViewById(rootView, id);
      if (safetyAndSecurityIcon == null) {
        break missingId;
      }

      id = R.id.safetyAndSecurityTitle;
      TextView safetyAndSecurityTitle = ViewBindings.findChildViewById(rootView, id);
      if (safetyAndSecurityTitle == null) {
        break missingId;
      }

      // The root cast happens only after all child lookups succeed, so a missing child is reported
      // ahead of a wrong root type, which would throw ClassCastException here.
      return new SafetyAndSecurityFpaBinding((ConstraintLayout) rootView, fcaComplianceText,
          safetyAndSecurityBody, safetyAndSecurityGroup, safetyAndSecurityIcon,
          safetyAndSecurityTitle);
    }
    // Reached only through a break; the ID's resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
