package uk.co.zalbezo.androidconsumersearch.domain.sort;

import java.io.Serializable;

/**
 * Serializable so sort options can be stored or passed along with other serialized state.
 */
public interface SortOption extends Serializable
{

    String getName();
}
