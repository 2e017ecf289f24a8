package lang;

/** Stand-in for Kotlin's Unit: the one value that a function with no result returns. */
public final class UnitValue {
    public static final UnitValue unit = new UnitValue();

    private UnitValue() {
    }
}
