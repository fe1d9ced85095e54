/*
 * Binds the generation-choice layout, rooted at a LinearLayout, to its body-type filter, list,
 * title and one further text view, all required. inflate reads fragment_choose_generation and
 * hands the root to bind. bind checks the four ids in order and either returns the holder or
 * throws naming the first one absent. The root cast in bind means any other root type fails with
 * ClassCastException.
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
import uk.co.zalbezo.androidconsumersearch.newcarconfig.widgets.NewCarConfigBodyTypeFilter;

public final class FragmentChooseGenerationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Custom filter widget type. The generic lookup returns it already typed, so a view with this id
   * of another class fails with ClassCastException at assignment.
   */
  @NonNull
  public final NewCarConfigBodyTypeFilter bodyTypesFilter;

  @NonNull
  public final RecyclerView chooseGenerationRecyclerView;

  @NonNull
  public final TextView chooseGenerationTitle;

  @NonNull
  public final TextView textView;

  /**
   * Performs no checks; every parameter is NonNull, and bind is what guarantees that.
   */
  public FragmentChooseGenerationBinding(@NonNull LinearLayout rootView,
      @NonNull NewCarConfigBodyTypeFilter bodyTypesFilter,
      @NonNull RecyclerView chooseGenerationRecyclerView,
      @NonNull TextView chooseGenerationTitle, @NonNull TextView textView) {
    this.rootView = rootView;
    this.bodyTypesFilter = bodyTypesFilter;
    this.chooseGenerationRecyclerView = chooseGenerationRecyclerView;
    this.chooseGenerationTitle = chooseGenerationTitle;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseGenerationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseGenerationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; false keeps the inflated root as the returned
    // view. The attach below happens only when requested.
    View root = inflater.inflate(R.layout.fragment_choose_generation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseGenerationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in field order. Example: if both chooseGenerationTitle and textView are missing,
    // id holds chooseGenerationTitle at the break, so only that name appears in the message.
    missingId: {
      id = R.id.bodyTypesFilter;
      NewCarConfigBodyTypeFilter bodyTypesFilter = ViewBindings.findChildViewById(rootView, id);
      if (bodyTypesFilter == null) {
        break missingId;
      }

      id = R.id.chooseGenerationRecyclerView;
      RecyclerView chooseGenerationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (chooseGenerationRecyclerView == null) {
        break missingId;
      }

      id = R.id.chooseGenerationTitle;
      TextView chooseGenerationTitle = ViewBindings.findChildViewById(rootView, id);
      if (chooseGenerationTitle == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root cast comes last, after all four children are found.
      return new FragmentChooseGenerationBinding((LinearLayout) rootView, bodyTypesFilter,
          chooseGenerationRecyclerView, chooseGenerationTitle, textView);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
