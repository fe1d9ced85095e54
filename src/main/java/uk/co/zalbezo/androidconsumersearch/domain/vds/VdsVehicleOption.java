/*
 * Mutable serializable bean with four string fields, all null until set, each with a plain getter
 * and setter.
 */
package uk.co.zalbezo.androidconsumersearch.domain.vds;

import java.io.Serializable;

/**
 * One option offered by VDS (a make, model, generation, derivative, colour or date): the name is
 * shown to the user, the value is sent back, and the href links to the next level of options.
 */
public class VdsVehicleOption implements Serializable {

    /**
     * Fixed version id for Java serialization; changing it makes options serialized earlier
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * id is stored apart from value; nothing in this class ties the two together or checks either.
     */
    private String id;
    private String name;
    private String value;
    private String href;

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public String getHref() {
        return href;
    }

    public void setHref(final String href) {
        this.href = href;
    }
}
