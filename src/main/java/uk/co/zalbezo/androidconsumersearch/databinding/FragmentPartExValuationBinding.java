/*
 * Binds the fragment_part_ex_valuation layout, whose two required children are themselves wrapped
 * in nested bindings. inflate produces the tree, then bind finds each child by id and passes it to
 * the nested type's bind, so callers reach inner views through enquiryNotSentLayout and
 * partExValuationLayout rather than by id. If either child is absent, bind throws a
 * NullPointerException naming the first missing id in lookup order.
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

public final class FragmentPartExValuationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding over the enquiry_not_sent_layout child, built from that child view rather than
   * from the fragment root.
   */
  @NonNull
  public final EnquiryNotSentViewBinding enquiryNotSentLayout;

  @NonNull
  public final PartExValuationViewBinding partExValuationLayout;

  public FragmentPartExValuationBinding(@NonNull LinearLayout rootView,
      @NonNull EnquiryNotSentViewBinding enquiryNotSentLayout,
      @NonNull PartExValuationViewBinding partExValuationLayout) {
    this.rootView = rootView;
    this.enquiryNotSentLayout = enquiryNotSentLayout;
    this.partExValuationLayout = partExValuationLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPartExValuationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPartExValuationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_part_ex_valuation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPartExValuationBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id to the error below.
    int id;
    missingId: {
      id = R.id.enquiry_not_sent_layout;
      View enquiryNotSentLayout = ViewBindings.findChildViewById(rootView, id);
      if (enquiryNotSentLayout == null) {
        // Worked case: if the layout lacks enquiry_not_sent_layout, id still holds that id when
        // the break happens, so the message names it even when the valuation child is also absent.
        break missingId;
      }
      EnquiryNotSentViewBinding binding_enquiryNotSentLayout = EnquiryNotSentViewBinding.bind(enquiryNotSentLayout);

      id = R.id.part_ex_valuation_layout;
      View partExValuationLayout = ViewBindings.findChildViewById(rootView, id);
      if (partExValuationLayout == null) {
        break missingId;
      }
      PartExValuationViewBinding binding_partExValuationLayout = PartExValuationViewBinding.bind(partExValuationLayout);

      // The root must be a LinearLayout; otherwise the cast throws ClassCastException after both
      // lookups have succeeded.
      return new FragmentPartExValuationBinding((LinearLayout) rootView,
          binding_enquiryNotSentLayout, binding_partExValuationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
