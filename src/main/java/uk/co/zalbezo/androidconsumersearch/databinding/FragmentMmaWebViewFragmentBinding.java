/*
 * Holds typed references to a layout whose root is a RelativeLayout, exposing the uploadSpinner
 * container inside it. inflate builds the tree from the layout resource and passes it to bind.
 * bind makes one id lookup and throws with that id's resource name if the view is absent.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentMmaWebViewFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout uploadSpinner;

  public FragmentMmaWebViewFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout uploadSpinner) {
    this.rootView = rootView;
    this.uploadSpinner = uploadSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMmaWebViewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMmaWebViewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; when attachToParent is true, the explicit
    // addView attaches the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_mma_web_view_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMmaWebViewFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With a single lookup, any break always leaves id at R.id.uploadSpinner, so that is the only
    // name the exception can report.
    missingId: {
      id = R.id.uploadSpinner;
      LinearLayout uploadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (uploadSpinner == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout.
      return new FragmentMmaWebViewFragmentBinding((RelativeLayout) rootView, uploadSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
