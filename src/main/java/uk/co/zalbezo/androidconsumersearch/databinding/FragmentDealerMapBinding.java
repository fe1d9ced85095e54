/*
 * Binds the dealer map layout's views to typed fields. inflate loads the layout and hands the root
 * to bind, which looks up each child by ID and builds the holder. Only the map container is
 * required; the CTA panel is not checked and stays null when absent.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.CTAPanelView;

public final class FragmentDealerMapBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /**
   * Null whenever bind finds no child with this ID, so it must be checked before use.
   */
  @Nullable
  public final CTAPanelView ctaPanel;

  @NonNull
  public final FrameLayout map;

  public FragmentDealerMapBinding(@NonNull View rootView, @Nullable CTAPanelView ctaPanel,
      @NonNull FrameLayout map) {
    this.rootView = rootView;
    this.ctaPanel = ctaPanel;
    this.map = map;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDealerMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDealerMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view the layout root rather than
    // parent, while parent still supplies layout params; attaching is done by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_dealer_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDealerMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      CTAPanelView ctaPanel = ViewBindings.findChildViewById(rootView, R.id.ctaPanel);
      // Set before the lookup so that a break reports the map's ID.
      id = R.id.map;
      FrameLayout map = ViewBindings.findChildViewById(rootView, R.id.map);
      if (map == null) {
        break missingId;
      }

      return new FragmentDealerMapBinding(rootView, ctaPanel, map);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
