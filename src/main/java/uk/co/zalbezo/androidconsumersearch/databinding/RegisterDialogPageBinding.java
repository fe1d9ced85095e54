/*
 * Binds the register_dialog_page layout, a LinearLayout root with an ImageView and two ATTextView
 * texts. inflate builds it and passes the root to bind. bind checks the image, title and text ids
 * in that order and throws a NullPointerException naming the first one it cannot find.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class RegisterDialogPageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a plain ImageView. A view with this id that is not an ImageView fails the lookup's
   * assignment with ClassCastException.
   */
  @NonNull
  public final ImageView registerDialogPageImage;

  @NonNull
  public final ATTextView registerDialogPageTitle;

  @NonNull
  public final ATTextView registerDialogText;

  public RegisterDialogPageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView registerDialogPageImage, @NonNull ATTextView registerDialogPageTitle,
      @NonNull ATTextView registerDialogText) {
    this.rootView = rootView;
    this.registerDialogPageImage = registerDialogPageImage;
    this.registerDialogPageTitle = registerDialogPageTitle;
    this.registerDialogText = registerDialogText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterDialogPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes give no LayoutParams until the root is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterDialogPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called directly on it.
    View root = inflater.inflate(R.layout.register_dialog_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterDialogPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.register_dialog_page_image;
      ImageView registerDialogPageImage = ViewBindings.findChildViewById(rootView, id);
      if (registerDialogPageImage == null) {
        break missingId;
      }

      id = R.id.register_dialog_page_title;
      ATTextView registerDialogPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerDialogPageTitle == null) {
        break missingId;
      }

      id = R.id.register_dialog_text;
      ATTextView registerDialogText = ViewBindings.findChildViewById(rootView, id);
      if (registerDialogText == null) {
        break missingId;
      }

      // Example: with register_dialog_text absent, the image and title checks pass, and id holds
      // R.id.register_dialog_text when the break jumps to the throw.
      return new RegisterDialogPageBinding((LinearLayout) rootView, registerDialogPageImage,
          registerDialogPageTitle, registerDialogText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
