/*
 * Gives typed access to the finance_enquiry_success layout: its LinearLayout root, a
 * back-to-advert button and a message text. inflate builds the tree, optionally adds it to a
 * parent and passes the layout's root to bind. bind checks that both required children exist and
 * then builds the binding. If either is missing, it throws a NullPointerException naming that id.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class FinanceEnquirySuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout financeEnquirySuccess;

  @NonNull
  public final ATButton financeEnquirySuccessBackToAdvert;

  @NonNull
  public final ATTextView financeEnquirySuccessText;

  public FinanceEnquirySuccessBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout financeEnquirySuccess,
      @NonNull ATButton financeEnquirySuccessBackToAdvert,
      @NonNull ATTextView financeEnquirySuccessText) {
    this.rootView = rootView;
    this.financeEnquirySuccess = financeEnquirySuccess;
    this.financeEnquirySuccessBackToAdvert = financeEnquirySuccessBackToAdvert;
    this.financeEnquirySuccessText = financeEnquirySuccessText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FinanceEnquirySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FinanceEnquirySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's root comes back and is passed to bind; the parent only
    // shapes its LayoutParams.
    View root = inflater.inflate(R.layout.finance_enquiry_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FinanceEnquirySuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The root is itself the view bound to this field, so financeEnquirySuccess and rootView
      // refer to the same object. This cast runs before any lookup, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view error.
      LinearLayout financeEnquirySuccess = (LinearLayout) rootView;

      // Only the two children need a presence check, since the root field is taken directly from
      // the argument.
      id = R.id.finance_enquiry_success_back_to_advert;
      ATButton financeEnquirySuccessBackToAdvert = ViewBindings.findChildViewById(rootView, id);
      if (financeEnquirySuccessBackToAdvert == null) {
        break missingId;
      }

      id = R.id.finance_enquiry_success_text;
      ATTextView financeEnquirySuccessText = ViewBindings.findChildViewById(rootView, id);
      if (financeEnquirySuccessText == null) {
        break missingId;
      }

      return new FinanceEnquirySuccessBinding((LinearLayout) rootView, financeEnquirySuccess,
          financeEnquirySuccessBackToAdvert, financeEnquirySuccessText);
    }
    // id holds whichever of the two child ids was being searched when the lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
