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

/**
 * A confirm dialog that cannot be cancelled. Its card reloads the page, and its image button only
 * closes it.
 */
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
        Dialog obj = requireDialog();
        Checks.checkNotNull(obj);
        // Back presses and taps outside the dialog cannot close it, so the two click handlers set
        // in onViewCreated are the way out.
        obj.setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_connection, null, false);
        // i always holds the ID being looked up, so the exception names the first view missing
        // from the layout.
        int i = R.id.cvRetry;
        CardView cardView = (CardView) ViewLookup.findChild(view, R.id.cvRetry);
        if (cardView != null) {
            i = R.id.imgClose;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewLookup.findChild(view, R.id.imgClose);
            if (appCompatImageView != null) {
                i = R.id.imgIcon;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewLookup.findChild(view, R.id.imgIcon);
                if (appCompatImageView2 != null) {
                    i = R.id.txtTitle;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewLookup.findChild(view, R.id.txtTitle);
                    if (appCompatTextView != null) {
                        i = R.id.txtMessage;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewLookup.findChild(view, R.id.txtMessage);
                        if (appCompatTextView2 != null) {
                            i = R.id.txtRetry;
                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewLookup.findChild(view, R.id.txtRetry);
                            if (appCompatTextView3 != null) {
                                ConstraintLayout root = (ConstraintLayout) view;
                                // Only the card, the first image and the second text view are
                                // kept. The other lookups just confirm that the layout has them.
                                this.binding = new ViewBindingHolder(root, cardView, appCompatImageView, appCompatTextView2, 5);
                                Checks.checkExpression(root, "getRoot(...)");
                                return root;
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = requireDialog();
        Checks.checkNotNull(dialog);
        Window window;
        if ((window = dialog.getWindow()) != null) {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and only as tall as the
            // content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        String n;
        Checks.checkParameter(view, "view");
        ViewBindingHolder obj = this.binding;
        if (obj == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        // With no context the message is set to null, so the text view shows nothing.
        Context h = getContext();
        if (h != null) {
            n = h.getString(R.string.no_connection, requireContext().getResources().getString(R.string.app_name));
        } else {
            n = null;
        }
        ((AppCompatTextView) obj.third).setText(n);
        ((CardView) obj.first).setOnClickListener(new DialogClickListener(this, 0));
        ((AppCompatImageView) obj.second).setOnClickListener(new DialogClickListener(this, 1));

    }
}
