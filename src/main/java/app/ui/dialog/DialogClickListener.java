/*
 * Handles the two controls of ConfirmDialogFragment, chosen by kind. Kind 0, the retry card,
 * dismisses the dialog, reloads the WebView held in MainActivity's mainBinding, and attaches a new
 * HandlerObserver wrapping a LiveDataHandler to the view model's LiveData. Any other kind only
 * dismisses.
 */
package app.ui.dialog;

import app.binding.ViewBindingHolder;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LiveData;

import livedata.AppLiveData;
import mainscreen.HandlerObserver;
import mainscreen.LiveDataHandler;

import ir.tortator.webapp.ui.main.MainActivity;

import app.checks.Checks;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final ConfirmDialogFragment fragment;

    public DialogClickListener(ConfirmDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                ConfirmDialogFragment fragment = this.fragment;
                Checks.checkParameter(fragment, "this$0");
                Dialog dialog = fragment.getDialog();
                // When getDialog returns null nothing is dismissed, but the reload and observing
                // below still run.
                if (dialog != null) {
                    dialog.dismiss();
                }
                // The fragment's listener must be a MainActivity; any other ConfirmListener makes
                // this cast throw ClassCastException.
                MainActivity mainActivity = (MainActivity) fragment.listener;
                ViewBindingHolder binding = mainActivity.mainBinding;
                // mainBinding must already be set on the activity, otherwise the click fails
                // before the reload.
                if (binding == null) {
                    Checks.throwUninitialized("mainBinding");
                    throw null;
                }
                ((WebView) binding.third).reload();
                // Observe the activity's data again after the page reload.
                LiveData data = (AppLiveData) mainActivity.viewModel.getValue();
                LiveDataHandler callback = new LiveDataHandler(mainActivity);
                // The activity is the lifecycle owner, so this observer gets updates only while
                // the activity is active and is removed when it is destroyed.
                data.observe(mainActivity, new HandlerObserver(callback));
                return;
            }
            default: {
                DialogFragment fragment = this.fragment;
                Checks.checkParameter(fragment, "this$0");
                Dialog dialog = fragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}
