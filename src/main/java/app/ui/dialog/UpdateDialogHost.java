package app.ui.dialog;

/**
 * The activity that hosts the dialogs; it is their ConfirmListener too.
 */
public interface UpdateDialogHost extends ConfirmListener {
}
