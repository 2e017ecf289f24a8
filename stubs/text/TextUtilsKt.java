package text;

import kotlin.text.StringsKt;

/** Stand-in for Kotlin's string helpers: hands on to kotlin-stdlib. */
public final class TextUtilsKt {
    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }
}
