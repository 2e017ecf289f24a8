package channel;

import java.util.Map;

/**
 * Stand-in for Flutter's method call, which no registry here serves: the method name that the
 * Dart side calls, and its arguments.
 */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    /** One argument from a map of them; null when there are none or the key is absent. */
    public final Object argument(String key) {
        return this.arguments == null ? null : ((Map<?, ?>) this.arguments).get(key);
    }
}
