/*
 * Wraps the search_result_cell_info layout, whose LinearLayout root holds the advert's text views,
 * a distance label and a save checkbox. Callers reach bind either directly with an existing root
 * or through inflate, which creates the view from the layout first. bind checks all six children
 * in a fixed order and builds the binding only once every one is found, so no field of a returned
 * instance is null. Field types must match the classes the layout declares, because a mismatch
 * surfaces as ClassCastException when bind assigns the found view.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class SearchResultCellInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout searchResultCellInfoRootView;

  @NonNull
  public final TextView advertAttentionGrabber;

  @NonNull
  public final TextView advertCarType;

  @NonNull
  public final TextView advertTitle;

  @NonNull
  public final TextView bulletPoints;

  /**
   * Declared as AppCompatTextView rather than TextView, so the view under this id must be that
   * class or a subclass.
   */
  @NonNull
  public final AppCompatTextView distance;

  @NonNull
  public final AppCompatCheckBox saveButton;

  public SearchResultCellInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView advertAttentionGrabber, @NonNull TextView advertCarType,
      @NonNull TextView advertTitle, @NonNull TextView bulletPoints,
      @NonNull AppCompatTextView distance, @NonNull AppCompatCheckBox saveButton) {
    this.searchResultCellInfoRootView = rootView;
    this.advertAttentionGrabber = advertAttentionGrabber;
    this.advertCarType = advertCarType;
    this.advertTitle = advertTitle;
    this.bulletPoints = bulletPoints;
    this.distance = distance;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return searchResultCellInfoRootView;
  }

  @NonNull
  public static SearchResultCellInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultCellInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the root take layout parameters from parent
    // without being added; the optional addView then attaches it, and throws if parent is null.
    View root = inflater.inflate(R.layout.search_result_cell_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultCellInfoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing required view.
    int id;
    // Checks run in field order, so when several views are missing the message names
    // advert_attention_grabber before advert_car_type and so on; only the first absent one is
    // reported.
    missingId: {
      id = R.id.advert_attention_grabber;
      TextView advertAttentionGrabber = ViewBindings.findChildViewById(rootView, id);
      if (advertAttentionGrabber == null) {
        break missingId;
      }

      id = R.id.advert_car_type;
      TextView advertCarType = ViewBindings.findChildViewById(rootView, id);
      if (advertCarType == null) {
        break missingId;
      }

      id = R.id.advert_title;
      TextView advertTitle = ViewBindings.findChildViewById(rootView, id);
      if (advertTitle == null) {
        break missingId;
      }

      id = R.id.bullet_points;
      TextView bulletPoints = ViewBindings.findChildViewById(rootView, id);
      if (bulletPoints == null) {
        break missingId;
      }

      id = R.id.distance;
      AppCompatTextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.save_button;
      AppCompatCheckBox saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new SearchResultCellInfoBinding((LinearLayout) rootView, advertAttentionGrabber,
          advertCarType, advertTitle, bulletPoints, distance, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
