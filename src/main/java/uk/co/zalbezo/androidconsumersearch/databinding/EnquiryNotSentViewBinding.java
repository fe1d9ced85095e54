/*
 * Binds the enquiry_not_sent_view layout, keeping its root as a plain View and exposing a button,
 * several text views and linear layouts as fields. inflate builds and optionally attaches the
 * tree, then bind resolves the children. Five lookups are required and throw when the view is
 * absent. titleView and yourPartExLayout may be null, because bind accepts a missing result for
 * them, so code reading those two fields must null-check them.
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

public final class EnquiryNotSentViewBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ATButton addValuationToMyCarValuationFail;

  @NonNull
  public final ATTextView detailsHaveBeenSentTheDealer;

  @NonNull
  public final View enquiryNotSentView;

  @NonNull
  public final ATTextView partExDealerNumberValuationFail;

  @NonNull
  public final LinearLayout personalisedValuationDescription;

  /**
   * May be null: bind stores whatever the lookup returns without checking it.
   */
  @Nullable
  public final LinearLayout titleView;

  @NonNull
  public final ATTextView valuationUnsuccessfulDescription;

  /**
   * May be null for the same reason as titleView.
   */
  @Nullable
  public final LinearLayout yourPartExLayout;

  public EnquiryNotSentViewBinding(@NonNull View rootView,
      @NonNull ATButton addValuationToMyCarValuationFail,
      @NonNull ATTextView detailsHaveBeenSentTheDealer, @NonNull View enquiryNotSentView,
      @NonNull ATTextView partExDealerNumberValuationFail,
      @NonNull LinearLayout personalisedValuationDescription, @Nullable LinearLayout titleView,
      @NonNull ATTextView valuationUnsuccessfulDescription,
      @Nullable LinearLayout yourPartExLayout) {
    this.rootView = rootView;
    this.addValuationToMyCarValuationFail = addValuationToMyCarValuationFail;
    this.detailsHaveBeenSentTheDealer = detailsHaveBeenSentTheDealer;
    this.enquiryNotSentView = enquiryNotSentView;
    this.partExDealerNumberValuationFail = partExDealerNumberValuationFail;
    this.personalisedValuationDescription = personalisedValuationDescription;
    this.titleView = titleView;
    this.valuationUnsuccessfulDescription = valuationUnsuccessfulDescription;
    this.yourPartExLayout = yourPartExLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EnquiryNotSentViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnquiryNotSentViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; addView below does any attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.enquiry_not_sent_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnquiryNotSentViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.add_valuation_to_my_car_valuation_fail;
      ATButton addValuationToMyCarValuationFail = ViewBindings.findChildViewById(rootView, id);
      if (addValuationToMyCarValuationFail == null) {
        break missingId;
      }

      id = R.id.details_have_been_sent_the_dealer;
      ATTextView detailsHaveBeenSentTheDealer = ViewBindings.findChildViewById(rootView, id);
      if (detailsHaveBeenSentTheDealer == null) {
        break missingId;
      }

      // The root itself serves as enquiryNotSentView, so this field always equals rootView and
      // needs no lookup or check.
      View enquiryNotSentView = rootView;

      id = R.id.part_ex_dealer_number_valuation_fail;
      ATTextView partExDealerNumberValuationFail = ViewBindings.findChildViewById(rootView, id);
      if (partExDealerNumberValuationFail == null) {
        break missingId;
      }

      id = R.id.personalised_valuation_description;
      LinearLayout personalisedValuationDescription = ViewBindings.findChildViewById(rootView, id);
      if (personalisedValuationDescription == null) {
        break missingId;
      }

      // Optional view: id is assigned but no null check follows, so a missing title leaves
      // titleView null rather than ending the block.
      id = R.id.title_view;
      LinearLayout titleView = ViewBindings.findChildViewById(rootView, id);

      id = R.id.valuation_unsuccessful_description;
      ATTextView valuationUnsuccessfulDescription = ViewBindings.findChildViewById(rootView, id);
      if (valuationUnsuccessfulDescription == null) {
        break missingId;
      }

      // Also optional. Once valuationUnsuccessfulDescription has passed its check, no later step
      // can leave the block, so the binding is always built from here.
      id = R.id.your_part_ex_layout;
      LinearLayout yourPartExLayout = ViewBindings.findChildViewById(rootView, id);

      // No cast is applied because the root is typed as View, so any root type is accepted.
      return new EnquiryNotSentViewBinding(rootView, addValuationToMyCarValuationFail,
          detailsHaveBeenSentTheDealer, enquiryNotSentView, partExDealerNumberValuationFail,
          personalisedValuationDescription, titleView, valuationUnsuccessfulDescription,
          yourPartExLayout);
    }
    // id still holds the last required id tried. For example, a missing
    // part_ex_dealer_number_valuation_fail is reported by that name. An optional id is never
    // reported, because a required id is always assigned after it before any exit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
