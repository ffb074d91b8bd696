/*
 * Responds to the three cards of UpdateDialogFragment and reads the URLs from the fragment's
 * response on every click rather than keeping them. Neither URL kind dismisses the dialog; only
 * the exit kind does.
 */
package app.ui.dialog;

import app.util.UiActions;

import android.content.Context;
import android.view.View;

import ir.tortator.webapp.model.ApkVersionResponse;

import app.checks.Checks;

/**
 * Kind 0 opens the store URL, kind 1 opens the direct URL, and any other kind dismisses the
 * dialog.
 */
public final class UpdateClickListener implements View.OnClickListener {
    public final int kind;
    public final UpdateDialogFragment fragment;

    public UpdateClickListener(UpdateDialogFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        String url = null;
        switch (this.kind) {
            case 0:
                Checks.checkParameter(this.fragment, "this$0");
                ApkVersionResponse storeCheck = this.fragment.response;
                // Nothing happens when the response or its urlBazar is null, so a store card
                // without a URL does nothing when clicked.
                if (!(storeCheck == null || storeCheck.urlBazar == null)) {
                    // requireContext throws if the fragment is no longer attached, so a click
                    // arriving after detachment fails here.
                    Context storeContext = this.fragment.requireContext();
                    ApkVersionResponse storeResponse = this.fragment.response;
                    if (storeResponse != null) {
                        url = storeResponse.urlBazar;
                    }
                    Checks.checkNotNull(url);
                    UiActions.openUrl(storeContext, url);
                }
                return;
            case 1:
                Checks.checkParameter(this.fragment, "this$0");
                ApkVersionResponse directCheck = this.fragment.response;
                // Same guard as the store case, applied to urlDirect.
                if (!(directCheck == null || directCheck.urlDirect == null)) {
                    Context directContext = this.fragment.requireContext();
                    ApkVersionResponse directResponse = this.fragment.response;
                    if (directResponse != null) {
                        url = directResponse.urlDirect;
                    }
                    Checks.checkNotNull(url);
                    UiActions.openUrl(directContext, url);
                }
                return;
            default:
                Checks.checkParameter(this.fragment, "this$0");
                // Kind 2, which UpdateDialogFragment gives the exit card, is the only kind passed
                // that lands here.
                this.fragment.dismiss();
                return;
        }
    }
}
