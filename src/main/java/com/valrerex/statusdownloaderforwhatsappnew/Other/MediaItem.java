/*
 * Holder for one status file. The fragments' loaders fill its name, label, file URI and absolute
 * path through the setters, and the adapters read them back. The label can be set but has no
 * getter here, so nothing in this class exposes it.
 */
package com.valrerex.statusdownloaderforwhatsappnew.Other;

import android.net.Uri;

public class MediaItem {
    private String name,label;
    private Uri uri;
    private String path;

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }
}
