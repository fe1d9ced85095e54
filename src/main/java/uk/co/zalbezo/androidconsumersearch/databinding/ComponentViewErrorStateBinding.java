/*
 * Wraps the component_view_error_state layout: a LinearLayout root with an ATButton, four ATText
 * views and an AppCompatImageView. inflate builds the tree and hands it to bind. bind resolves the
 * six children by id in declaration order and returns a binding only when all six are present. A
 * gap stops the lookup at once with a NullPointerException naming that id, so views after it are
 * never looked up.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATButton;
import uk.co.zalbezo.design.views.ATText;

public final class ComponentViewErrorStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATButton componentViewErrorButton;

  @NonNull
  public final ATText composableErrorViewApology;

  @NonNull
  public final ATText composableErrorViewHeading;

  @NonNull
  public final ATText composableErrorViewInformation;

  @NonNull
  public final ATText composableErrorViewMessage;

  @NonNull
  public final AppCompatImageView errorImage;

  @NonNull
  public static ComponentViewErrorStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentViewErrorStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that only the caller's flag decides whether addView runs. That step
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.component_view_error_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The constructor stores exactly what it is given without checks, so a caller other than bind
   * must supply all seven views itself.
   */
  public ComponentViewErrorStateBinding(@NonNull LinearLayout rootView,
      @NonNull ATButton componentViewErrorButton, @NonNull ATText composableErrorViewApology,
      @NonNull ATText composableErrorViewHeading,
      @NonNull ATText composableErrorViewInformation, @NonNull ATText composableErrorViewMessage,
      @NonNull AppCompatImageView errorImage) {
    this.rootView = rootView;
    this.componentViewErrorButton = componentViewErrorButton;
    this.composableErrorViewApology = composableErrorViewApology;
    this.composableErrorViewHeading = composableErrorViewHeading;
    this.composableErrorViewInformation = composableErrorViewInformation;
    this.composableErrorViewMessage = composableErrorViewMessage;
    this.errorImage = errorImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentViewErrorStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The order affects only which id the error names. For example, with the button and apology
      // found but both the heading and the image missing, id is left at
      // R.id.composableErrorViewHeading.
      id = R.id.componentViewErrorButton;
      ATButton componentViewErrorButton = ViewBindings.findChildViewById(rootView, id);
      if (componentViewErrorButton == null) {
        break missingId;
      }

      id = R.id.composableErrorViewApology;
      ATText composableErrorViewApology = ViewBindings.findChildViewById(rootView, id);
      if (composableErrorViewApology == null) {
        break missingId;
      }

      id = R.id.composableErrorViewHeading;
      ATText composableErrorViewHeading = ViewBindings.findChildViewById(rootView, id);
      if (composableErrorViewHeading == null) {
        break missingId;
      }

      id = R.id.composableErrorViewInformation;
      ATText composableErrorViewInformation = ViewBindings.findChildViewById(rootView, id);
      if (composableErrorViewInformation == null) {
        break missingId;
      }

      id = R.id.composableErrorViewMessage;
      ATText composableErrorViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (composableErrorViewMessage == null) {
        break missingId;
      }

      id = R.id.errorImage;
      AppCompatImageView errorImage = ViewBindings.findChildViewById(rootView, id);
      if (errorImage == null) {
        break missingId;
      }

      // This is reached only when all six lookups returned views. The root cast throws
      // ClassCastException unless the root is a LinearLayout.
      return new ComponentViewErrorStateBinding((LinearLayout) rootView, componentViewErrorButton,
          composableErrorViewApology, composableErrorViewHeading, composableErrorViewInformation,
          composableErrorViewMessage, errorImage);
    }
    // Control reaches this line only through a break, so id is the first of the six that was not
    // found. Its resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
