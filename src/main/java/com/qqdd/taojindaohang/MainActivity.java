package com.qqdd.taojindaohang;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import bridge.PackageMethodHandler;

import engine.FlutterEngine;

/**
 * The app's start: registers the method handlers on the channels that the Dart side calls.
 */
public class MainActivity extends Activity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    // how long getOAID waits for the OAID service before it answers ""
    public final long timeoutMillis = 3000;
    public final FlutterEngine engine = new FlutterEngine();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.engine.setMethodCallHandler("com.qqdd.taojindaohang/channel", new PackageMethodHandler(this, 0));
        this.engine.setMethodCallHandler("com.qqdd.taojindaohang/device", new PackageMethodHandler(this, 1));
        this.engine.setMethodCallHandler("com.qqdd.taojindaohang/install", new PackageMethodHandler(this, 2));
    }
}
