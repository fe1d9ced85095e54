/*
 * Holds typed references to the disclaimer text and the marketing-consent switch inside the
 * enquiry_consent_controls layout, whose root must be a ConstraintLayout. Both inflate overloads
 * end in bind, which looks up each child by id. bind then either builds the binding or throws an
 * exception naming the first absent view, so a constructed instance always has both references
 * set. Callers keep the instance and use getRoot to place the tree in the hierarchy.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATOptionSwitcher;

public final class EnquiryConsentControlsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView sellerEnquiryDisclaimer;

  @NonNull
  public final ATOptionSwitcher sellerEnquiryMarketingConsentSwitch;

  public EnquiryConsentControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView sellerEnquiryDisclaimer,
      @NonNull ATOptionSwitcher sellerEnquiryMarketingConsentSwitch) {
    this.rootView = rootView;
    this.sellerEnquiryDisclaimer = sellerEnquiryDisclaimer;
    this.sellerEnquiryMarketingConsentSwitch = sellerEnquiryMarketingConsentSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnquiryConsentControlsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnquiryConsentControlsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view; the add happens below only when asked, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.enquiry_consent_controls, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnquiryConsentControlsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.seller_enquiry_disclaimer;
      TextView sellerEnquiryDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryDisclaimer == null) {
        break missingId;
      }

      id = R.id.seller_enquiry_marketing_consent_switch;
      ATOptionSwitcher sellerEnquiryMarketingConsentSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sellerEnquiryMarketingConsentSwitch == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new EnquiryConsentControlsBinding((ConstraintLayout) rootView, sellerEnquiryDisclaimer,
          sellerEnquiryMarketingConsentSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
