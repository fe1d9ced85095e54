/*
 * The common contract for serializable search parameters: reset, copy, read the name, value and
 * selected values, and check the forced flag.
 */
package uk.co.zalbezo.androidconsumersearch.domain.search;

import java.io.Serializable;
import java.util.Set;

public interface SearchParameter extends Serializable {

    void clear();

    SearchParameter copy();

    String getName();

    Set<String> getSelectedValues();

    String getValue();

    boolean isForced();

    boolean isNotForced();
}
