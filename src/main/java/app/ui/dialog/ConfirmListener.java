package app.ui.dialog;

/**
 * Marks the host that ConfirmDialogFragment reports to.
 */
public interface ConfirmListener {
}
