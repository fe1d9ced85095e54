/*
 * Binds the selector layout: a LinearLayout root with one required text view. Both inflate
 * overloads inflate the layout and pass it to bind. bind finds the text view by ID and throws,
 * naming that ID, if it is absent.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class ViewSelectorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATTextView selectorText;

  public ViewSelectorBinding(@NonNull LinearLayout rootView, @NonNull ATTextView selectorText) {
    this.rootView = rootView;
    this.selectorText = selectorText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectorBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the throw after the block can still read it.
    int id;
    missingId: {
      id = R.id.selector_text;
      ATTextView selectorText = ViewBindings.findChildViewById(rootView, id);
      if (selectorText == null) {
        break missingId;
      }

      // The root is cast only after the text view is found, so a missing child is reported before
      // a wrong root type.
      return new ViewSelectorBinding((LinearLayout) rootView, selectorText);
    }
    // The only possible break leaves id at the selector text ID, so this message always names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
