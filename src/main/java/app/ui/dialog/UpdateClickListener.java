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

    public UpdateClickListener(UpdateDialogFragment updateDialogFragment, int i) {
        this.kind = i;
        this.fragment = updateDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        String str2 = null;
        switch (this.kind) {
            case 0:
                Checks.checkParameter(this.fragment, "this$0");
                ApkVersionResponse versionResponse = this.fragment.response;
                // If the response or its URL is null, nothing happens. After this check, the
                // second read of the response cannot yield null.
                if (!(versionResponse == null || versionResponse.urlBazar == null)) {
                    Context context = this.fragment.requireContext();
                    ApkVersionResponse versionResponse2 = this.fragment.response;
                    if (versionResponse2 != null) {
                        str2 = versionResponse2.urlBazar;
                    }
                    Checks.checkNotNull(str2);
                    UiActions.openUrl(context, str2);
                }
                return;
            case 1:
                Checks.checkParameter(this.fragment, "this$0");
                ApkVersionResponse versionResponse3 = this.fragment.response;
                // Same guard as kind 0, applied to urlDirect.
                if (!(versionResponse3 == null || versionResponse3.urlDirect == null)) {
                    Context context2 = this.fragment.requireContext();
                    ApkVersionResponse versionResponse4 = this.fragment.response;
                    if (versionResponse4 != null) {
                        str2 = versionResponse4.urlDirect;
                    }
                    Checks.checkNotNull(str2);
                    UiActions.openUrl(context2, str2);
                }
                return;
            default:
                Checks.checkParameter(this.fragment, "this$0");
                this.fragment.dismiss();
                return;
        }
    }
}
