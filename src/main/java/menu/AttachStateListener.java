package menu;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * When the anchor leaves its window, the popup's layout listener and this listener are removed.
 */
public final class AttachStateListener implements View.OnAttachStateChangeListener {
    public final StandardMenuPopup popup;
    public final int kind;

    public AttachStateListener(StandardMenuPopup popup, int kind) {
        this.popup = popup;
        this.kind = kind;
    }

    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        StandardMenuPopup popup = this.popup;
        ViewTreeObserver observer = popup.viewTreeObserver;
        if (observer != null) {
            // a dead observer cannot remove listeners: the anchor's current one is fetched
            if (!observer.isAlive()) {
                popup.viewTreeObserver = view.getViewTreeObserver();
            }
            popup.viewTreeObserver.removeGlobalOnLayoutListener(popup.globalLayoutListener);
        }
        view.removeOnAttachStateChangeListener(this);
    }
}
