/*
 * Wraps an inflated choose-option layout in typed references to its footer, list, title, subtitle,
 * optional continue button and nested start-again layout. Both inflate overloads inflate the
 * layout without attaching it and pass the root to bind. bind looks up each child by ID in a fixed
 * order and builds the instance through the constructor. The first required child that is absent
 * stops the lookups and raises a NullPointerException that names its ID.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentChooseOptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Null when the layout in use has no view with this ID, so callers must check it before use.
   */
  @Nullable
  public final ATButton chooseOptionContinueButton;

  @NonNull
  public final TextView chooseOptionFooter;

  @NonNull
  public final RecyclerView chooseOptionRecyclerView;

  @NonNull
  public final TextView chooseOptionSubtitle;

  @NonNull
  public final TextView chooseOptionTitle;

  /**
   * Typed wrapper for the nested start-again layout, built by its own bind from the child view
   * found by ID.
   */
  @NonNull
  public final LayoutStartAgainBinding startAgainContainer;

  public FragmentChooseOptionBinding(@NonNull LinearLayout rootView,
      @Nullable ATButton chooseOptionContinueButton, @NonNull TextView chooseOptionFooter,
      @NonNull RecyclerView chooseOptionRecyclerView, @NonNull TextView chooseOptionSubtitle,
      @NonNull TextView chooseOptionTitle, @NonNull LayoutStartAgainBinding startAgainContainer) {
    this.rootView = rootView;
    this.chooseOptionContinueButton = chooseOptionContinueButton;
    this.chooseOptionFooter = chooseOptionFooter;
    this.chooseOptionRecyclerView = chooseOptionRecyclerView;
    this.chooseOptionSubtitle = chooseOptionSubtitle;
    this.chooseOptionTitle = chooseOptionTitle;
    this.startAgainContainer = startAgainContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is not attached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and addView attaches the root instead; when
    // attachToParent is true the parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_choose_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseOptionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Optional view: may be absent in some layout variants
      id = R.id.choose_option_continue_button;
      // This lookup has no null check, and id is overwritten by the next assignment, so this ID
      // never appears in the error message.
      ATButton chooseOptionContinueButton = ViewBindings.findChildViewById(rootView, id);

      // Each required lookup assigns id before searching, so when a check breaks out of the block,
      // id still holds the ID that was not found.
      id = R.id.choose_option_footer;
      TextView chooseOptionFooter = ViewBindings.findChildViewById(rootView, id);
      if (chooseOptionFooter == null) {
        break missingId;
      }

      id = R.id.choose_option_recycler_view;
      RecyclerView chooseOptionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chooseOptionRecyclerView == null) {
        break missingId;
      }

      id = R.id.choose_option_subtitle;
      TextView chooseOptionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (chooseOptionSubtitle == null) {
        break missingId;
      }

      id = R.id.choose_option_title;
      TextView chooseOptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooseOptionTitle == null) {
        break missingId;
      }

      id = R.id.start_again_container;
      View startAgainContainer = ViewBindings.findChildViewById(rootView, id);
      if (startAgainContainer == null) {
        break missingId;
      }
      // Reached only once the container view exists; the children of the nested layout are
      // resolved by LayoutStartAgainBinding.bind.
      LayoutStartAgainBinding binding_startAgainContainer = LayoutStartAgainBinding.bind(startAgainContainer);

      // The cast needs the inflated root to be a LinearLayout, otherwise a ClassCastException is
      // thrown here.
      return new FragmentChooseOptionBinding((LinearLayout) rootView, chooseOptionContinueButton,
          chooseOptionFooter, chooseOptionRecyclerView, chooseOptionSubtitle, chooseOptionTitle,
          binding_startAgainContainer);
    }
    // Reached only through a break. For example, if the footer, list and subtitle are found but
    // the title is not, id equals R.id.choose_option_title and the message ends with that ID's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
