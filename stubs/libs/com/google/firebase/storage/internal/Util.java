/* Stand-in for Firebase Storage's internal Util (firebase-storage is not served by the registry). */
package com.google.firebase.storage.internal;

import android.net.Uri;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;

public class Util {

    public static Uri normalize(String s) throws UnsupportedEncodingException {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        if (!s.toLowerCase().startsWith("gs://")) {
            throw new IllegalArgumentException("Firebase Storage URLs must point to an object in your Storage Bucket.");
        }
        return Uri.parse(s);
    }
}
