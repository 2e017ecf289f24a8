package compat;

import java.lang.reflect.Field;

/**
 * Holds the reflected popup field that StandardMenuPopup reads; nothing sets it.
 */
public final class PopupFieldCache {
    public static Field popupField;
}
