/*
 * Shows a non-cancelable no-connection dialog with a Retry card and a close image. The fragment
 * lifecycle calls onCreateView first, which inflates the layout, checks that all six required
 * views exist and stores three of them in binding. onViewCreated then reads that binding to fill
 * in the message and give cvRetry a kind 0 and imgClose a kind 1 DialogClickListener, and onStart
 * sizes the window on each start. DialogClickListener casts the listener kept here to
 * MainActivity, so it must be that activity.
 */
package app.ui.dialog;

import app.binding.ViewBindingHolder;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.views.ViewLookup;

import app.checks.Checks;

import ir.tortator.webapp.R;

public final class ConfirmDialogFragment extends DialogFragment {
    public ViewBindingHolder binding;
    public final ConfirmListener listener;

    public ConfirmDialogFragment(ConfirmListener listener) {
        Checks.checkParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkParameter(inflater, "inflater");
        // The dialog must already exist when the view is created; requireDialog fails otherwise.
        Dialog dialog = requireDialog();
        Checks.checkNotNull(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialog_background);
        }
        // Back presses and taps outside the dialog cannot close it, so the two click handlers set
        // in onViewCreated are the way out.
        dialog.setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_connection, null, false);
        // id always holds the ID being looked up, so the exception names the first view missing
        // from the layout.
        int id = R.id.cvRetry;
        CardView cvRetry = (CardView) ViewLookup.findChild(view, R.id.cvRetry);
        if (cvRetry != null) {
            id = R.id.imgClose;
            AppCompatImageView imgClose = (AppCompatImageView) ViewLookup.findChild(view, R.id.imgClose);
            if (imgClose != null) {
                id = R.id.imgIcon;
                // imgIcon, txtTitle and txtRetry are looked up only to confirm they exist. The
                // binding keeps just cvRetry, imgClose and txtMessage.
                AppCompatImageView imgIcon = (AppCompatImageView) ViewLookup.findChild(view, R.id.imgIcon);
                if (imgIcon != null) {
                    id = R.id.txtTitle;
                    AppCompatTextView txtTitle = (AppCompatTextView) ViewLookup.findChild(view, R.id.txtTitle);
                    if (txtTitle != null) {
                        id = R.id.txtMessage;
                        AppCompatTextView txtMessage = (AppCompatTextView) ViewLookup.findChild(view, R.id.txtMessage);
                        if (txtMessage != null) {
                            id = R.id.txtRetry;
                            AppCompatTextView txtRetry = (AppCompatTextView) ViewLookup.findChild(view, R.id.txtRetry);
                            if (txtRetry != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                // onViewCreated reads these three back as first, second and third,
                                // casting them to CardView, AppCompatImageView and
                                // AppCompatTextView, so the argument order here must match those
                                // casts.
                                this.binding = new ViewBindingHolder(root, cvRetry, imgClose, txtMessage, 5);
                                Checks.checkExpression(root, "getRoot(...)");
                                return root;
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null. For example, a layout lacking imgIcon
        // reports the resource name of R.id.imgIcon, and the later views are never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = requireDialog();
        Checks.checkNotNull(dialog);
        Window window;
        if ((window = dialog.getWindow()) != null) {
            // Runs on every start, giving the window the full screen width and a height that wraps
            // the dialog content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        String message;
        Checks.checkParameter(view, "view");
        ViewBindingHolder binding = this.binding;
        // binding is only assigned in onCreateView, so reaching this point without it throws.
        if (binding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        Context context = getContext();
        // Without a context the message text is set to null. Otherwise the no_connection string is
        // formatted with the app name as its argument.
        if (context != null) {
            message = context.getString(R.string.no_connection, requireContext().getResources().getString(R.string.app_name));
        } else {
            message = null;
        }
        ((AppCompatTextView) binding.third).setText(message);
        ((CardView) binding.first).setOnClickListener(new DialogClickListener(this, 0));
        ((AppCompatImageView) binding.second).setOnClickListener(new DialogClickListener(this, 1));

    }
}
