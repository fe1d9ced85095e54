/*
 * Binds the my-car manual options layout: an options list that must exist and a dismiss area that
 * may not. Both inflate overloads end in bind, the single point that resolves the two views and
 * applies the same checks.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class FragmentMyCarManualOptionsBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Left null by bind when the layout lacks this view, so check it before adding listeners.
   */
  @Nullable
  public final View dismissArea;

  @NonNull
  public final ListView optionsList;

  public FragmentMyCarManualOptionsBinding(@NonNull View rootView, @Nullable View dismissArea,
      @NonNull ListView optionsList) {
    this.rootView = rootView;
    this.dismissArea = dismissArea;
    this.optionsList = optionsList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyCarManualOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyCarManualOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_my_car_manual_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyCarManualOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looked up without setting id, so a missing dismiss area yields null here rather than an
      // exception.
      View dismissArea = ViewBindings.findChildViewById(rootView, R.id.dismiss_area);

      id = R.id.options_list;
      ListView optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      return new FragmentMyCarManualOptionsBinding(rootView, dismissArea, optionsList);
    }
    // Reached only when the options list is missing, so the message carries that view's resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
