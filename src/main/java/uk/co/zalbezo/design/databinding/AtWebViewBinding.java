/*
 * Inflates or binds the at_web_view layout, a ConstraintLayout holding one WebView. The inflate
 * overloads both end in bind, which requires the WebView to exist and the root to be a
 * ConstraintLayout.
 */
package uk.co.zalbezo.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.design.R;

public final class AtWebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WebView atWebView;

  public AtWebViewBinding(@NonNull ConstraintLayout rootView, @NonNull WebView atWebView) {
    this.rootView = rootView;
    this.atWebView = atWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params here; attaching happens separately below.
    View root = inflater.inflate(R.layout.at_web_view, parent, false);
    // Requires a non-null parent when true, else addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.at_web_view;
      WebView atWebView = ViewBindings.findChildViewById(rootView, id);
      if (atWebView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is some other view type.
      return new AtWebViewBinding((ConstraintLayout) rootView, atWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
