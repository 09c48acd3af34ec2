/*
 * Keeps at most one progress dialog for the whole app: showDialog replaces any open one, and
 * hideDialog dismisses and forgets it.
 */
package uk.co.belvelor.belvelor.Utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Single shared progress dialog, shown while a request runs.
 */
public class Progress {

    private static final Progress ourInstance = new Progress();

    private ProgressDialog dialog;

    public static Progress getInstance() {
        return ourInstance;
    }

    private Progress() {}

    public void showDialog(Activity activity) {
        // Hiding first means a second show does not leave the earlier dialog on screen with no
        // reference to it.
        hideDialog();
        dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait...");
        dialog.setCancelable(false);
        dialog.show();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
