/*
 * Binds the enquiry confirmation screen, a ConstraintLayout with a back-to-search button, an image
 * and a title. inflate loads the layout and passes the root to bind. bind requires all three views
 * in that order and throws a NullPointerException naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentEnquiryConfirmationBinding implements ViewBinding {
  /**
   * Declared as ConstraintLayout so getRoot can return the concrete type; bind casts the incoming
   * root to match.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ATButton enquiryConfirmationBackToSearchButton;

  @NonNull
  public final ImageView enquiryConfirmationImage;

  @NonNull
  public final TextView enquiryConfirmationTitle;

  public FragmentEnquiryConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ATButton enquiryConfirmationBackToSearchButton,
      @NonNull ImageView enquiryConfirmationImage, @NonNull TextView enquiryConfirmationTitle) {
    this.rootView = rootView;
    this.enquiryConfirmationBackToSearchButton = enquiryConfirmationBackToSearchButton;
    this.enquiryConfirmationImage = enquiryConfirmationImage;
    this.enquiryConfirmationTitle = enquiryConfirmationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnquiryConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the view is not attached and gets no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnquiryConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without letting the inflater attach keeps the result the inflated root;
    // attachToParent true with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.fragment_enquiry_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnquiryConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ATButton enquiryConfirmationBackToSearchButton = ViewBindings.findChildViewById(rootView, R.id.enquiryConfirmationBackToSearchButton);
      // Each failed lookup records its own ID before leaving the block, so the exception names
      // exactly this view.
      if (enquiryConfirmationBackToSearchButton == null) {
        id = R.id.enquiryConfirmationBackToSearchButton;
        break missingId;
      }

      ImageView enquiryConfirmationImage = ViewBindings.findChildViewById(rootView, R.id.enquiryConfirmationImage);
      if (enquiryConfirmationImage == null) {
        id = R.id.enquiryConfirmationImage;
        break missingId;
      }

      TextView enquiryConfirmationTitle = ViewBindings.findChildViewById(rootView, R.id.enquiryConfirmationTitle);
      if (enquiryConfirmationTitle == null) {
        id = R.id.enquiryConfirmationTitle;
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new FragmentEnquiryConfirmationBinding((ConstraintLayout) rootView,
          enquiryConfirmationBackToSearchButton, enquiryConfirmationImage,
          enquiryConfirmationTitle);
    }
    // getResourceName formats the ID as package:type/name; for example, when only the title is
    // missing, the message ends with id/enquiryConfirmationTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
