package com.qqdd.taojindaohang;

import java.util.ArrayList;
import java.util.List;

import reply.MethodResult;

/** Records each reply that a channel gives, as the Dart side would get it. */
public final class Reply implements MethodResult {
    public final List<Object> replies = new ArrayList<>();

    @Override
    public void success(Object result) {
        this.replies.add(result);
    }

    @Override
    public void error(String code, String message, Object details) {
        this.replies.add("error " + code);
    }

    @Override
    public void notImplemented() {
        this.replies.add("notImplemented");
    }
}
