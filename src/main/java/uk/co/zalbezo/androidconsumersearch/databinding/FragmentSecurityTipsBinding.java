/*
 * Binds the security-tips layout: an ATTextView and a WebView inside a LinearLayout root. inflate
 * creates the layout unattached, optionally adds it to the given parent, then calls bind. bind
 * resolves both ids in order and throws, naming the first absent one.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class FragmentSecurityTipsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView safetyTipsText;

  /**
   * bind only stores the WebView; no page, settings or client are set here.
   */
  @NonNull
  public final WebView safetyVideo;

  public FragmentSecurityTipsBinding(@NonNull LinearLayout rootView,
      @NonNull ATTextView safetyTipsText, @NonNull WebView safetyVideo) {
    this.rootView = rootView;
    this.safetyTipsText = safetyTipsText;
    this.safetyVideo = safetyVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSecurityTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent, and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSecurityTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout root itself; addView below
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_security_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSecurityTipsBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.safetyTipsText;
      ATTextView safetyTipsText = ViewBindings.findChildViewById(rootView, id);
      if (safetyTipsText == null) {
        break missingId;
      }

      id = R.id.safetyVideo;
      WebView safetyVideo = ViewBindings.findChildViewById(rootView, id);
      if (safetyVideo == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout.
      return new FragmentSecurityTipsBinding((LinearLayout) rootView, safetyTipsText, safetyVideo);
    }
    // id is safetyTipsText if that lookup failed first, and safetyVideo otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
