/*
 * Presents an app update prompt built from an ApkVersionResponse passed in the arguments under the
 * key info. onCreate reads that response. onCreateView inflates the layout, checks that all nine
 * required views exist, and keeps the exit, store and direct cards in binding. onViewCreated uses
 * both to set the exit card's visibility and attach an UpdateClickListener to each card. Because
 * the dialog cannot be cancelled, and the store and direct listeners never dismiss it, a forced
 * update with the exit card hidden leaves the dialog open.
 */
package app.ui.dialog;

import app.binding.ViewBindingHolder;

import app.util.UiActions;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import app.bundle.ParcelReader;

import ir.tortator.webapp.model.ApkVersionResponse;

import app.views.ViewLookup;

import app.checks.Checks;

import ir.tortator.webapp.R;

public final class UpdateDialogFragment extends DialogFragment {
    public ViewBindingHolder binding;
    public ApkVersionResponse response;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Object info;
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        ApkVersionResponse apkVersionResponse;
        // With no arguments the response stays null, and onViewCreated then attaches no click listeners at
        // all.
        if (arguments != null) {
            if (Build.VERSION.SDK_INT >= 33) {
                // On API 33 and up the value comes from ParcelReader.readInfo, and the result is
                // cast straight to ApkVersionResponse below.
                info = ParcelReader.readInfo(arguments);
            } else {
                Parcelable parcelable = arguments.getParcelable("info");
                // Below API 33, a value of any other type, or no value under info, becomes null
                // instead of failing the cast.
                if (!(parcelable instanceof ApkVersionResponse)) {
                    parcelable = null;
                }

                info = parcelable;
            }
            apkVersionResponse = (ApkVersionResponse) info;
        } else {
            apkVersionResponse = null;
        }

        this.response = apkVersionResponse;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Checks.checkParameter(inflater, "inflater");
        Dialog dialog = requireDialog();
        Checks.checkNotNull(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.dialog_background);
        }
        // Back presses and outside taps cannot close this dialog; the exit card's listener is the
        // only code shown that dismisses it.
        dialog.setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_update, null, false);
        // id always holds the ID being looked up, so the exception names the first view missing
        // from the layout.
        int id = R.id.cvExit;
        CardView cvExit = (CardView) ViewLookup.findChild(view, R.id.cvExit);
        if (cvExit != null) {
            id = R.id.cvStore;
            CardView cvStore = (CardView) ViewLookup.findChild(view, R.id.cvStore);
            if (cvStore != null) {
                id = R.id.cvDirect;
                CardView cvDirect = (CardView) ViewLookup.findChild(view, R.id.cvDirect);
                if (cvDirect != null) {
                    id = R.id.imgIcon;
                    // imgIcon, both update texts and the three button labels are looked up only to
                    // confirm they exist; none of them are stored.
                    if (ViewLookup.findChild(view, R.id.imgIcon) != null) {
                        id = R.id.txtUpdateTitle;
                        if (ViewLookup.findChild(view, R.id.txtUpdateTitle) != null) {
                            id = R.id.txtUpdateMessage;
                            if (ViewLookup.findChild(view, R.id.txtUpdateMessage) != null) {
                                id = R.id.txtExit;
                                if (ViewLookup.findChild(view, R.id.txtExit) != null) {
                                    id = R.id.txtStore;
                                    if (ViewLookup.findChild(view, R.id.txtStore) != null) {
                                        id = R.id.txtDirect;
                                        if (ViewLookup.findChild(view, R.id.txtDirect) != null) {
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            // onViewCreated reads cvExit, cvStore and cvDirect
                                            // back as first, second and third, so this order
                                            // decides which card gets which click kind.
                                            this.binding = new ViewBindingHolder(root, cvExit, cvStore, cvDirect, 6);
                                            Checks.checkExpression(root, "getRoot(...)");
                                            return root;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as one lookup returns null. For example, a layout lacking txtStore
        // reports R.id.txtStore, and txtDirect is never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = requireDialog();
        Checks.checkNotNull(dialog);
        Window window;
        if ((window = dialog.getWindow()) != null) {
            // Applied on each start: full screen width, with the height wrapping the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkParameter(view, "view");
        ViewBindingHolder binding = this.binding;
        // binding is only assigned in onCreateView, so reaching this point without it throws.
        if (binding == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        if (this.response != null) {
            // forceUpdate has three states. Null leaves cvExit's visibility as the layout sets it,
            // true hides it with GONE so it takes no space, and false shows it through
            // UiActions.show.
            Boolean forceUpdate = this.response.forceUpdate;
            CardView cvExit = (CardView) binding.first;
            if (forceUpdate != null) {
                ApkVersionResponse response = this.response;
                Checks.checkNotNull(response);
                Boolean forced = response.forceUpdate;
                Checks.checkNotNull(forced);
                boolean isForced = forced.booleanValue();
                Checks.checkExpression(cvExit, "cvExit");
                // The exit button is only offered when the update is not forced.
                if (!isForced) {
                    UiActions.show(cvExit);
                } else {
                    cvExit.setVisibility(View.GONE);
                }
            }
            ((CardView) binding.second).setOnClickListener(new UpdateClickListener(this, 0));
            ((CardView) binding.third).setOnClickListener(new UpdateClickListener(this, 1));
            // The exit listener is attached even when the card is hidden, so it only matters while
            // the card is visible.
            cvExit.setOnClickListener(new UpdateClickListener(this, 2));
        }
        return;
    }

}
