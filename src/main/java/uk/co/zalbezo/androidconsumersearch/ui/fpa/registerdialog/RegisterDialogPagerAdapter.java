/*
 * Supplies the register prompt's pages to a ViewPager from a fixed list of two pages, each an icon
 * plus title and description string resources. getCount reports the list size, and instantiateItem
 * inflates one page layout, fills it from the page at that position and attaches it to the
 * container.
 */
package uk.co.zalbezo.androidconsumersearch.ui.fpa.registerdialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.PagerDialogAdapter;

public class RegisterDialogPagerAdapter extends PagerDialogAdapter {

    public LayoutInflater layoutInflater;
    public List<RegisterDialogPage> pages;

    public RegisterDialogPagerAdapter(Context context) {
        layoutInflater = LayoutInflater.from(context);
        // Fixed-size list; the order here is the swipe order of the pages.
        pages = Arrays.asList(
                new RegisterDialogPage(R.drawable.ic_car, R.string.register_dialog_pag_one_title, R.string.register_dialog_page_one_text),
                new RegisterDialogPage(R.drawable.ic_devices, R.string.register_dialog_page_two_title, R.string.register_dialog_page_two_text)
        );
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false and added by hand below, so the same view object is
        // attached to the container and returned as the page key.
        View view = (ViewGroup) layoutInflater.inflate(R.layout.register_dialog_page, container, false);

        RegisterDialogPage page = pages.get(position);

        ImageView imageView = (ImageView) view.findViewById(R.id.register_dialog_page_image);
        imageView.setImageResource(page.getIconResourceId());
        TextView titleView = (TextView) view.findViewById(R.id.register_dialog_page_title);
        titleView.setText(page.getTitleTextResourceId());
        TextView descriptionView = (TextView) view.findViewById(R.id.register_dialog_text);
        descriptionView.setText(page.getDescriptionTextResourceId());

        container.addView(view);

        return view;
    }
}
