/*
 * Creates and fills review list rows: inflate must tag each row with its holder T, which the
 * adapter later passes to bind.
 */
package uk.co.zalbezo.androidconsumersearch.ui.reviews;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import uk.co.zalbezo.androidconsumersearch.domain.dealer.Review;

public interface ReviewRowBinder<T, U extends Review> {
    void bind(T holder, U data);

    View inflate(LayoutInflater inflater, ViewGroup parent);

    void setViewAsSelected(View view);

    void setViewAsUnselected(View view);
}
