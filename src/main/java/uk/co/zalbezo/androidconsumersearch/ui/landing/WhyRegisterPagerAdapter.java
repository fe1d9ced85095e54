/*
 * Pager adapter over a fixed list of three register pages, each made of a title string, an image
 * resource and a description string. instantiateItem inflates one page layout, fills it from the
 * page at that position and adds it to the container. It fills whichever description view the
 * inflated layout variant contains.
 */
package uk.co.zalbezo.androidconsumersearch.ui.landing;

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

import unnamed.WhyRegisterPage;

public class WhyRegisterPagerAdapter extends PagerDialogAdapter {
    public LayoutInflater inflater;
    public List<WhyRegisterPage> pages;

    public WhyRegisterPagerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        // Arrays.asList gives a fixed-size list, so pages can be read but not added or removed,
        // and getCount returns 3.
        this.pages = Arrays.asList(
                new WhyRegisterPage(R.string.smarter_owning, R.drawable.smarter_owning, R.string.smarter_owning_description),
                new WhyRegisterPage(R.string.smarter_buying, R.drawable.smarter_buying, R.string.smarter_buying_description),
                new WhyRegisterPage(R.string.smarter_selling, R.drawable.smarter_selling, R.string.smarter_selling_description)
        );
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching, so the page is added exactly once, further down, after it
        // has been filled in.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.why_register_dialog_page, container, false);
        WhyRegisterPage page = pages.get(position);

        TextView title = (TextView) layout.findViewById(R.id.why_register_page_title);
        title.setText(page.getTitle());

        ImageView image = (ImageView) layout.findViewById(R.id.why_register_page_image);
        // A layout without the image view is handled as the landscape variant. There, the image is
        // drawn as the left compound drawable of the landscape description text, and 0 means no
        // drawable on the other three sides.
        if (image != null) {
            image.setImageResource(page.getImageResId());
            TextView description = (TextView) layout.findViewById(R.id.why_register_page_description);
            description.setText(page.getDescription());
        } else {
            TextView description = (TextView) layout.findViewById(R.id.why_register_page_description_landscape);
            description.setCompoundDrawablesWithIntrinsicBounds(page.getImageResId(), 0, 0, 0);
            description.setText(page.getDescription());
        }

        // Add the page to the container
        container.addView(layout);

        // The page view itself is returned as the key object for this position.
        return layout;
    }
}
