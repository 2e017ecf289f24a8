/*
 * Wraps one StandardMenuPopup for a sub menu. Callers set the callback, forceShowIcon and
 * dismissListener fields first; show copies them onto the popup just before showing, so a later
 * field change takes effect only with another show.
 */
package menu;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Shows a sub menu in a StandardMenuPopup of its own.
 */
public final class SubMenuPopupHelper {
    public final MenuPopup popup;
    public View anchorView;
    public MenuPresenterCallback callback;
    public boolean forceShowIcon;
    public PopupWindow.OnDismissListener dismissListener;

    public SubMenuPopupHelper(Context context, MenuBuilder menuBuilder, View anchor, boolean overflowOnly, int popupStyleAttr, int popupStyleRes) {
        this.anchorView = anchor;
        this.popup = new StandardMenuPopup(context, menuBuilder, anchor, popupStyleAttr, overflowOnly);
    }

    /** True only when the popup already shows. */
    public final boolean tryShow() {
        // Shows nothing itself: a caller that gets false must call show.
        return this.popup.isShowing();
    }

    public final void show(int x, int y, boolean useOffsets, boolean showTitle) {
        MenuPopup popup = this.popup;
        // Without useOffsets, x and y are ignored and the popup keeps the offsets it already had.
        if (useOffsets) {
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
        }
        popup.setShowTitle(showTitle);
        popup.setCallback(this.callback);
        popup.setForceShowIcon(this.forceShowIcon);
        popup.setOnDismissListener(this.dismissListener);
        popup.show();
    }
}
