/*
 * Gives typed access to the sell web journey layout, a RelativeLayout root with one required
 * LinearLayout child. inflate builds R.layout.fragment_sell_web_journey and passes its root to
 * bind, which returns a binding only if that child is found.
 */
package uk.co.zalbezo.androidconsumersearch.sell.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.sell.R;

public final class FragmentSellWebJourneyBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout uploadSpinner;

  public FragmentSellWebJourneyBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentSellWebJourneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellWebJourneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here; attaching is a separate step, so bind
    // still receives the layout root.
    View root = inflater.inflate(R.layout.fragment_sell_web_journey, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellWebJourneyBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // With a single child, the block has one exit by break, taken only when upload_spinner is
    // absent, and then that ID is reported.
    missingId: {
      id = R.id.upload_spinner;
      LinearLayout uploadSpinner = ViewBindings.findChildViewById(rootView, id);
      if (uploadSpinner == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentSellWebJourneyBinding((RelativeLayout) rootView, uploadSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
