/*
 * Serializable list entry that pairs a manage-my-ad advert with its status and a header flag.
 * Equality and hash use only the advert. So two items with the same advert but a different status
 * or header flag are equal, and two items with null adverts are equal with hash 0.
 */
package uk.co.zalbezo.androidconsumersearch.ui.mma;

import java.io.Serializable;
import java.util.Objects;

import uk.co.zalbezo.androidconsumersearch.domain.mma.Status;
import uk.co.zalbezo.androidconsumersearch.domain.mma.json.ManageMyAdAdvert;

public class MMAListItem implements Serializable {

    /**
     * Fixed, so serialized items stay readable as long as the fields do not change incompatibly.
     */
    private static final long serialVersionUID = 3966943675003051274L;

    private ManageMyAdAdvert advert;
    private Status status;

    protected boolean header;

    public MMAListItem(ManageMyAdAdvert advert, Status status) {
        this.advert = advert;
        this.status = status;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MMAListItem that = (MMAListItem) o;

        return Objects.equals(advert, that.advert);
    }

    public ManageMyAdAdvert getAdvert() {
        return advert;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public int hashCode() {
        return (advert != null ? advert.hashCode() : 0);
    }

    public boolean isHeader() {
        return header;
    }

    /**
     * Changing the advert changes hashCode, so this should not be called while the item is held in
     * a hash-based set or map.
     */
    public void setAdvert(ManageMyAdAdvert advert) {
        this.advert = advert;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
