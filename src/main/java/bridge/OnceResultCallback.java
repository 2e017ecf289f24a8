/*
 * Runs as a one-shot Kotlin callback: a shared AtomicBoolean lets only the first accepted
 * invocation act, and later ones just return Unit. Kind 0 cleans an OAID string and stores it in
 * an OaidResultHolder. Any other kind forwards a string to a MethodResult as success.
 */
package bridge;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.atomic.AtomicBoolean;

import holder.OaidResultHolder;

import reply.MethodResult;

public final class OnceResultCallback implements Function1<Object, Object> {
    public final int kind;
    public final AtomicBoolean called;
    public final Object target;

    public OnceResultCallback(AtomicBoolean called, Object target, int kind) {
        this.kind = kind;
        this.called = called;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object result) {
        Unit unit;
        switch (this.kind) {
            case 0:
                String oaid = (String) result;
                unit = Unit.INSTANCE;
                OaidResultHolder holder = (OaidResultHolder) this.target;
                if (this.called.compareAndSet(false, true)) {
                    // A null id becomes an empty string, and surrounding whitespace is stripped,
                    // so " ab12 " becomes "ab12".
                    String trimmed = oaid != null ? StringsKt.trim((CharSequence) oaid).toString() : "";
                    // an id made only of '0' and '-' counts as missing
                    String accepted = "";
                    // For example "0000-0000" finds no other character and stays rejected as "",
                    // while "00a1" stops at 'a' and is kept whole. An empty trimmed string skips
                    // the loop.
                    if (trimmed.length() != 0) {
                        for (int i = 0; i < trimmed.length(); i++) {
                            char c = trimmed.charAt(i);
                            if (c != '0' && c != '-') {
                                accepted = trimmed;
                                break;
                            }
                        }
                    }
                    holder.setOaid(accepted);
                    break;
                }
                break;
            default:
                String value = (String) result;
                unit = Unit.INSTANCE;
                // The null check runs before compareAndSet, so a null value throws without using
                // up the one allowed call.
                Intrinsics.checkNotNullParameter(value, "value");
                // Only the first non-null value reaches success; any later value is dropped
                // without a reply.
                if (this.called.compareAndSet(false, true)) {
                    ((MethodResult) this.target).success(value);
                    break;
                }
                break;
        }
        return unit;
    }
}
