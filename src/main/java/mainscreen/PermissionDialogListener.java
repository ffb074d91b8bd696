/*
 * Click listener for the permission alert; it ignores which button was pressed, so every button it
 * is attached to asks again.
 */
package mainscreen;

import android.content.DialogInterface;

import ir.tortator.webapp.ui.main.MainActivity;

/**
 * The permission alert's Ok asks for the permissions again.
 */
public final class PermissionDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public PermissionDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.requestMissingPermissions();
    }
}
