/*
 * Holds direct references to the four child views of the upholstery placeholder card, so callers
 * can fill them in without repeated view lookups. Both inflate overloads end in bind, and bind can
 * also be called on an already inflated root. bind looks up each child id in a fixed order and
 * either builds the holder or throws on the first id it cannot find, so a constructed instance has
 * every field set. The root passed to bind must be a CardView, because bind casts it.
 */
package uk.co.zalbezo.androidconsumersearch.newcarconfig.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.zalbezo.androidconsumersearch.newcarconfig.R;

public final class ItemNewCarUpholsteryPlaceholderBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ImageView upholsteryInfo;

    @NonNull
    public final TextView upholsteryName;

    @NonNull
    public final TextView upholsteryPrice;

    @NonNull
    public final ImageView upholsteryTick;

    public ItemNewCarUpholsteryPlaceholderBinding(@NonNull CardView rootView,
            @NonNull ImageView upholsteryInfo, @NonNull TextView upholsteryName,
            @NonNull TextView upholsteryPrice, @NonNull ImageView upholsteryTick) {
        this.rootView = rootView;
        this.upholsteryInfo = upholsteryInfo;
        this.upholsteryName = upholsteryName;
        this.upholsteryPrice = upholsteryPrice;
        this.upholsteryTick = upholsteryTick;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemNewCarUpholsteryPlaceholderBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With a null parent, the card gets no layout params from any container and is left
        // unattached, so the caller must add getRoot() to a view group itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemNewCarUpholsteryPlaceholderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false even when attachToParent is true, so the inflater returns the card
        // itself rather than the parent. The parent only supplies layout params here, and the card
        // is added by hand below. Passing attachToParent as true with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.item_new_car_upholstery_placeholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemNewCarUpholsteryPlaceholderBinding bind(@NonNull View rootView) {
        // id keeps the first child view that could not be found, for the error message.
        int id;
        missingId: {
            id = R.id.upholstery_info;
            ImageView upholsteryInfo = ViewBindings.findChildViewById(rootView, id);
            if (upholsteryInfo == null) {
                break missingId;
            }

            id = R.id.upholstery_name;
            TextView upholsteryName = ViewBindings.findChildViewById(rootView, id);
            if (upholsteryName == null) {
                break missingId;
            }

            id = R.id.upholstery_price;
            TextView upholsteryPrice = ViewBindings.findChildViewById(rootView, id);
            if (upholsteryPrice == null) {
                break missingId;
            }

            id = R.id.upholstery_tick;
            ImageView upholsteryTick = ViewBindings.findChildViewById(rootView, id);
            if (upholsteryTick == null) {
                break missingId;
            }

            // Reached only when all four lookups found a view. The cast throws ClassCastException
            // if the root is not a CardView.
            return new ItemNewCarUpholsteryPlaceholderBinding((CardView) rootView, upholsteryInfo,
                    upholsteryName, upholsteryPrice, upholsteryTick);
        }
        // Reached only through a break, so id is the resource id that was looked up last and came
        // back null. getResourceName turns it into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
