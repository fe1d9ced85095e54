/*
 * Binds the finance enquiry layout, rooted in a RelativeLayout, to typed fields. inflate loads
 * R.layout.fragment_finance_enquiry and hands the tree to bind. bind requires only the send button
 * and lets the price, the title and the two container views be null. The result is either a
 * binding with a non-null send button or a NullPointerException naming
 * fragment_finance_enquiry_send_button.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentFinanceEnquiryBinding implements ViewBinding {
  /**
   * bind casts the supplied root to RelativeLayout, so a tree with another root type fails with
   * ClassCastException once the send button has been found.
   */
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Nullable fields store the raw lookup result; check each one for null before use.
   */
  @Nullable
  public final ATTextView financeAdPrice;

  @Nullable
  public final ATTextView financeAdTitle;

  @Nullable
  public final LinearLayout financeEnquiryView;

  @NonNull
  public final ATButton fragmentFinanceEnquirySendButton;

  @Nullable
  public final LinearLayout fragmentFinanceEnquiryTitleContainer;

  public FragmentFinanceEnquiryBinding(@NonNull RelativeLayout rootView,
      @Nullable ATTextView financeAdPrice, @Nullable ATTextView financeAdTitle,
      @Nullable LinearLayout financeEnquiryView,
      @NonNull ATButton fragmentFinanceEnquirySendButton,
      @Nullable LinearLayout fragmentFinanceEnquiryTitleContainer) {
    this.rootView = rootView;
    this.financeAdPrice = financeAdPrice;
    this.financeAdTitle = financeAdTitle;
    this.financeEnquiryView = financeEnquiryView;
    this.fragmentFinanceEnquirySendButton = fragmentFinanceEnquirySendButton;
    this.fragmentFinanceEnquiryTitleContainer = fragmentFinanceEnquiryTitleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFinanceEnquiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because the parent is dereferenced to add the
   * root.
   */
  @NonNull
  public static FragmentFinanceEnquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind, while a given parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.fragment_finance_enquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFinanceEnquiryBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing required view; optional views may be null.
    int id;
    missingId: {
      id = R.id.financeAdPrice;
      ATTextView financeAdPrice = ViewBindings.findChildViewById(rootView, id);

      id = R.id.finance_ad_title;
      ATTextView financeAdTitle = ViewBindings.findChildViewById(rootView, id);

      id = R.id.finance_enquiry_view;
      LinearLayout financeEnquiryView = ViewBindings.findChildViewById(rootView, id);

      // The only required lookup: the id set here is the one reported if the button is absent,
      // because the optional lookups before and after it never break.
      id = R.id.fragment_finance_enquiry_send_button;
      ATButton fragmentFinanceEnquirySendButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentFinanceEnquirySendButton == null) {
        break missingId;
      }

      // Looked up after the required check, so its absence cannot change the error; it just leaves
      // the field null.
      id = R.id.fragment_finance_enquiry_title_container;
      LinearLayout fragmentFinanceEnquiryTitleContainer = ViewBindings.findChildViewById(rootView, id);

      // The cast happens only after the send button is found, so a tree without the button reports
      // that ID instead of a cast failure.
      return new FragmentFinanceEnquiryBinding((RelativeLayout) rootView, financeAdPrice,
          financeAdTitle, financeEnquiryView, fragmentFinanceEnquirySendButton,
          fragmentFinanceEnquiryTitleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
