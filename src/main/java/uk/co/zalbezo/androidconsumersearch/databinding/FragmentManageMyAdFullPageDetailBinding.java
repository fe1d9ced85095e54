/*
 * Gives typed access to the ScrollView root of the fragment_manage_my_ad_full_page_detail layout
 * and seven of its child views. inflate builds the tree and hands the root to bind. bind looks up
 * each child by id in a fixed order and throws a NullPointerException carrying the resource name
 * of the first one absent; otherwise it returns a binding whose fields never change.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.image.ContainedImageView;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentManageMyAdFullPageDetailBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind obtains it by casting the view it was given, so binding a tree whose
   * root is not a ScrollView fails with ClassCastException once all lookups have succeeded.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final ATTextView fragmentManageMyAdFullPageDerivativeText;

  @NonNull
  public final ATButton fragmentManageMyAdFullPageDetailDeleteButton;

  @NonNull
  public final ATTextView fragmentManageMyAdFullPageDetailExpiry;

  @NonNull
  public final ContainedImageView fragmentManageMyAdFullPageDetailImage;

  @NonNull
  public final ATButton fragmentManageMyAdFullPageDetailPrimaryButton;

  @NonNull
  public final ATButton fragmentManageMyAdFullPageDetailSecondaryButton;

  @NonNull
  public final ATTextView fragmentManageMyAdFullPageTitle;

  /**
   * Stores each argument as given without checks; bind guarantees all of them are non-null before
   * calling.
   */
  public FragmentManageMyAdFullPageDetailBinding(@NonNull ScrollView rootView,
      @NonNull ATTextView fragmentManageMyAdFullPageDerivativeText,
      @NonNull ATButton fragmentManageMyAdFullPageDetailDeleteButton,
      @NonNull ATTextView fragmentManageMyAdFullPageDetailExpiry,
      @NonNull ContainedImageView fragmentManageMyAdFullPageDetailImage,
      @NonNull ATButton fragmentManageMyAdFullPageDetailPrimaryButton,
      @NonNull ATButton fragmentManageMyAdFullPageDetailSecondaryButton,
      @NonNull ATTextView fragmentManageMyAdFullPageTitle) {
    this.rootView = rootView;
    this.fragmentManageMyAdFullPageDerivativeText = fragmentManageMyAdFullPageDerivativeText;
    this.fragmentManageMyAdFullPageDetailDeleteButton = fragmentManageMyAdFullPageDetailDeleteButton;
    this.fragmentManageMyAdFullPageDetailExpiry = fragmentManageMyAdFullPageDetailExpiry;
    this.fragmentManageMyAdFullPageDetailImage = fragmentManageMyAdFullPageDetailImage;
    this.fragmentManageMyAdFullPageDetailPrimaryButton = fragmentManageMyAdFullPageDetailPrimaryButton;
    this.fragmentManageMyAdFullPageDetailSecondaryButton = fragmentManageMyAdFullPageDetailSecondaryButton;
    this.fragmentManageMyAdFullPageTitle = fragmentManageMyAdFullPageTitle;
  }

  /**
   * Narrows the ViewBinding return type to ScrollView so callers can use scrolling methods without
   * a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is not attached and gets no layout params
   * from a parent.
   */
  @NonNull
  public static FragmentManageMyAdFullPageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentManageMyAdFullPageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the call returns the layout root rather than the parent. The
    // parent still supplies layout params, and attaching is done separately by addView.
    View root = inflater.inflate(R.layout.fragment_manage_my_ad_full_page_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds an already inflated tree. id is set before each lookup, so after a break it names the
   * first missing view in the order below.
   */
  @NonNull
  public static FragmentManageMyAdFullPageDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block is the only way to reach the throw after it.
    missingId: {
      id = R.id.fragment_manage_my_ad_full_page_derivative_text;
      // The result is cast to the declared type on assignment, so a view of another class with
      // this id throws ClassCastException here instead of yielding null.
      ATTextView fragmentManageMyAdFullPageDerivativeText = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdFullPageDerivativeText == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_full_page_detail_delete_button;
      ATButton fragmentManageMyAdFullPageDetailDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdFullPageDetailDeleteButton == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_full_page_detail_expiry;
      ATTextView fragmentManageMyAdFullPageDetailExpiry = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdFullPageDetailExpiry == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_full_page_detail_image;
      ContainedImageView fragmentManageMyAdFullPageDetailImage = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdFullPageDetailImage == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_full_page_detail_primary_button;
      ATButton fragmentManageMyAdFullPageDetailPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdFullPageDetailPrimaryButton == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_full_page_detail_secondary_button;
      ATButton fragmentManageMyAdFullPageDetailSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdFullPageDetailSecondaryButton == null) {
        break missingId;
      }

      id = R.id.fragment_manage_my_ad_full_page_title;
      ATTextView fragmentManageMyAdFullPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentManageMyAdFullPageTitle == null) {
        break missingId;
      }

      // Reached only if all seven lookups found their views; only now is the root cast to
      // ScrollView.
      return new FragmentManageMyAdFullPageDetailBinding((ScrollView) rootView,
          fragmentManageMyAdFullPageDerivativeText, fragmentManageMyAdFullPageDetailDeleteButton,
          fragmentManageMyAdFullPageDetailExpiry, fragmentManageMyAdFullPageDetailImage,
          fragmentManageMyAdFullPageDetailPrimaryButton,
          fragmentManageMyAdFullPageDetailSecondaryButton, fragmentManageMyAdFullPageTitle);
    }
    // Resolves the failing id to its resource name so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
