package widget;

import android.content.Context;

/**
 * The ListPopup that StandardMenuPopup shows its menu in.
 */
public class PopupWindowWrapper extends ListPopup {
    public PopupWindowWrapper(Context context, int popupStyleAttr) {
        super(context, popupStyleAttr);
    }
}
