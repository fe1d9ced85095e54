/*
 * Binds the fragment_test_allocator layout, whose LinearLayout root holds an ATButton and a
 * RecyclerView, both required. Either inflate overload creates the tree and delegates to bind.
 * bind looks up each child by ID and throws a NullPointerException naming the first one not found.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.design.views.ATButton;

public final class FragmentTestAllocatorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ATButton clearCookies;

  @NonNull
  public final RecyclerView testAllocatorRecyclerView;

  public FragmentTestAllocatorBinding(@NonNull LinearLayout rootView,
      @NonNull ATButton clearCookies, @NonNull RecyclerView testAllocatorRecyclerView) {
    this.rootView = rootView;
    this.clearCookies = clearCookies;
    this.testAllocatorRecyclerView = testAllocatorRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestAllocatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestAllocatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets a non-null parent provide layout params;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_test_allocator, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestAllocatorBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so the error after this block names the view that was
    // missing. For example, if only the button exists, the message names
    // R.id.testAllocatorRecyclerView.
    missingId: {
      id = R.id.clearCookies;
      ATButton clearCookies = ViewBindings.findChildViewById(rootView, id);
      if (clearCookies == null) {
        break missingId;
      }

      id = R.id.testAllocatorRecyclerView;
      RecyclerView testAllocatorRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (testAllocatorRecyclerView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentTestAllocatorBinding((LinearLayout) rootView, clearCookies,
          testAllocatorRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
