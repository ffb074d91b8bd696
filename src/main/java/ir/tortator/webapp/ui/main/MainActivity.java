/*
 * Runs the app's WebView screen. onCreate inflates the layout and binds the progress overlay, the
 * swipe-refresh layout and the WebView into mainBinding. It then configures the WebView, attaches
 * download, client, refresh and LiveData observers, may show an update dialog, and loads homeUrl
 * with the extra headers. loadWebsite, setProgressVisible and onKeyDown read mainBinding without
 * checking it, so they assume onCreate has completed. requestMissingPermissions and
 * onRequestPermissionsResult pair up through requestCode. onKeyDown maps the back key to WebView
 * history, with a press-again-to-exit step driven by backPressed.
 */
package ir.tortator.webapp.ui.main;

import app.binding.ViewBindingHolder;
import app.checks.Checks;
import app.util.UiActions;
import app.views.ViewLookup;

import app.ui.dialog.UpdateDialogFragment;
import app.ui.dialog.UpdateDialogHost;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ir.tortator.webapp.R;
import ir.tortator.webapp.model.ApkVersionResponse;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import livedata.AppLiveData;

import mainscreen.BackPressCoroutine;
import mainscreen.HandlerObserver;
import mainscreen.LiveDataHandler;
import mainscreen.MainWebViewClient;
import mainscreen.PermissionDialogListener;
import mainscreen.ViewModelInitializer;
import mainscreen.WebDownloadListener;

import refresh.RefreshListener;

public final class MainActivity extends AppCompatActivity implements UpdateDialogHost {
    public static final int defaultValue = 0;
    /**
     * This request code is shared by requestMissingPermissions and onRequestPermissionsResult;
     * results that carry any other code are ignored.
     */
    public final int requestCode;
    public ViewBindingHolder mainBinding;
    public String homeUrl = "https://webapp.example/";
    public boolean permissionRequested;
    /**
     * Set by the first back press that finds no WebView history. While it stays true, the next
     * such press finishes the activity.
     */
    public boolean backPressed;
    /**
     * The runtime permissions checked by requestMissingPermissions. From API 33 the list is empty,
     * so that method returns true at once; below API 33 it holds the two external-storage
     * permissions.
     */
    public final ArrayList permissions;
    /**
     * The extra HTTP headers passed to loadUrl by loadWebsite: the package name and version code
     * 26, kept in insertion order.
     */
    public final LinkedHashMap headers;
    /**
     * Built on the first getValue(); in onCreate that call happens when the LiveData observer is
     * attached.
     */
    public final Lazy viewModel;

    public MainActivity() {
        this.requestCode = 14;
        this.permissions = Build.VERSION.SDK_INT >= 33 ? new ArrayList() :
                new ArrayList(Arrays.asList(new String[]{
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                }));
        this.headers = new LinkedHashMap(2);
        // Copies the two header pairs into the map in array order.
        for (int i = 0; i < 2; i++) {
            Pair pair = new Pair[]{
                    new Pair("App-Package-name", "example.webapp"),
                    new Pair("App-Version", "" + 26)
            }[i];
            this.headers.put(pair.getFirst(), pair.getSecond());
        }
        this.viewModel = LazyKt.lazy(new ViewModelInitializer(this, 0));
    }

    /**
     * Returns true when every listed permission is already granted. Otherwise it starts a system
     * permission request and returns false, and the outcome arrives later in
     * onRequestPermissionsResult. A null entry throws NullPointerException.
     */
    public final boolean requestMissingPermissions() {
        int result;
        ArrayList missingPermissions = new ArrayList();
        for (String permission : (ArrayList<String>) permissions) {
            if (permission == null) {
                throw new NullPointerException("permission must be non-null");
            }
            // Below API 33, POST_NOTIFICATIONS is not checked through checkPermission. It counts
            // as granted only when notifications are enabled for the app.
            if (Build.VERSION.SDK_INT < 33
                    && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                boolean areNotificationsEnabled;
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
                if (Build.VERSION.SDK_INT >= 24) {
                    areNotificationsEnabled = notificationManager.areNotificationsEnabled();
                } else {
                    AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
                    ApplicationInfo applicationInfo = getApplicationInfo();
                    String packageName = getApplicationContext().getPackageName();
                    final int uid = applicationInfo.uid;
                    // Below API 24, the notification app-op is read by reflection on
                    // AppOpsManager. Any reflective or runtime failure counts as enabled, so on
                    // that path the permission is not reported missing.
                    try {
                        Class<?> cls = Class.forName(AppOpsManager.class.getName());
                        Class<Integer> intType = int.class;
                        Method checkOpNoThrowMethod = cls.getMethod("checkOpNoThrow", intType, intType, String.class);
                        Class<Integer> integerType = Integer.class;
                        Integer value = (Integer) cls.getDeclaredField("OP_POST_NOTIFICATION").get(integerType);
                        Object mode = checkOpNoThrowMethod.invoke(appOpsManager, value, Integer.valueOf(uid), packageName);
                        areNotificationsEnabled = ((Integer) integerType.cast(mode)).intValue() == AppOpsManager.MODE_ALLOWED;
                    } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException | InvocationTargetException | IllegalAccessException | RuntimeException e) {
                        areNotificationsEnabled = true;
                    }
                }
                result = areNotificationsEnabled ? PackageManager.PERMISSION_GRANTED
                        : PackageManager.PERMISSION_DENIED;
            } else {
                // Checks the permission for this process's pid and uid.
                result = checkPermission(permission, Process.myPid(), Process.myUid());
            }
            if (result != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
            }
        }
        if (!missingPermissions.isEmpty()) {
            String[] permissions = (String[]) missingPermissions.toArray(new String[0]);
            // Collects the indexes of POST_NOTIFICATIONS entries below API 33, since they cannot
            // be requested there. A null or empty entry throws IllegalArgumentException instead.
            HashSet notificationIndexes = new HashSet();
            for (int i = 0; i < permissions.length; i++) {
                if (TextUtils.isEmpty(permissions[i])) {
                    throw new IllegalArgumentException("Permission request for permissions " + Arrays.toString(permissions) + " must not contain null or empty values");
                } else if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(permissions[i], "android.permission.POST_NOTIFICATIONS")) {
                    notificationIndexes.add(Integer.valueOf(i));
                }
            }
            int size = notificationIndexes.size();
            String[] filteredPermissions = permissions;
            if (size > 0) {
                filteredPermissions = new String[(permissions.length - size)];
            }
            if (size > 0) {
                // When every missing entry is the notification one, nothing can be requested. The
                // method then returns false without starting a request; for example, below API 33
                // a missing list of just [POST_NOTIFICATIONS] has a size equal to its length.
                if (notificationIndexes.size() == permissions.length) {
                    return false;
                }
                int next = 0;
                // Copies the remaining entries in order; for example, [A, POST_NOTIFICATIONS, B]
                // becomes [A, B].
                for (int index = 0; index < permissions.length; index++) {
                    if (!notificationIndexes.contains(Integer.valueOf(index))) {
                        filteredPermissions[next] = permissions[index];
                        next++;
                    }
                }
            }
            // From API 23 the full missing array is passed; the filtered array is used only below
            // API 23.
            if (Build.VERSION.SDK_INT >= 23) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
            } else {
                ActivityCompat.requestPermissions(this, filteredPermissions, requestCode);
            }
            // false means a request was started and its result is pending.
            return false;
        }
        return true;
    }

    /**
     * Makes the WebView visible, then loads homeUrl with the extra headers; mainBinding must
     * already be set.
     */
    public final void loadWebsite() {
        WebView webView = (WebView) this.mainBinding.third;
        Checks.checkExpression(webView, "webView");
        UiActions.show(webView);
        ViewBindingHolder binding = mainBinding;
        ((WebView) binding.third).loadUrl(homeUrl, headers);
    }

    /**
     * true shows the progress overlay; false sets it to GONE, which also removes it from layout.
     */
    public final void setProgressVisible(boolean visible) {
        if (visible) {
            RelativeLayout layoutProgress = (RelativeLayout) this.mainBinding.first;
            Checks.checkExpression(layoutProgress, "layoutProgress");
            UiActions.show(layoutProgress);
        } else {
            this.mainBinding.first.setVisibility(View.GONE);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        RelativeLayout relativeLayout;

        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated without a parent. It becomes the content view only after all four required
        // views are found.
        View view = layoutInflater.inflate(R.layout.activity_main, null, false);
        // id tracks the id last looked up, so the exception at the end names the first required
        // view that is missing.
        int id = R.id.layoutProgress;

        // The lookups are nested. Each success moves id to the next required view, and any miss
        // drops through to the exception at the end of the method. progressBar must exist, but it
        // is not kept.
        RelativeLayout layout = (RelativeLayout) ViewLookup.findChild(view, R.id.layoutProgress);
        if (layout != null) {
            id = R.id.progressBar;
            if (ViewLookup.findChild(view, R.id.progressBar) != null) {
                id = R.id.swipeRefrech;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewLookup.findChild(view, R.id.swipeRefrech);
                if (swipeRefreshLayout != null) {
                    id = R.id.webView;
                    WebView webView = (WebView) ViewLookup.findChild(view, R.id.webView);
                    if (webView != null) {
                        // Slot first holds the progress layout, second the swipe-refresh layout
                        // and third the WebView. The other methods cast these slots back to those
                        // types.
                        this.mainBinding = new ViewBindingHolder(view, layout, swipeRefreshLayout, webView, 3);
                        setContentView(view);
                        ViewBindingHolder binding = this.mainBinding;
                        // These null checks run before each use of mainBinding. It was just
                        // assigned a new holder above, so none of them fires here.
                        if (binding == null) {
                            Checks.throwUninitialized("mainBinding");
                            throw null;
                        }
                        relativeLayout = (RelativeLayout) binding.first;
                        Checks.checkExpression(relativeLayout, "layoutProgress");
                        // The progress overlay is shown before loadWebsite starts the first load.
                        UiActions.show(relativeLayout);
                        ViewBindingHolder binding2 = this.mainBinding;
                        if (binding2 == null) {
                            Checks.throwUninitialized("mainBinding");
                            throw null;
                        }
                        WebSettings settings = ((WebView) binding2.third).getSettings();
                        settings.setJavaScriptEnabled(true);
                        settings.setAllowFileAccess(true);
                        settings.setDomStorageEnabled(true);
                        settings.setJavaScriptCanOpenWindowsAutomatically(true);
                        settings.supportMultipleWindows();
                        // Appends the same package name and version 26 that the headers map
                        // carries to the default user agent.
                        settings.setUserAgentString(settings.getUserAgentString() + " App-Package-Name/" + "example.webapp" + " App-Version/" + 26);
                        ViewBindingHolder binding3 = this.mainBinding;
                        if (binding3 == null) {
                            Checks.throwUninitialized("mainBinding");
                            throw null;
                        }
                        final WebDownloadListener downloadListener = new WebDownloadListener(this);
                        ((WebView) binding3.third).setDownloadListener(downloadListener);
                        ViewBindingHolder binding4 = this.mainBinding;
                        if (binding4 == null) {
                            Checks.throwUninitialized("mainBinding");
                            throw null;
                        }
                        MainWebViewClient viewClient = new MainWebViewClient(this);
                        ((WebView) binding4.third).setWebViewClient(viewClient);
                        ((AppLiveData) viewModel.getValue()).observe(this, new HandlerObserver(new LiveDataHandler(this)));
                        ViewBindingHolder binding5 = this.mainBinding;
                        if (binding5 == null) {
                            Checks.throwUninitialized("mainBinding");
                            throw null;
                        }
                        ((SwipeRefreshLayout) binding5.second).setOnRefreshListener(new RefreshListener(this));
                        Intent intent = getIntent();
                        Checks.checkExpression(intent, "getIntent(...)");
                        Parcelable parcelableExtra = null;
                        // API 33 provides the typed getParcelableExtra. Older versions use the
                        // untyped call and discard a value of any other type.
                        if (Build.VERSION.SDK_INT >= 33) {
                            parcelableExtra = intent.getParcelableExtra("update_data", ApkVersionResponse.class);
                        } else {
                            parcelableExtra = intent.getParcelableExtra("update_data");
                            if (!(parcelableExtra instanceof ApkVersionResponse)) {
                                parcelableExtra = null;
                            }
                        }
                        ApkVersionResponse apkVersionResponse = (ApkVersionResponse) parcelableExtra;
                        if (apkVersionResponse != null) {
                            String version = apkVersionResponse.version;
                            // Shows the dialog only when the version string parses to a number
                            // above the built-in 26. For example, "27" shows it, while "26" or a
                            // null version does not; a non-numeric string makes parseInt throw
                            // NumberFormatException.
                            if (version != null && Integer.parseInt(version) > 26) {
                                UpdateDialogFragment dialogAppUpdate = new UpdateDialogFragment();
                                Bundle args = new Bundle();
                                // The dialog receives the response as a Parcelable under the key
                                // "info".
                                args.putParcelable("info", apkVersionResponse);
                                dialogAppUpdate.setArguments(args);
                                String dialogTag = "UpdateAppTag";
                                dialogAppUpdate.show(getSupportFragmentManager(), dialogTag);
                            }
                        }
                        // Loads the page after setup, then returns so the missing-view exception
                        // below is skipped.
                        loadWebsite();
                        return;
                    }
                }
            }
        }
        // Reached only when a lookup returned null. The message names the view through the
        // resource name of the id last tried.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Handles only back-key ACTION_DOWN events; every other event goes to the superclass. When the
     * WebView has history, it goes back one page. Otherwise, the first press sets backPressed,
     * shows a toast and launches BackPressCoroutine, and a press while backPressed is true
     * finishes the activity. Each handled back event returns true.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        Checks.checkParameter(event, "event");
        if (event.getAction() != KeyEvent.ACTION_DOWN || keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean canGoBack = ((WebView) mainBinding.third).canGoBack();
        if (canGoBack) {
            ((WebView) mainBinding.third).goBack();
        } else {
            if (!backPressed) {
                backPressed = true;
                Toast.makeText(this, getString(R.string.press_back_again), Toast.LENGTH_LONG).show();
                // The activity's lifecycleScope, created and registered on first use.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
                // Runs on lifecycleScope, so the coroutine is cancelled when the activity is
                // destroyed.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackPressCoroutine(this, null));
            } else {
                finish();
            }
        }
        return true;
    }


    /**
     * Acts only on results for requestCode, and an empty grantResults array does nothing. At the
     * first denied result it walks the requested permissions. If any one needs no rationale, it
     * shows a toast, opens the app's system settings page and returns. Otherwise it shows a dialog
     * that cannot be cancelled, whose Ok button is handled by PermissionDialogListener.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Checks.checkParameter(permissions, "permissions");
        Checks.checkParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == this.requestCode) {
            boolean cancelled = true;
            if (grantResults.length != 0) {
                cancelled = false;
            }
            if (!cancelled) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        for (String permission : permissions) {
                            boolean showRationale = false;
                            // Below API 33, POST_NOTIFICATIONS keeps showRationale false, as does
                            // every permission below API 23, so those cases go straight to
                            // settings.
                            if (Build.VERSION.SDK_INT >= 33 || !TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                                }
                            }
                            if (!showRationale) {
                                Toast.makeText(this, "Go to Setting and Enable All Permission",Toast.LENGTH_LONG).show();
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                // The app details screen is chosen through a package: URI built
                                // from this app's package name.
                                Uri fromParts = Uri.parse("package:" + getPackageName());
                                intent.setData(fromParts);
                                startActivity(intent);
                                return;
                            }
                        }
                        PermissionDialogListener okListener = new PermissionDialogListener(this);
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("All Permission are Required for this app");
                        // Back presses and outside touches cannot dismiss the dialog; only the Ok
                        // button can.
                        builder.setCancelable(false);
                        builder.setPositiveButton("Ok", okListener);
                        builder.create().show();
                        return;
                    }
                }
                // Every result was granted, so nothing further happens.
                return;
            }
        }
    }

}
