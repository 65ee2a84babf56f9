package layaair.autoupdateversion;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Stand-in for the LayaAir engine's dialog helper (outside code): a two-button dialog.
 */
public class DialogHelper {
    public static void Confirm(Context context, String title, String message,
                               String yes, DialogInterface.OnClickListener onYes,
                               String no, DialogInterface.OnClickListener onNo) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(yes, onYes).setNegativeButton(no, onNo).create();
        dialog.setCancelable(false);
        dialog.show();
    }
}
