package reply;

/** Stand-in for Flutter's method result: the reply that goes back to the Dart side. */
public interface MethodResult {
    void success(Object result);

    void error(String code, String message, Object details);

    void notImplemented();
}
