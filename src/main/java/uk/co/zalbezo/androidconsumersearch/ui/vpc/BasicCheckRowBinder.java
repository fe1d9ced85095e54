/*
 * Binds a BasicCheckListItem to the views of a check row. inflate creates a row and stores its
 * child views in a ViewHolder tag. bind then fills each of those views, skipping any that the
 * layout did not provide.
 */
package uk.co.zalbezo.androidconsumersearch.ui.vpc;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.apache.commons.lang3.StringUtils;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.vpc.BasicCheckResult;

/**
 * Binds basic check values to a view.
 */
public class BasicCheckRowBinder {

	/**
	 * When true the title gets no indicator; when false it shows minus for an open row and plus
	 * for a closed one.
	 */
	private final boolean collapsible;

	public BasicCheckRowBinder(boolean collapsible) {
		this.collapsible = collapsible;
	}

	/**
	 * Binds a basic check item to the views of a row
	 *
	 * @param viewHolder
	 *            View to bind the data to
	 * @param item
	 *            Vehicle check item to bind
	 */
	public void bind(final ViewHolder viewHolder, final BasicCheckListItem item, Resources resources) {

		final BasicCheckResult basicCheckResult = item.getBasicCheckResult();
		
		if (viewHolder.titleView != null) {
			viewHolder.titleView.setText(item.getHeadingText());
			
			Drawable headingIndicatorDrawable;
			
			if (collapsible) {
				headingIndicatorDrawable = null;
			}
			else {
				headingIndicatorDrawable = item.isOpen()? viewHolder.minusDrawable : viewHolder.plusDrawable;
			}
			viewHolder.titleView.setCompoundDrawablesWithIntrinsicBounds(headingIndicatorDrawable, null, null, null);

		}

		if (viewHolder.bodyView != null) {
			// Flagged rows show warning text. When data is set it fills the string's placeholder,
			// so a write-off row with data "S" formats its warning with "S".
			if (basicCheckResult == BasicCheckResult.ADVISORY || basicCheckResult == BasicCheckResult.WARNING) {
				if (StringUtils.isNotEmpty(item.getData())) {
					viewHolder.bodyView.setText(resources.getString(item.getWarningText(), item.getData()));
				} else {
					viewHolder.bodyView.setText(resources.getString(item.getWarningText()));
				}
			} else {
				viewHolder.bodyView.setText(item.getBodyText());
			}
		}

		if (viewHolder.contentView != null) {
			// Visibility comes from the item, so a recycled view shows the content state of the
			// row now bound to it.
			viewHolder.contentView.setVisibility(item.isOpen()? View.VISIBLE : View.GONE);
		}

		if (viewHolder.statusView != null) {
			viewHolder.statusView.setText(basicCheckResult.getDisplayText());
		}

		if (viewHolder.symbolView != null && viewHolder.iconView != null) {
			// Cleared and locked rows use a plain icon, and advisory and warning rows use a
			// coloured circle. Any other result leaves the symbol views as they were.
			switch (basicCheckResult) {
			case CLEAR:
				applySymbol(viewHolder, false, R.drawable.ic_tick_cyan_dark);
				break;
			case LOCKED:
				applySymbol(viewHolder, false, R.drawable.ic_padlock_grey_dark);
				break;
			case ADVISORY:
				applySymbol(viewHolder, true, R.drawable.basic_check_yellow_circle);
				break;
			case WARNING:
				applySymbol(viewHolder, true, R.drawable.basic_check_red_circle);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows either the circle container or the plain icon, never both, and sets the drawable on
	 * the one that is shown.
	 */
	private void applySymbol(ViewHolder viewHolder, boolean circle, int symbolDrawable) {
		if (viewHolder.symbolView != null && viewHolder.iconView != null) {
			viewHolder.symbolView.setVisibility(circle ? View.VISIBLE : View.GONE);
			viewHolder.iconView.setVisibility(!circle ? View.VISIBLE : View.GONE);
		}

		if (viewHolder.symbolView != null && circle) {
			((ImageView) viewHolder.symbolView.findViewById(R.id.circle_background)).setImageResource(symbolDrawable);
		} else if (viewHolder.iconView != null) {
			viewHolder.iconView.setImageResource(symbolDrawable);
		}
	}

	public View inflate(final LayoutInflater inflater) {
		// No parent is passed, so the row is not attached here; the list attaches it when it
		// places the row.
		View view = inflater.inflate(R.layout.list_item_basic_check, null);
		
		ViewHolder viewHolder = new ViewHolder();
		viewHolder.contentView = view.findViewById(R.id.basic_check_item_content);
		viewHolder.titleView = (TextView) view.findViewById(R.id.basic_check_item_title);
		viewHolder.bodyView = (TextView) view.findViewById(R.id.basic_check_item_body);
		viewHolder.statusView = (TextView) view.findViewById(R.id.basic_check_status_text);
		viewHolder.symbolView = view.findViewById(R.id.basic_check_symbol);
		viewHolder.iconView = (ImageView) view.findViewById(R.id.basic_check_icon);

		// Drawables are loaded once per row and reused on every bind.
		viewHolder.minusDrawable = view.getResources().getDrawable(R.drawable.ic_minus_blue);
		viewHolder.plusDrawable = view.getResources().getDrawable(R.drawable.ic_plus_blue);
		// bind reads this tag back, which is why rows must be created here.
		view.setTag(viewHolder);
		
		return view;
	}

	/**
	 * Helper to store the views for a basic check list item
	 */
	static class ViewHolder {
		View contentView;
		TextView titleView;
		TextView bodyView;
		TextView statusView;
		ImageView iconView;
		View symbolView;

		Drawable minusDrawable;
		Drawable plusDrawable;
	}



}
