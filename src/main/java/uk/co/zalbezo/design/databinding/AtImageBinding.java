/*
 * Wraps the at_image layout, a LinearLayout root holding one AppCompatImageView, in a binding that
 * exposes the root as both rootView and componentImageRoot. inflate creates the layout and calls
 * bind. bind requires the image child by ID and throws a NullPointerException naming that ID if it
 * is absent.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class AtImageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView componentImage;

  @NonNull
  public final LinearLayout componentImageRoot;

  public AtImageBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView componentImage, @NonNull LinearLayout componentImageRoot) {
    this.rootView = rootView;
    this.componentImage = componentImage;
    this.componentImageRoot = componentImageRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout parameters only; if attachToParent is true and parent is null, the
    // call fails at addView.
    View root = inflater.inflate(R.layout.at_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.componentImage;
      AppCompatImageView componentImage = ViewBindings.findChildViewById(rootView, id);
      if (componentImage == null) {
        break missingId;
      }

      // The cast runs only after the image lookup succeeds, so a missing image is reported before
      // a wrong root type could raise ClassCastException.
      LinearLayout componentImageRoot = (LinearLayout) rootView;

      return new AtImageBinding((LinearLayout) rootView, componentImage, componentImageRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
