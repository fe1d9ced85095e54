/*
 * Binds the report-bad-ad layout: two text views and a ContainedImageView, found under a root that
 * is kept as a plain View. inflate builds the root and hands it to bind. bind looks up each child
 * in order and throws on the first absent id, so the constructor is reached only with all three
 * views.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class FragmentReportBadAdBinding implements ViewBinding {
  /**
   * Typed as View, so bind accepts any root type without a cast, and getRoot returns it unchanged.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ATTextView advertCost;

  @NonNull
  public final ATTextView advertTitle;

  @NonNull
  public final ContainedImageView reportAdImage;

  public FragmentReportBadAdBinding(@NonNull View rootView, @NonNull ATTextView advertCost,
      @NonNull ATTextView advertTitle, @NonNull ContainedImageView reportAdImage) {
    this.rootView = rootView;
    this.advertCost = advertCost;
    this.advertTitle = advertTitle;
    this.reportAdImage = reportAdImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportBadAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBadAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only informs the layout params; adding to it happens afterwards, which
    // needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_report_bad_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBadAdBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.advert_cost;
      ATTextView advertCost = ViewBindings.findChildViewById(rootView, id);
      if (advertCost == null) {
        break missingId;
      }

      id = R.id.advert_title;
      ATTextView advertTitle = ViewBindings.findChildViewById(rootView, id);
      if (advertTitle == null) {
        break missingId;
      }

      id = R.id.report_ad_image;
      ContainedImageView reportAdImage = ViewBindings.findChildViewById(rootView, id);
      if (reportAdImage == null) {
        break missingId;
      }

      // No cast is needed because the field type matches bind's parameter type.
      return new FragmentReportBadAdBinding(rootView, advertCost, advertTitle, reportAdImage);
    }
    // id is whichever of advert_cost, advert_title or report_ad_image failed first, checked in
    // that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
