package menu;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * While the popup shows, it follows its anchor: dismissed when the anchor is no longer shown,
 * shown again (which updates the window) otherwise.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final StandardMenuPopup popup;
    public final int kind;

    public GlobalLayoutListener(StandardMenuPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public final void onGlobalLayout() {
        StandardMenuPopup popup = this.popup;
        if (popup.isShowing()) {
            View anchor = popup.shownAnchor;
            if (!anchor.isShown()) {
                popup.dismiss();
            } else {
                popup.listPopup.show();
            }
        }
    }
}
