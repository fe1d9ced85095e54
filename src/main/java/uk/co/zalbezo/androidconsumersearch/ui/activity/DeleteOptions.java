/*
 * Bulk-delete choices, each holding its prompt wording and the pair of events its confirmation
 * dialog fires. execute builds the question from the option and the channel and passes it to the
 * dialog factory. The user's answer then reaches listeners as an event, not as a return value.
 */
package uk.co.zalbezo.androidconsumersearch.ui.activity;

import androidx.fragment.app.FragmentManager;

import uk.co.zalbezo.androidconsumersearch.R;
import uk.co.zalbezo.androidconsumersearch.domain.SystemEvent;
import uk.co.zalbezo.androidconsumersearch.domain.search.Channel;
import uk.co.zalbezo.androidconsumersearch.ui.dialog.ATDialogFactory;

/**
 * Bulk deletes offered by the saved adverts overflow. Each option asks for confirmation; the answer
 * comes back to SavedAdvertsFragment as the option's confirm or cancel event.
 */
public enum DeleteOptions {
    DELETE_ALL("all", SystemEvent.DELETE_ALL_ADS, SystemEvent.DELETE_ALL_ADS_CANCEL),
    DELETE_ALL_EXPIRED("all expired", SystemEvent.DELETE_EXPIRED_ADS, SystemEvent.DELETE_EXPIRED_ADS_CANCEL);

    /**
     * Placed in the prompt between "delete" and the channel name.
     */
    private final String which;
    private final SystemEvent confirmEvent;
    private final SystemEvent cancelEvent;

    DeleteOptions(String which, SystemEvent confirmEvent, SystemEvent cancelEvent) {
        this.which = which;
        this.confirmEvent = confirmEvent;
        this.cancelEvent = cancelEvent;
    }

    public void execute(FragmentManager fragmentManager, Channel channel) {
        // Channel.ALL names no channel, as in the overflow titles.
        String channelName = channel != null && channel != Channel.ALL ? " " + channel.getSingularName() : "";
        // For DELETE_ALL_EXPIRED with a channel whose singular name is "car", the text reads
        // "delete all expired car saved adverts"; with a null channel or ALL it reads "delete all
        // expired saved adverts". The cancel event fills both trailing event slots, so whichever
        // of them the dialog fires, listeners see a cancel.
        ATDialogFactory.showPromptDialog(R.string.delete,
                "Are you sure you want to delete " + which + channelName + " saved adverts? This action cannot be undone",
                "Delete",
                "Cancel",
                confirmEvent,
                cancelEvent,
                cancelEvent,
                fragmentManager);
    }
}
