/*
 * Holds typed references to a bottom-sheet layout whose ConstraintLayout root contains a content
 * FrameLayout and a view with the ID view2. The inflate overloads inflate the layout without
 * attaching it and pass the root to bind. bind looks up the two children and throws a
 * NullPointerException that names the first one that is absent.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class FragmentChooseOptionBottomSheetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomSheetContentContainer;

  /**
   * The same object as rootView, because bind assigns the root itself here instead of looking up a
   * child.
   */
  @NonNull
  public final ConstraintLayout chooseOptionBottomSheetCoordinator;

  @NonNull
  public final View view2;

  public FragmentChooseOptionBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomSheetContentContainer,
      @NonNull ConstraintLayout chooseOptionBottomSheetCoordinator, @NonNull View view2) {
    this.rootView = rootView;
    this.bottomSheetContentContainer = bottomSheetContentContainer;
    this.chooseOptionBottomSheetCoordinator = chooseOptionBottomSheetCoordinator;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseOptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseOptionBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is done by addView below when
    // requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_choose_option_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseOptionBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the child that was missing.
      id = R.id.bottom_sheet_content_container;
      FrameLayout bottomSheetContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContentContainer == null) {
        break missingId;
      }

      // There is no lookup or null check here; the root is cast, so a root of another type throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout chooseOptionBottomSheetCoordinator = (ConstraintLayout) rootView;

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      return new FragmentChooseOptionBottomSheetBinding((ConstraintLayout) rootView,
          bottomSheetContentContainer, chooseOptionBottomSheetCoordinator, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
