package functions;

/** Stand-in for Kotlin's one-argument function type. */
public interface ResultFunction {
    Object invoke(Object value);
}
