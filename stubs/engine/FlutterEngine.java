package engine;

import channel.MethodCall;

import handler.MethodCallHandler;

import java.util.HashMap;
import java.util.Map;

import reply.MethodResult;

/**
 * Stand-in for the Flutter engine that hosts the app's Dart side, which is not rebuilt here. It
 * keeps the handler registered for each method channel name and delivers a call from the Dart
 * side to that channel's handler.
 */
public final class FlutterEngine {
    private final Map<String, MethodCallHandler> handlers = new HashMap<>();

    public final void setMethodCallHandler(String channel, MethodCallHandler handler) {
        this.handlers.put(channel, handler);
    }

    /** A channel with no handler answers notImplemented; a handler that throws answers an error. */
    public final void invokeMethod(String channel, MethodCall call, MethodResult result) {
        MethodCallHandler handler = this.handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return;
        }
        try {
            handler.onMethodCall(call, result);
        } catch (Exception e) {
            result.error("error", e.getMessage(), null);
        }
    }
}
