/*
 * Shows toast messages, either short or with a caller-given duration, using the SysApp instance as
 * context.
 */
package com.galtavex.tractviewer.en01;

import android.widget.Toast;

public class SysTools {

    static void showMessage(String pMessage) {
        SysApp _app = SysApp.getInstance ();
        Toast.makeText(_app, pMessage, Toast.LENGTH_SHORT).show();
    }

    static void showMessage(String pMessage, Integer pDuration) {
        SysApp _app = SysApp.getInstance ();
        Toast.makeText(_app, pMessage, pDuration).show();
    }

}
