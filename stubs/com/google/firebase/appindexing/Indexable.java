// Stand-in for Firebase App Indexing's indexable content: a typed document with a name, description and URL.
package com.google.firebase.appindexing;

public final class Indexable {
    public final String type;
    public final String name;
    public final String description;
    public final String url;

    public Indexable(String type, String name, String description, String url) {
        this.type = type;
        this.name = name;
        this.description = description;
        this.url = url;
    }
}
