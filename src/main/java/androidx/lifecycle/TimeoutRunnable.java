package androidx.lifecycle;

import kotlin.jvm.functions.Function1;

/**
 * Runnable whose kind picks its action. Kind 1 invokes its target with "", the reply of a
 * timed-out OAID lookup.
 */
public final class TimeoutRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TimeoutRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 1) {
            ((Function1<Object, Object>) this.target).invoke("");
        }
    }
}
