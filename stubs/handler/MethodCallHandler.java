package handler;

import channel.MethodCall;

import reply.MethodResult;

/** Stand-in for Flutter's method call handler: answers the calls on one method channel. */
public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result) throws Exception;
}
