package ir.tortator.webapp.ui.main;

import C.k_2;

import N.l_2;

import app.ui.dialog.UpdateDialogFragment;
import app.ui.dialog.UpdateDialogHost;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.I;
import androidx.fragment.app.t_2;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.n_2;
import androidx.lifecycle.u_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.ybq.android.spinkit.SpinKitView;

import d1.c;
import d1.f_2;

import e1.a_2;
import e1.o_2;

import f.j_2;

import f1.i_2;

import ir.tortator.webapp.R;
import ir.tortator.webapp.model.ApkVersionResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicReference;

import l.f1_2;

import livedata.AppLiveData;

import mainscreen.BackPressCoroutine;
import mainscreen.HandlerObserver;
import mainscreen.LiveDataHandler;
import mainscreen.MainWebViewClient;
import mainscreen.PermissionDialogListener;
import mainscreen.ViewModelInitializer;
import mainscreen.WebDownloadListener;

import refresh.RefreshListener;

import v1.A_2;
import v1.b0_2;

/**
 * Hosts the WebView that loads homeUrl. It also handles storage permissions, back navigation and
 * an optional update dialog.
 */
public final class MainActivity extends j_2 implements UpdateDialogHost {
    public static final int defaultValue = 0;
    public final int requestCode;
    public l_2 mainBinding;
    public String homeUrl = "https://webapp.example/";
    public boolean permissionRequested;
    public boolean backPressed;
    public final ArrayList permissions;
    public final LinkedHashMap headers;
    public final f_2 viewModel;

    public MainActivity() {
        this.requestCode = 14;
        // On SDK 33 and above the list is empty, so nothing is ever requested. Below that it holds
        // the two storage permissions.
        this.permissions = Build.VERSION.SDK_INT >= 33 ? new ArrayList() :
                new ArrayList(new a_2(new String[]{
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                }, true));
        // These headers go only with the main loadUrl request. The LinkedHashMap keeps the two
        // pairs in insertion order.
        this.headers = new LinkedHashMap(o_2.g0(2));
        for (int i = 0; i < 2; i++) {
            c pair = new c[]{
                    new c("App-Package-name", "example.webapp"),
                    new c("App-Version", "" + 26)
            }[i];
            this.headers.put(pair.a, pair.b);
        }
        ViewModelInitializer initializer = new ViewModelInitializer(this, 0);
        this.viewModel = new f_2(initializer);
    }

    /**
     * Returns true only when nothing is missing. Otherwise it starts a request and returns false,
     * and the outcome arrives in onRequestPermissionsResult with requestCode.
     */
    public final boolean requestMissingPermissions() {
        int result;
        ArrayList missingPermissions = new ArrayList();
        for (String permission : (ArrayList<String>) permissions) {
            if (permission == null) {
                throw new NullPointerException("permission must be non-null");
            }
            // Below SDK 33, POST_NOTIFICATIONS is not a runtime permission, so its state is read
            // from notification settings instead.
            if (Build.VERSION.SDK_INT < 33
                    && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                boolean areNotificationsEnabled;
                C.l_2 notificationManager = new C.l_2(this);
                if (Build.VERSION.SDK_INT >= 24) {
                    areNotificationsEnabled = k_2.a(notificationManager.a);
                } else {
                    // Below SDK 24 the app-op is read by reflection. Any failure counts as
                    // enabled, so the entry is then not treated as missing.
                    final String str = "OP_POST_NOTIFICATION";
                    AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                    ApplicationInfo applicationInfo = getApplicationInfo();
                    String packageName = getApplicationContext().getPackageName();
                    final int i2 = applicationInfo.uid;
                    try {
                        Class<?> cls = Class.forName(AppOpsManager.class.getName());
                        Class<Integer> fieldType = int.class;
                        Method checkOpNoThrowMethod = cls.getMethod("checkOpNoThrow", fieldType, fieldType, String.class);
                        Class<Integer> fieldType2 = Integer.class;
                        Integer value = (Integer) cls.getDeclaredField(str).get(fieldType2);
                        Object invoke = checkOpNoThrowMethod.invoke(appOpsManager, value, Integer.valueOf(i2), packageName);
                        fieldType2 = Integer.class;
                        // checkOpNoThrow returns 0 for an allowed op.
                        areNotificationsEnabled = ((Integer) fieldType2.cast(invoke)).intValue() == 0;
                    } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                        areNotificationsEnabled = true;
                    }
                }
                // 0 and -1 match checkPermission's granted and denied values, so both paths share
                // the check below.
                result = areNotificationsEnabled ? 0 : -1;
            } else {
                result = checkPermission(permission, Process.myPid(), Process.myUid());
            }
            if (result != 0) {
                missingPermissions.add(permission);
            }
        }
        if (!missingPermissions.isEmpty()) {
            String[] permissions = (String[]) missingPermissions.toArray(new String[0]);
            // Collects the indexes of POST_NOTIFICATIONS below SDK 33, which are left out of the
            // filtered array.
            HashSet set = new HashSet();
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.isEmpty(permissions[i])) {
                    throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
                } else if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                    set.add(Integer.valueOf(i));
                }
            }
            int size = set.size();
            String[] stringArr = permissions;
            if (size > 0) {
                // Example: 3 missing entries, one of them notifications, give a filtered array of
                // length 2.
                stringArr = new String[(permissions.length - size)];
            }
            if (size > 0) {
                // If every missing entry is a notification entry, nothing can be requested and
                // false is returned.
                if (set.size() == permissions.length) {
                    return false;
                }
                int i2 = 0;
                for (int i3 = 0; i3 < permissions.length; i3++) {
                    if (!set.contains(Integer.valueOf(i3))) {
                        stringArr[i2] = permissions[i3];
                        i2++;
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= 23) {
                C.b_2.d(this, permissions, requestCode);
            } else {
                new Handler(Looper.getMainLooper()).post(new C.a_2(stringArr, this, requestCode, 0));
            }
            return false;
        }
        return true;
    }

    /**
     * Requires mainBinding, which onCreate sets before calling this.
     */
    public final void loadWebsite() {
        WebView webView = (WebView) this.mainBinding.d;
        n1.f_2.e(webView, "webView");
        Q.k_2.e0(webView);
        l_2 binding = mainBinding;
        ((WebView) binding.d).loadUrl(homeUrl, headers);
    }

    /**
     * Hiding uses GONE, so the overlay also gives up its layout space.
     */
    public final void setProgressVisible(boolean visible) {
        if (visible) {
            RelativeLayout layoutProgress = (RelativeLayout) this.mainBinding.b;
            n1.f_2.e(layoutProgress, "layoutProgress");
            Q.k_2.e0(layoutProgress);
        } else {
            ((RelativeLayout)this.mainBinding.b).setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        RelativeLayout relativeLayout;

        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) getLayoutInflater();
        View inflate = layoutInflater.inflate(R.layout.activity_main, null, false);
        // i tracks the id last looked up, so the exception at the end names the first required
        // view that is missing.
        int i = R.id.layoutProgress;

        RelativeLayout layout = (RelativeLayout) f1_2.d(inflate, R.id.layoutProgress);
        if (layout != null) {
            i = R.id.progressBar;
            if (((SpinKitView) f1_2.d(inflate, R.id.progressBar)) != null) {
                i = R.id.swipeRefrech;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) f1_2.d(inflate, R.id.swipeRefrech);
                if (swipeRefreshLayout != null) {
                    i = R.id.webView;
                    WebView webView = (WebView) f1_2.d(inflate, R.id.webView);
                    if (webView != null) {
                        this.mainBinding = new l_2((ConstraintLayout) inflate, layout, swipeRefreshLayout, webView, 3);
                        setContentView((ConstraintLayout) inflate);
                        l_2 binding = this.mainBinding;
                        if (binding == null) {
                            n1.f_2.j("mainBinding");
                            throw null;
                        }
                        relativeLayout = (RelativeLayout) binding.b;
                        n1.f_2.e(relativeLayout, "layoutProgress");
                        // The progress overlay is shown before the first page load.
                        Q.k_2.e0(relativeLayout);
                        l_2 binding2 = this.mainBinding;
                        if (binding2 == null) {
                            n1.f_2.j("mainBinding");
                            throw null;
                        }
                        WebSettings settings = ((WebView) binding2.d).getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setAllowFileAccess(true);
                        settings.setDomStorageEnabled(true);
                        settings.setJavaScriptCanOpenWindowsAutomatically(true);
                        settings.supportMultipleWindows();
                        // The user agent repeats the package name and version from the headers.
                        // Unlike those headers, it is sent on every request the WebView makes.
                        settings.setUserAgentString(settings.getUserAgentString() + " App-Package-Name/" + "example.webapp" + " App-Version/" + 26);
                        l_2 binding3 = this.mainBinding;
                        if (binding3 == null) {
                            n1.f_2.j("mainBinding");
                            throw null;
                        }
                        final WebDownloadListener downloadListener = new WebDownloadListener(this);
                        ((WebView) binding3.d).setDownloadListener(downloadListener);
                        l_2 binding4 = this.mainBinding;
                        if (binding4 == null) {
                            n1.f_2.j("mainBinding");
                            throw null;
                        }
                        MainWebViewClient viewClient = new MainWebViewClient(this);
                        ((WebView) binding4.d).setWebViewClient(viewClient);
                        ((AppLiveData) viewModel.a()).d(this, new HandlerObserver(new LiveDataHandler(this)));
                        l_2 binding5 = this.mainBinding;
                        if (binding5 == null) {
                            n1.f_2.j("mainBinding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) binding5.c).setOnRefreshListener(new RefreshListener(this));
                        Intent intent = getIntent();
                        n1.f_2.e(intent, "getIntent(...)");
                        Parcelable parcelableExtra = null;
                        // Update info comes from the "update_data" extra. Below SDK 33 a value of
                        // any other type is treated as absent.
                        if (Build.VERSION.SDK_INT >= 33) {
                            parcelableExtra = (Parcelable) O.d_2.f(intent);
                        } else {
                            parcelableExtra = intent.getParcelableExtra("update_data");
                            if (!(parcelableExtra instanceof ApkVersionResponse)) {
                                parcelableExtra = null;
                            }
                        }
                        ApkVersionResponse apkVersionResponse = (ApkVersionResponse) parcelableExtra;
                        if (apkVersionResponse != null) {
                            String str = apkVersionResponse.version;
                            // version must parse as an int, or NumberFormatException is thrown
                            // from onCreate. The dialog appears only when the version is above 26.
                            if (str != null && Integer.parseInt(str) > 26) {
                                UpdateDialogFragment dialogAppUpdate = new UpdateDialogFragment();
                                Bundle args = new Bundle();
                                args.putParcelable("info", apkVersionResponse);
                                dialogAppUpdate.F(args);
                                I childFragmentManager = ((t_2) this.s.b).d;
                                String dialogTag = "UpdateAppTag";
                                dialogAppUpdate.g0 = false;
                                dialogAppUpdate.h0 = true;
                                androidx.fragment.app.a_2 aVar = new androidx.fragment.app.a_2(childFragmentManager);
                                aVar.o = true;
                                aVar.e(0, dialogAppUpdate, dialogTag, 1);
                                aVar.d(false);
                            }
                        }
                        // The page loads whether or not the update dialog was added.
                        loadWebsite();
                        return;
                    }
                }
            }
        }
        // Reached only when a required view is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        n1.f_2.f(event, "event");
        // Only ACTION_DOWN (0) of KEYCODE_BACK (4) is handled here. Every other event goes to
        // super.
        if (event.getAction() != 0 || keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        boolean canGoBack = ((WebView) mainBinding.d).canGoBack();
        // WebView history is used first. The activity is left only when there is none.
        if (canGoBack) {
            ((WebView) mainBinding.d).goBack();
        } else {
            // With no history, the first press shows a toast and launches BackPressCoroutine. A
            // press while backPressed is still true finishes the activity.
            if (!backPressed) {
                backPressed = true;
                Toast.makeText(this, getString(2131755061),1).show();
                u_2 lifecycle = this.a;
                n1.f_2.f(lifecycle, "<this>");
                LifecycleCoroutineScopeImpl impl;
                // Get the lifecycle's coroutine scope, creating and registering it on first use.
                l1:
                while (true) {
                    AtomicReference scopeRef = lifecycle.a;
                    impl = (LifecycleCoroutineScopeImpl) scopeRef.get();
                    if (impl != null) {
                        break;
                    }
                    b0_2 job = new b0_2(null);
                    kotlinx.coroutines.scheduling.d_2 dispatcher = A_2.a;
                    i_2 context = Q.k_2.L(job, kotlinx.coroutines.internal.j_2.a.f);
                    impl = new LifecycleCoroutineScopeImpl(lifecycle, context);
                    do {
                        // compareAndSet lets only one caller install the scope. A caller that
                        // loses loops back and uses the stored one, and only the winner launches
                        // the n_2 block.
                        if (scopeRef.compareAndSet(null, impl)) {
                            kotlinx.coroutines.scheduling.d_2 dispatcher2 = A_2.a;
                            v1.u_2.g(impl, kotlinx.coroutines.internal.j_2.a.f, new n_2(impl, null), 2);
                            break l1;
                        }
                    } while (scopeRef.get() == null);
                }
                v1.u_2.g(impl, null, new BackPressCoroutine(this, null), 3);
            } else {
                finish();
            }
        }
        return true;
    }


    @Override
    public final void onRequestPermissionsResult(int i, String[] permissions, int[] grantResults) {
        n1.f_2.f(permissions, "permissions");
        n1.f_2.f(grantResults, "grantResults");
        super.onRequestPermissionsResult(i, permissions, grantResults);
        // Results for other request codes are only passed to super.
        if (i == requestCode) {
            boolean z = true;
            // An empty grantResults, as when the request is cancelled, does nothing.
            if (grantResults.length != 0) {
                z = false;
            }
            if (!z) {
                // On the first denied result, every requested permission is examined, and the
                // handler returns after one outcome.
                for (int i2 : grantResults) {
                    if (i2 != 0) {
                        for (String permission : permissions) {
                            boolean showRationale = false;
                            // Notification entries below SDK 33, and every entry below SDK 23,
                            // keep showRationale false. They therefore lead to the settings
                            // screen.
                            if (Build.VERSION.SDK_INT >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                                if (Build.VERSION.SDK_INT >= 32) {
                                    showRationale = C.b_2.g(this, permission);
                                } else if (Build.VERSION.SDK_INT == 31) {
                                    showRationale = C.b_2.f(this, permission);
                                } else if (Build.VERSION.SDK_INT >= 23) {
                                    showRationale = C.b_2.e(this, permission);
                                }
                            }
                            // A permission with no rationale to show sends the user to this app's
                            // settings page.
                            if (!showRationale) {
                                Toast.makeText(this, "Go to Setting and Enable All Permission",Toast.LENGTH_LONG).show();
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                Uri fromParts = Uri.parse("package:" + getPackageName());
                                intent.setData(fromParts);
                                startActivity(intent);
                                return;
                            }
                        }
                        // If every permission can show a rationale, an alert with an Ok button is
                        // shown instead.
                        PermissionDialogListener okListener = new PermissionDialogListener(this);
                        C0.b_2 builder = new C0.b_2(this);
                        f.d_2 params = (f.d_2) builder.b;
                        params.f = "All Permission are Required for this app";
                        params.i = false;
                        params.g = "Ok";
                        params.h = okListener;
                        builder.b().show();
                        return;
                    }
                }
                return;
            }
        }
    }

}
