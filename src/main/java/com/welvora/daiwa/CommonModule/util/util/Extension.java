/*
 * Shows short toast messages; showtoast passes the same arguments on to showToastMessage.
 */
package com.welvora.daiwa.CommonModule.util.util;

import android.content.Context;
import android.widget.Toast;

public class Extension {

    public static void showToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showtoast(Context context, String message) {
        showToastMessage(context, message);
    }
}
