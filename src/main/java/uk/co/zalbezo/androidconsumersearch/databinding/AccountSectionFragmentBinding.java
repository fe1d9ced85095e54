/*
 * Binds a section layout with a RelativeLayout root to typed fields for its title, its subtitle, a
 * LinearLayout content area and a RecyclerView. Every inflate call ends in bind, and bind alone
 * serves a root that already exists. All four children must be present: bind throws on the first
 * absent id, so a holder it returns never has a null child. The holder keeps no state beyond these
 * final view references.
 */
package uk.co.zalbezo.androidconsumersearch.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.widget.text.ATTextView;

public final class AccountSectionFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Refers to the root itself, not to a child; bind hands the same RelativeLayout to both this
   * field and rootView.
   */
  @NonNull
  public final RelativeLayout accountSection;

  @NonNull
  public final LinearLayout accountSectionContentView;

  @NonNull
  public final RecyclerView accountSectionFragmentRecyclerView;

  @NonNull
  public final ATTextView accountSectionSubtitle;

  @NonNull
  public final ATTextView accountSectionTitle;

  /**
   * Assigns the references without checks; only a holder built through bind is sure to have all of
   * them non-null.
   */
  public AccountSectionFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout accountSection,
      @NonNull LinearLayout accountSectionContentView,
      @NonNull RecyclerView accountSectionFragmentRecyclerView,
      @NonNull ATTextView accountSectionSubtitle, @NonNull ATTextView accountSectionTitle) {
    this.rootView = rootView;
    this.accountSection = accountSection;
    this.accountSectionContentView = accountSectionContentView;
    this.accountSectionFragmentRecyclerView = accountSectionFragmentRecyclerView;
    this.accountSectionSubtitle = accountSectionSubtitle;
    this.accountSectionTitle = accountSectionTitle;
  }

  /**
   * Returns the RelativeLayout type, so callers can use layout-specific methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountSectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params that suit parent, while
    // inflate still returns the root itself, which bind needs.
    View root = inflater.inflate(R.layout.account_section_fragment, parent, false);
    // Adding needs a non-null parent; a true flag with null throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the content view, recycler view, subtitle and title in that order. If the recycler view
   * and the title were both absent, the error would name account_section_fragment_recycler_view,
   * the earlier of the two.
   */
  @NonNull
  public static AccountSectionFragmentBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Fails with ClassCastException when the root is not a RelativeLayout.
      RelativeLayout accountSection = (RelativeLayout) rootView;

      id = R.id.account_section_content_view;
      // findChildViewById searches the root's descendants and returns null when none has the id.
      LinearLayout accountSectionContentView = ViewBindings.findChildViewById(rootView, id);
      if (accountSectionContentView == null) {
        break missingId;
      }

      id = R.id.account_section_fragment_recycler_view;
      RecyclerView accountSectionFragmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (accountSectionFragmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.account_section_subtitle;
      ATTextView accountSectionSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (accountSectionSubtitle == null) {
        break missingId;
      }

      id = R.id.account_section_title;
      ATTextView accountSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountSectionTitle == null) {
        break missingId;
      }

      return new AccountSectionFragmentBinding((RelativeLayout) rootView, accountSection,
          accountSectionContentView, accountSectionFragmentRecyclerView, accountSectionSubtitle,
          accountSectionTitle);
    }
    // Builds the message from the readable resource name of the id the block stopped at.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
