// Stand-in for Firebase App Indexing's user action: a named action on a URL.
package com.google.firebase.appindexing;

public final class Action {
    public final String type;
    public final String name;
    public final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }
}
