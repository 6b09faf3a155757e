/*
 * Stand-in for the WSAPC partner SDK's UserInfo (com.wsapc.userinfosdk), which no registry serves. Get4gTVID reads
 * the 4gTV member id that the partner's login app publishes through its content provider; without that app (as on
 * any machine but the partner's box) there is no id and it returns null.
 */
package com.wsapc.userinfosdk;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class UserInfo {
    static final Uri ID_URI = Uri.parse("content://com.wsapc.userinfo/4gtv_id");

    private UserInfo() {
    }

    public static String Get4gTVID(Context context) {
        if (context == null) {
            return null;
        }
        try (Cursor cursor = context.getContentResolver().query(ID_URI, new String[] {"id"}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
