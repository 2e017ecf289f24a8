/*
 * Answers platform method calls for a MainActivity, with kind choosing among three groups: kind 0
 * reads channel data, kind 1 reads the Android ID and OAID, and any other kind launches an APK
 * install. Each branch replies to the MethodResult with success, error or notImplemented. The OAID
 * branch replies through one-shot OnceResultCallback objects instead of answering directly.
 */
package bridge;

import channel.MethodCall;

import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;
import androidx.lifecycle.TimeoutRunnable;

import com.qqdd.taojindaohang.MainActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicBoolean;

import sdk.OaidHelper;

import callback.ContextConsumer;

import device.DeviceIdHelper;

import holder.OaidResultHolder;

import reply.MethodResult;

import handler.MethodCallHandler;

public final class PackageMethodHandler implements MethodCallHandler {
    public final int kind;
    public final MainActivity activity;

    public PackageMethodHandler(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override // handler.MethodCallHandler
    public final void onMethodCall(MethodCall methodCall, MethodResult methodResult) throws FileNotFoundException {
        switch (this.kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(methodCall, "call");
                String method = methodCall.method;
                MainActivity mainActivity = this.activity;
                if (Intrinsics.areEqual(method, "getChannel")) {
                    Intrinsics.checkNotNullParameter(mainActivity, "context");
                    // getChannel replies with only the "channel" entry of what readChannels
                    // returns, while getChannels replies with the whole result.
                    methodResult.success(OaidHelper.readChannels(mainActivity).get("channel"));
                } else if (Intrinsics.areEqual(method, "getChannels")) {
                    methodResult.success(OaidHelper.readChannels(mainActivity));
                } else {
                    methodResult.notImplemented();
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(methodCall, "call");
                String method = methodCall.method;
                MainActivity mainActivity = this.activity;
                if (Intrinsics.areEqual(method, "getAndroidId")) {
                    String androidId;
                    // Any failure reading the ID still replies with success and an empty string,
                    // so the caller never gets an error for this method.
                    try {
                        androidId = DeviceIdHelper.getAndroidId(mainActivity);
                    } catch (Exception ignored) {
                        androidId = "";
                    }
                    methodResult.success(androidId);
                } else if (Intrinsics.areEqual(method, "getOAID")) {
                    // The reply callback is shared by the delayed TimeoutRunnable and the OAID
                    // holder. Its AtomicBoolean lets only whichever of them invokes it first with
                    // a value reply to methodResult.
                    OnceResultCallback replyCallback = new OnceResultCallback(new AtomicBoolean(false), methodResult, 1);
                    // The delayed runnable is posted before the lookup starts, so it is already
                    // queued even if getOaid answers or throws at once.
                    mainActivity.handler.postDelayed(new TimeoutRunnable(1, replyCallback), mainActivity.timeoutMillis);
                    // oaidCallback has its own flag, so the OAID is cleaned and stored only once
                    // even if both the consumer and the catch below invoke it.
                    OnceResultCallback oaidCallback = new OnceResultCallback(new AtomicBoolean(false), new OaidResultHolder(replyCallback), 0);
                    try {
                        OaidHelper.getOaid(mainActivity.getApplicationContext(), new ContextConsumer(20, oaidCallback));
                    } catch (Exception ignored) {
                        // If starting the lookup throws, a null id is fed in, which
                        // OnceResultCallback turns into an empty string before storing it.
                        oaidCallback.invoke(null);
                    }
                } else {
                    methodResult.notImplemented();
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(methodCall, "call");
                if (Intrinsics.areEqual(methodCall.method, "install")) {
                    String path = (String) methodCall.argument("path");
                    // A missing "path" argument is reported with the code "invalid" before any
                    // file access.
                    if (path == null) {
                        methodResult.error("invalid", "缺少安装包路径", null);
                    } else {
                        MainActivity mainActivity = this.activity;
                        Intrinsics.checkNotNullParameter(mainActivity, "activity");
                        File file = new File(path);
                        if (!file.exists()) {
                            methodResult.error("missing", "安装包不存在", null);
                        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || mainActivity.getPackageManager().canRequestPackageInstalls()) {
                            try {
                                // The authority is the package name plus ".fileprovider" and must
                                // match a FileProvider declared for this app. getUriForFile throws
                                // for a file outside its configured paths, which the catch reports
                                // as install_failed.
                                Uri uri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".fileprovider", file);
                                Intent intent = new Intent("android.intent.action.VIEW");
                                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                // This grant gives the installer read access to the content URI.
                                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mainActivity.startActivity(intent);
                                // Success means only that the installer screen was started, not
                                // that the package was installed.
                                methodResult.success(Boolean.TRUE);
                            } catch (Exception e) {
                                methodResult.error("install_failed", e.getMessage(), null);
                            }
                        } else {
                            // ask the user to allow installs from this app first
                            Intent settingsIntent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES").setData(Uri.parse("package:" + mainActivity.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Intrinsics.checkNotNullExpressionValue(settingsIntent, "addFlags(...)");
                            mainActivity.startActivity(settingsIntent);
                            // The call ends with a "permission" error right after opening the
                            // settings screen, so the caller must call install again once access
                            // is granted.
                            methodResult.error("permission", "需要允许安装未知应用", null);
                        }
                    }
                } else {
                    methodResult.notImplemented();
                }
                break;
            }
        }
    }
}
