/*
 * Binds the custom_in_search_ad_view layout, rooted in a FrameLayout, to typed references for the
 * parts of an in-search advert. These are the title, body, make and action texts, the images, a
 * logo and a Google Mobile Ads MediaView. The inflate method optionally attaches the inflated root
 * to a parent and calls bind. The bind method finds each child by id in a fixed order and throws,
 * naming the id, for the first one that is not present; the root itself also fills one field.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;

import uk.co.zalbezo.androidconsumersearch.R;

public final class CustomInSearchAdViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This view is found by id under the root. Because it is a ConstraintLayout, it cannot be the
   * root, which is cast to FrameLayout.
   */
  @NonNull
  public final ConstraintLayout customInSearchAdView;

  @NonNull
  public final LinearLayout inSearchActionLayout;

  @NonNull
  public final TextView inSearchActionText;

  @NonNull
  public final ImageView inSearchActionTextArrow;

  /**
   * This field is set to the root view cast to FrameLayout rather than looked up, so it is the
   * same object as rootView.
   */
  @NonNull
  public final FrameLayout inSearchAdLayout;

  @NonNull
  public final TextView inSearchAdTypeText;

  @NonNull
  public final TextView inSearchBody;

  @NonNull
  public final ImageView inSearchImage;

  @NonNull
  public final ImageView inSearchLogo;

  @NonNull
  public final TextView inSearchMake;

  /**
   * MediaView comes from the Google Mobile Ads native ad package, so the layout must declare that
   * class at the id inSearchMediaView.
   */
  @NonNull
  public final MediaView inSearchMediaView;

  @NonNull
  public final TextView inSearchTitle;

  public CustomInSearchAdViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout customInSearchAdView,
      @NonNull LinearLayout inSearchActionLayout, @NonNull TextView inSearchActionText,
      @NonNull ImageView inSearchActionTextArrow, @NonNull FrameLayout inSearchAdLayout,
      @NonNull TextView inSearchAdTypeText, @NonNull TextView inSearchBody,
      @NonNull ImageView inSearchImage, @NonNull ImageView inSearchLogo,
      @NonNull TextView inSearchMake, @NonNull MediaView inSearchMediaView,
      @NonNull TextView inSearchTitle) {
    this.rootView = rootView;
    this.customInSearchAdView = customInSearchAdView;
    this.inSearchActionLayout = inSearchActionLayout;
    this.inSearchActionText = inSearchActionText;
    this.inSearchActionTextArrow = inSearchActionTextArrow;
    this.inSearchAdLayout = inSearchAdLayout;
    this.inSearchAdTypeText = inSearchAdTypeText;
    this.inSearchBody = inSearchBody;
    this.inSearchImage = inSearchImage;
    this.inSearchLogo = inSearchLogo;
    this.inSearchMake = inSearchMake;
    this.inSearchMediaView = inSearchMediaView;
    this.inSearchTitle = inSearchTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomInSearchAdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomInSearchAdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the view detached, and a non-null parent only shapes
    // its layout params. When attachToParent is true, a parent is required for addView.
    View root = inflater.inflate(R.layout.custom_in_search_ad_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomInSearchAdViewBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress. Breaking out of the labeled block leaves it
    // naming the missing view.
    int id;
    missingId: {
      id = R.id.customInSearchAdView;
      ConstraintLayout customInSearchAdView = ViewBindings.findChildViewById(rootView, id);
      if (customInSearchAdView == null) {
        break missingId;
      }

      id = R.id.inSearchActionLayout;
      LinearLayout inSearchActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (inSearchActionLayout == null) {
        break missingId;
      }

      id = R.id.inSearchActionText;
      TextView inSearchActionText = ViewBindings.findChildViewById(rootView, id);
      if (inSearchActionText == null) {
        break missingId;
      }

      id = R.id.inSearchActionTextArrow;
      ImageView inSearchActionTextArrow = ViewBindings.findChildViewById(rootView, id);
      if (inSearchActionTextArrow == null) {
        break missingId;
      }

      // There is no lookup or null check here because the root is reused. If the root is not a
      // FrameLayout, this cast throws ClassCastException before the remaining ids are checked.
      FrameLayout inSearchAdLayout = (FrameLayout) rootView;

      id = R.id.inSearchAdTypeText;
      TextView inSearchAdTypeText = ViewBindings.findChildViewById(rootView, id);
      if (inSearchAdTypeText == null) {
        break missingId;
      }

      id = R.id.inSearchBody;
      TextView inSearchBody = ViewBindings.findChildViewById(rootView, id);
      if (inSearchBody == null) {
        break missingId;
      }

      id = R.id.inSearchImage;
      ImageView inSearchImage = ViewBindings.findChildViewById(rootView, id);
      if (inSearchImage == null) {
        break missingId;
      }

      id = R.id.inSearchLogo;
      ImageView inSearchLogo = ViewBindings.findChildViewById(rootView, id);
      if (inSearchLogo == null) {
        break missingId;
      }

      id = R.id.inSearchMake;
      TextView inSearchMake = ViewBindings.findChildViewById(rootView, id);
      if (inSearchMake == null) {
        break missingId;
      }

      id = R.id.inSearchMediaView;
      // As with every lookup here, the found view is assigned to its field type without a check. A
      // view of another class at this id therefore fails with ClassCastException.
      MediaView inSearchMediaView = ViewBindings.findChildViewById(rootView, id);
      if (inSearchMediaView == null) {
        break missingId;
      }

      id = R.id.inSearchTitle;
      TextView inSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (inSearchTitle == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as inSearchAdLayout, matching the earlier cast.
      return new CustomInSearchAdViewBinding((FrameLayout) rootView, customInSearchAdView,
          inSearchActionLayout, inSearchActionText, inSearchActionTextArrow, inSearchAdLayout,
          inSearchAdTypeText, inSearchBody, inSearchImage, inSearchLogo, inSearchMake,
          inSearchMediaView, inSearchTitle);
    }
    // Resources.getResourceName turns the numeric id into package:type/name text, which is
    // appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
