/*
 * Binds the make-choice layout, whose root ConstraintLayout also serves as the chooseMakeContainer
 * field, to its list and title. inflate reads fragment_choose_make and passes the root to bind.
 * bind requires both child ids and throws naming the first one missing.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class FragmentChooseMakeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root here. Changes made through either
   * field act on one view.
   */
  @NonNull
  public final ConstraintLayout chooseMakeContainer;

  @NonNull
  public final RecyclerView chooseMakeRecyclerView;

  @NonNull
  public final TextView chooseMakeTitle;

  public FragmentChooseMakeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout chooseMakeContainer,
      @NonNull RecyclerView chooseMakeRecyclerView, @NonNull TextView chooseMakeTitle) {
    this.rootView = rootView;
    this.chooseMakeContainer = chooseMakeContainer;
    this.chooseMakeRecyclerView = chooseMakeRecyclerView;
    this.chooseMakeTitle = chooseMakeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseMakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseMakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent sets the root's layout params; false keeps the root as the returned view, and
    // attaching happens below only on request.
    View root = inflater.inflate(R.layout.fragment_choose_make, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseMakeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The container is the root itself, not a child lookup, so it can never be reported missing.
      // A root that is not a ConstraintLayout fails here with ClassCastException before any id is
      // checked.
      ConstraintLayout chooseMakeContainer = (ConstraintLayout) rootView;

      // First assignment to id. No break can occur before it, so id always has a value when the
      // message below is built.
      id = R.id.chooseMakeRecyclerView;
      RecyclerView chooseMakeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chooseMakeRecyclerView == null) {
        break missingId;
      }

      id = R.id.chooseMakeTitle;
      TextView chooseMakeTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooseMakeTitle == null) {
        break missingId;
      }

      return new FragmentChooseMakeBinding((ConstraintLayout) rootView, chooseMakeContainer,
          chooseMakeRecyclerView, chooseMakeTitle);
    }
    // id holds whichever of the two child ids failed, recyclerView first, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
