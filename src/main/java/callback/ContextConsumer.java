package callback;

import kotlin.jvm.functions.Function1;

/**
 * Listener whose kind picks what it does with the value it receives. Kind 20 passes the OAID to
 * its target Function1.
 */
public final class ContextConsumer {
    public final int kind;
    public final Object target;

    public ContextConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void accept(String value) {
        if (this.kind == 20) {
            ((Function1<Object, Object>) this.target).invoke(value);
        }
    }
}
