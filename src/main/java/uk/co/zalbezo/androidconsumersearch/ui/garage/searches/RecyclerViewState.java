/*
 * Captures a RecyclerView's layout-manager state, such as its scroll position, so it can be
 * parcelled with saved instance state and later pushed back into a list. The constructor that
 * takes a view makes the snapshot, and the Parcel constructor and CREATOR rebuild it. restore
 * hands the snapshot to whatever layout manager the target view has at that time.
 */
package uk.co.zalbezo.androidconsumersearch.ui.garage.searches;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewState implements Parcelable {

    public Parcelable layoutManagerState;

    /**
     * If there is no view or no layout manager, the state stays null.
     */
    public RecyclerViewState(@Nullable final RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManager != null) {
                layoutManagerState = layoutManager.onSaveInstanceState();
            }
        }
    }

    public RecyclerViewState(final Parcel in) {
        // Reads with the LayoutManager class loader, matching the single parcelable that
        // writeToParcel writes.
        layoutManagerState = in.readParcelable(RecyclerView.LayoutManager.class.getClassLoader());
    }

    public static final Creator<RecyclerViewState> CREATOR = new Creator<RecyclerViewState>() {
        @Override
        public RecyclerViewState createFromParcel(Parcel in) {
            return new RecyclerViewState(in);
        }

        @Override
        public RecyclerViewState[] newArray(int size) {
            return new RecyclerViewState[size];
        }
    };

    public void restore(@Nullable final RecyclerView recyclerView) {
        if (recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManager != null) {
                layoutManager.onRestoreInstanceState(layoutManagerState);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeParcelable(layoutManagerState, flags);
    }
}
