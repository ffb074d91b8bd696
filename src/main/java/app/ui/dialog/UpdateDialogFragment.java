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

/**
 * An update prompt that cannot be cancelled. It is built from an ApkVersionResponse passed in the
 * "info" argument, and it hides its exit card when the update is forced.
 */
public final class UpdateDialogFragment extends DialogFragment {
    public ViewBindingHolder binding;
    public ApkVersionResponse response;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Object serializable;
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        ApkVersionResponse apkVersionResponse;
        // With no arguments the response stays null, and onViewCreated then attaches no click listeners at
        // all.
        if (arguments != null) {
            // Below API 33, a value of another type under "info" becomes null instead of failing
            // the cast below.
            if (Build.VERSION.SDK_INT >= 33) {
                serializable = (Parcelable) ParcelReader.readInfo(arguments);
            } else {
                Parcelable serializable2 = arguments.getParcelable("info");
                if (!(serializable2 instanceof ApkVersionResponse)) {
                    serializable2 = null;
                }

                serializable = serializable2;
            }
            apkVersionResponse = (ApkVersionResponse) serializable;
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
        Dialog obj = requireDialog();
        Checks.checkNotNull(obj);
        obj.setCancelable(false);
        View view = inflater.inflate(R.layout.dialog_update, null, false);
        // i always holds the ID being looked up, so the exception names the first view missing
        // from the layout.
        int i = R.id.cvExit;
        CardView cardView = (CardView) ViewLookup.findChild(view, R.id.cvExit);
        if (cardView != null) {
            i = R.id.cvStore;
            CardView cardView2 = (CardView) ViewLookup.findChild(view, R.id.cvStore);
            if (cardView2 != null) {
                i = R.id.cvDirect;
                CardView cardView3 = (CardView) ViewLookup.findChild(view, R.id.cvDirect);
                if (cardView3 != null) {
                    i = R.id.imgIcon;
                    if (ViewLookup.findChild(view, R.id.imgIcon) != null) {
                        i = R.id.txtUpdateTitle;
                        if (ViewLookup.findChild(view, R.id.txtUpdateTitle) != null) {
                            i = R.id.txtUpdateMessage;
                            if (ViewLookup.findChild(view, R.id.txtUpdateMessage) != null) {
                                i = R.id.txtExit;
                                if (ViewLookup.findChild(view, R.id.txtExit) != null) {
                                    i = R.id.txtStore;
                                    if (ViewLookup.findChild(view, R.id.txtStore) != null) {
                                        i = R.id.txtDirect;
                                        if (ViewLookup.findChild(view, R.id.txtDirect) != null) {
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            // Only the three cards are kept. The image and text
                                            // lookups only confirm that the layout has them.
                                            this.binding = new ViewBindingHolder(root, cardView, cardView2, cardView3, 6);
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
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog dialog = requireDialog();
        Checks.checkNotNull(dialog);
        Window window;
        if ((window = dialog.getWindow()) != null) {
            // Full width, and only as tall as the content (MATCH_PARENT, WRAP_CONTENT).
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Checks.checkParameter(view, "view");
        ViewBindingHolder obj = this.binding;
        if (obj == null) {
            Checks.throwUninitialized("binding");
            throw null;
        }
        // A null response leaves all three cards without handlers, so none of the buttons does
        // anything.
        if (this.response != null) {
            Boolean bool = this.response.forceUpdate;
            CardView cardView = (CardView) obj.first;
            // When forceUpdate is null, the exit card keeps the visibility set in the layout but
            // still gets its listener.
            if (bool != null) {
                ApkVersionResponse apkVersionResponse = this.response;
                Checks.checkNotNull(apkVersionResponse);
                Boolean bool2 = apkVersionResponse.forceUpdate;
                Checks.checkNotNull(bool2);
                boolean booleanValue = bool2.booleanValue();
                Checks.checkExpression(cardView, "cvExit");
                // The exit button is only offered when the update is not forced.
                if (!booleanValue) {
                    UiActions.show(cardView);
                } else {
                    // 8 is View.GONE, so the card also takes no space in the layout.
                    cardView.setVisibility(View.GONE);
                }
            }
            ((CardView) obj.second).setOnClickListener(new UpdateClickListener(this, 0));
            ((CardView) obj.third).setOnClickListener(new UpdateClickListener(this, 1));
            cardView.setOnClickListener(new UpdateClickListener(this, 2));
        }
        return;
    }

}
