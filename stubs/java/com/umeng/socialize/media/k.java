// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), which no registry serves.
// A web page to share (the scrambled name its caller, MyQRCodeActivity, uses).
package com.umeng.socialize.media;

public class k {
    final String url;
    String title;
    String description;
    UMImage thumb;

    public k(String url) {
        this.url = url;
    }

    /** Title. */
    public void b(String title) {
        this.title = title;
    }

    /** Description. */
    public void a(String description) {
        this.description = description;
    }

    /** Thumbnail. */
    public void a(UMImage thumb) {
        this.thumb = thumb;
    }
}
