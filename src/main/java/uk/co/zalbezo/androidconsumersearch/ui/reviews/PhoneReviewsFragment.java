/*
 * The phone reviews screen, built on AbstractReviewsFragment and driven by the inherited delegate.
 * It uses the delegate's single-pane binder, adds the delegate's header layout as a list header
 * that cannot be selected, and opens or closes a review when its row is tapped. The open state is
 * stored on the review itself, so the binder can restore it when the row is recycled.
 */
package uk.co.zalbezo.androidconsumersearch.ui.reviews;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.dealer.Review;

public class PhoneReviewsFragment extends AbstractReviewsFragment {

    @Override
    public ReviewRowBinder getBinder() {
        return delegate.getBinder(false);
    }

    @Override
    public Class<? extends Fragment> getFragmentClass() {
        return PhoneReviewsFragment.class;
    }

    /**
     * Uses the same plus and minus drawables that PhoneDealerReviewRowBinder sets in bind, so a
     * tapped row looks the same as a freshly bound one.
     */
    public final void updateExpandIcon(TextView view, boolean isOpen) {
        if (isOpen) {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_minus_blue, 0, 0, 0);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_plus_blue, 0, 0, 0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long itemId) {
        // Because the list has a header, this adapter wraps the reviews adapter and the position
        // counts the header. Header and footer items come back null and are ignored.
        Review review = (Review) adapterView.getAdapter().getItem(position);
        if (review != null) {
            View content = view.findViewById(R.id.reviewsContent);
            TextView title = view.findViewById(R.id.heading);

            // The row's current visibility decides the direction: a hidden content area means the
            // review is being opened.
            boolean isOpening = content.getVisibility() == View.GONE;
            delegate.trackLink(getEventBus(), isOpening);
            content.setVisibility(isOpening ? View.VISIBLE : View.GONE);
            updateExpandIcon(title, isOpening);
            // Without this, a recycled row would be redrawn from the review's old open state.
            review.setOpen(isOpening);
        }
    }

    @Override
    public void setupHeaderView(LayoutInflater inflater) {
        // With no parent the header is inflated without layout params from a container. The final
        // false makes it unselectable.
        View headerView = inflater.inflate(delegate.getHeaderLayoutId(), null);
        listView.addHeaderView(headerView, null, false);
    }
}
