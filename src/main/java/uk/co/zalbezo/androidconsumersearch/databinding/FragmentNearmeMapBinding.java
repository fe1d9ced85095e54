/*
 * Binds the near-me map layout, with a RelativeLayout root holding a map frame, top controls, a
 * bottom panel, a call-to-action panel and a multiple-dealers panel with its button. bind checks
 * nine children in field order, throws with the resource name of the first one absent, and builds
 * the binding only when all are present. The dealer map layout field is not looked up; it is the
 * root itself, so that field and rootView refer to one view.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.nearme.CTAPanelView;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentNearmeMapBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ATTextView addMore;

  @NonNull
  public final View addMoreListDivider;

  @NonNull
  public final CTAPanelView ctaPanel;

  /**
   * Same object as rootView: bind fills it from the root rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout dealerMapLayout;

  @NonNull
  public final FrameLayout map;

  @NonNull
  public final RelativeLayout multipleDealersPanel;

  @NonNull
  public final LinearLayout nearMeMapBottomPanel;

  @NonNull
  public final ATTextView toggleToList;

  @NonNull
  public final LinearLayout topMapControls;

  @NonNull
  public final ATButton viewMultipleDealersButton;

  /**
   * Arguments are stored as given, and bind passes the same view for both rootView and
   * dealerMapLayout.
   */
  public FragmentNearmeMapBinding(@NonNull RelativeLayout rootView, @NonNull ATTextView addMore,
      @NonNull View addMoreListDivider, @NonNull CTAPanelView ctaPanel,
      @NonNull RelativeLayout dealerMapLayout, @NonNull FrameLayout map,
      @NonNull RelativeLayout multipleDealersPanel, @NonNull LinearLayout nearMeMapBottomPanel,
      @NonNull ATTextView toggleToList, @NonNull LinearLayout topMapControls,
      @NonNull ATButton viewMultipleDealersButton) {
    this.rootView = rootView;
    this.addMore = addMore;
    this.addMoreListDivider = addMoreListDivider;
    this.ctaPanel = ctaPanel;
    this.dealerMapLayout = dealerMapLayout;
    this.map = map;
    this.multipleDealersPanel = multipleDealersPanel;
    this.nearMeMapBottomPanel = nearMeMapBottomPanel;
    this.toggleToList = toggleToList;
    this.topMapControls = topMapControls;
    this.viewMultipleDealersButton = viewMultipleDealersButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNearmeMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNearmeMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is detached, with the parent kept only for layout params; the view is attached
    // below only on request and only when the parent is non-null.
    View root = inflater.inflate(R.layout.fragment_nearme_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNearmeMapBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Every required lookup sets id before searching, so the exception after the block names the
      // view that broke the chain.
      id = R.id.addMore;
      ATTextView addMore = ViewBindings.findChildViewById(rootView, id);
      if (addMore == null) {
        break missingId;
      }

      id = R.id.addMoreListDivider;
      View addMoreListDivider = ViewBindings.findChildViewById(rootView, id);
      if (addMoreListDivider == null) {
        break missingId;
      }

      id = R.id.ctaPanel;
      CTAPanelView ctaPanel = ViewBindings.findChildViewById(rootView, id);
      if (ctaPanel == null) {
        break missingId;
      }

      // The cast happens here, so a root of another type throws ClassCastException at this point,
      // before map and the later children are looked up.
      RelativeLayout dealerMapLayout = (RelativeLayout) rootView;

      id = R.id.map;
      FrameLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.multipleDealersPanel;
      RelativeLayout multipleDealersPanel = ViewBindings.findChildViewById(rootView, id);
      if (multipleDealersPanel == null) {
        break missingId;
      }

      id = R.id.nearMeMapBottomPanel;
      LinearLayout nearMeMapBottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (nearMeMapBottomPanel == null) {
        break missingId;
      }

      id = R.id.toggleToList;
      ATTextView toggleToList = ViewBindings.findChildViewById(rootView, id);
      if (toggleToList == null) {
        break missingId;
      }

      id = R.id.topMapControls;
      LinearLayout topMapControls = ViewBindings.findChildViewById(rootView, id);
      if (topMapControls == null) {
        break missingId;
      }

      // This is the last check. If every view but this button exists, id holds
      // view_multiple_dealers_button and the message reports it.
      id = R.id.view_multiple_dealers_button;
      ATButton viewMultipleDealersButton = ViewBindings.findChildViewById(rootView, id);
      if (viewMultipleDealersButton == null) {
        break missingId;
      }

      return new FragmentNearmeMapBinding((RelativeLayout) rootView, addMore, addMoreListDivider,
          ctaPanel, dealerMapLayout, map, multipleDealersPanel, nearMeMapBottomPanel, toggleToList,
          topMapControls, viewMultipleDealersButton);
    }
    // Reached only by a break out of the block above, once a required view has been found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
