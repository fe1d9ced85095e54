/*
 * Binds the home_screen_collection_view layout, whose ConstraintLayout root holds an action arrow
 * image, a RecyclerView and a title TextView. inflate creates the tree and hands it to bind. bind
 * resolves the three IDs in turn and returns a binding with all of them set. If any ID is absent,
 * it throws a NullPointerException naming that ID.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;

public final class HomeScreenCollectionViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView collectionActionArrow;

  @NonNull
  public final RecyclerView collectionViewRecyclerView;

  @NonNull
  public final TextView collectionViewTitle;

  public HomeScreenCollectionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView collectionActionArrow,
      @NonNull RecyclerView collectionViewRecyclerView, @NonNull TextView collectionViewTitle) {
    this.rootView = rootView;
    this.collectionActionArrow = collectionActionArrow;
    this.collectionViewRecyclerView = collectionViewRecyclerView;
    this.collectionViewTitle = collectionViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeScreenCollectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeScreenCollectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout params and never attaches. Attaching happens in
    // the next step, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_screen_collection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeScreenCollectionViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run arrow, recycler, title, and each sets id first. If the recycler is missing, for
    // example, the search stops there, and the title is never checked.
    missingId: {
      id = R.id.collectionActionArrow;
      ImageView collectionActionArrow = ViewBindings.findChildViewById(rootView, id);
      if (collectionActionArrow == null) {
        break missingId;
      }

      id = R.id.collectionViewRecyclerView;
      RecyclerView collectionViewRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (collectionViewRecyclerView == null) {
        break missingId;
      }

      id = R.id.collectionViewTitle;
      TextView collectionViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (collectionViewTitle == null) {
        break missingId;
      }

      // Reaching this return means all three views were found. The root cast then requires the
      // layout root to be a ConstraintLayout, otherwise it throws ClassCastException.
      return new HomeScreenCollectionViewBinding((ConstraintLayout) rootView, collectionActionArrow,
          collectionViewRecyclerView, collectionViewTitle);
    }
    // id holds the ID of the lookup that failed, resolved to its resource name so the exception
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
