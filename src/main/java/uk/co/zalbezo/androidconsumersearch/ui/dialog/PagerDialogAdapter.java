package uk.co.zalbezo.androidconsumersearch.ui.dialog;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pager adapter that keeps one indicator view per page in step with the selected page.
 */
public abstract class PagerDialogAdapter extends PagerAdapter {

  public List<View> indicatorViews;
  public int selectedPosition = 0;

  /**
   * Set the selected page
   * @param position The page to select
   */
  public final void selectPage (int position) {
    if (null != indicatorViews) {
      // Positions past the end of the indicator list are ignored, but the position is still
      // recorded below.
      if (position < indicatorViews.size()) {
        View indicator = indicatorViews.get(position);

        if (null != indicator) {
          indicator.setSelected(true);
        }
      }
    }

    // Recorded even without indicators, so a later setIndicatorList can highlight it.
    selectedPosition = position;
  }

  /**
   * Set the deselected page
   * @param position The page to deselect
   */
  public final void deselectPage (int position) {
    if (null != indicatorViews) {
      if (position < indicatorViews.size()) {
        View indicator = indicatorViews.get(position);

        if (null != indicator) {
          indicator.setSelected(false);
        }
      }
    }
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View)object);
  }

  /**
   * Returns the current page position
   *
   * @return The position of the current page
   */
  public int getSelected(){
    return selectedPosition;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  /**
   * Set the list of indicator views for the pager
   *
   * @param indicatorList The list of indicators to set
   */
  public void setIndicatorList(List<View> indicatorList) {
    this.indicatorViews = indicatorList;
    // Reapplies the current selection to the new indicators; the previous list is not cleared.
    selectPage (this.selectedPosition);
  }

  /**
   * Change the selected indicator position
   *
   * @param position The position of the indicator to select
   */
  public void setSelectedPosition (int position){
    // The old indicator is cleared before the new one is set, so only one shows as selected.
    deselectPage(selectedPosition);
    selectPage(position);
  }
}
