// Stand-in for Firebase App Indexing's digital document builder.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Indexable;

public final class DigitalDocumentBuilder {
    private String name;
    private String description;
    private String url;

    DigitalDocumentBuilder() {
    }

    public DigitalDocumentBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public DigitalDocumentBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    public DigitalDocumentBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public Indexable build() {
        return new Indexable("DigitalDocument", name, description, url);
    }
}
