/*
 * Builds a ProgressDialog with the given message but does not show it; callers configure and show
 * it themselves.
 */
package com.welvora.daiwa.CommonModule.util.util;

import android.app.ProgressDialog;
import android.content.Context;

public class Dialog_Progress {

    public static ProgressDialog ctor(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        return dialog;
    }
}
