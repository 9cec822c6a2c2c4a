/*
 * Stand-in for com.google.firebase.dynamiclinks.PendingDynamicLinkData (not served): the link a
 * dynamic link resolved to. FirebaseDynamicLinks here finds none, so none is made.
 */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri mLink;

    PendingDynamicLinkData(Uri link) {
        mLink = link;
    }

    public Uri getLink() {
        return mLink;
    }
}
