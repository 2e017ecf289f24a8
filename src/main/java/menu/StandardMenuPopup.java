/*
 * Shows a MenuBuilder's items as one drop-down list anchored to a view, acting as that menu's
 * presenter and popup. show wires the anchor's layout and attach listeners, measures and caches
 * the content width, and shows the list popup. onDismiss undoes those registrations and closes the
 * menu. Dismissal sets a flag that makes isShowing false and show throw, so each instance is shown
 * once. Selecting a submenu hands off to a new SubMenuPopupHelper, placed from this popup's
 * offsets and gravity, and passes the dismiss listener along to it.
 */
package menu;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.qqdd.taojindaohang.R;

import widget.DropDownListView;
import widget.ListPopup;
import widget.PopupWindowWrapper;

public final class StandardMenuPopup extends MenuPopup implements PopupWindow.OnDismissListener, View.OnKeyListener {
    public final MenuAdapter adapter;
    public final AttachStateListener attachStateListener;
    /**
     * contentWidth is valid only while hasContentWidth is true; updateMenuView clears the flag so
     * the next show measures again.
     */
    public int contentWidth;
    public final Context context;
    /**
     * Set by onDismiss and never cleared, so after one dismissal show throws and isShowing reports
     * false.
     */
    public boolean dismissed;
    public PopupWindow.OnDismissListener dismissListener;
    public int dropDownGravity;
    public final GlobalLayoutListener globalLayoutListener;
    public boolean hasContentWidth;
    public final PopupWindowWrapper listPopup;
    public final int maxContentWidth;
    public final MenuBuilder menu;
    public final boolean overflowOnly;
    public final int popupStyleAttr;
    public MenuPresenterCallback presenterCallback;
    public boolean showTitle;
    /**
     * shownAnchor is the anchor captured by show. anchorView may later change through
     * setAnchorView without touching the listeners registered on shownAnchor.
     */
    public View shownAnchor;
    public ViewTreeObserver viewTreeObserver;
    public View anchorView;

    public StandardMenuPopup(Context context, MenuBuilder menuBuilder, View anchorView, int popupStyleAttr, boolean overflowOnly) {
        this.globalLayoutListener = new GlobalLayoutListener(this, 1);
        this.attachStateListener = new AttachStateListener(this, 1);
        this.dropDownGravity = 0;
        this.context = context;
        this.menu = menuBuilder;
        this.overflowOnly = overflowOnly;
        this.adapter = new MenuAdapter(menuBuilder, LayoutInflater.from(context), overflowOnly, R.layout.menu_item);
        this.popupStyleAttr = popupStyleAttr;
        Resources resources = context.getResources();
        // The width cap is half the screen width but no less than the dimension resource; for a
        // 1080-pixel screen and a 320-pixel minimum it is max(540, 320) = 540.
        this.maxContentWidth = Math.max(resources.getDisplayMetrics().widthPixels / 2, resources.getDimensionPixelSize(R.dimen.menu_width_cap_min));
        this.anchorView = anchorView;
        this.listPopup = new PopupWindowWrapper(context, popupStyleAttr);
        menuBuilder.addMenuPresenter(this, context);
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        // Close events for any other menu are ignored. For its own menu, the popup dismisses
        // itself before the callback is told.
        if (menuBuilder != this.menu) {
            return;
        }
        dismiss();
        MenuPresenterCallback menuPresenterCallback = this.presenterCallback;
        if (menuPresenterCallback != null) {
            menuPresenterCallback.onCloseMenu(menuBuilder, allMenusAreClosing);
        }
    }

    @Override
    public final boolean flagActionItems() {
        return false;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    @Override
    public final void show() {
        View anchor;
        if (isShowing()) {
            return;
        }
        // A popup that has been dismissed once cannot be shown again, and an anchor is required.
        if (this.dismissed || (anchor = this.anchorView) == null) {
            throw new IllegalStateException("StandardMenuPopup cannot be used without an anchor");
        }
        this.shownAnchor = anchor;
        ListPopup listPopup = this.listPopup;
        listPopup.popupWindow.setOnDismissListener(this);
        listPopup.popupDismissListener = this;
        listPopup.overlapAnchor = true;
        listPopup.popupWindow.setFocusable(true);
        View shown = this.shownAnchor;
        // The global layout listener is added only when no observer is held yet, which avoids
        // registering it twice. The observer is kept so onDismiss can remove the listener.
        boolean firstObserver = this.viewTreeObserver == null;
        ViewTreeObserver observer = shown.getViewTreeObserver();
        this.viewTreeObserver = observer;
        if (firstObserver) {
            observer.addOnGlobalLayoutListener(this.globalLayoutListener);
        }
        shown.addOnAttachStateChangeListener(this.attachStateListener);
        listPopup.anchorView = shown;
        listPopup.dropDownGravity = this.dropDownGravity;
        Context context = this.context;
        MenuAdapter menuAdapter = this.adapter;
        // Measuring walks the adapter's items, so the result is reused until updateMenuView resets
        // hasContentWidth.
        if (!this.hasContentWidth) {
            this.contentWidth = MenuPopup.measureIndividualMenuWidth(menuAdapter, context, this.maxContentWidth);
            this.hasContentWidth = true;
        }
        int width = this.contentWidth;
        Rect padding = listPopup.tempRect;
        Drawable background = listPopup.popupWindow.getBackground();
        if (background != null) {
            // the popup width includes the background's horizontal padding
            background.getPadding(padding);
            // With a contentWidth of 400 and 8-pixel left and right padding, the drop-down width
            // is 416.
            listPopup.dropDownWidth = padding.left + padding.right + width;
        } else {
            listPopup.dropDownWidth = width;
        }
        listPopup.popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        Rect rect = this.epicenterBounds;
        // The epicenter is copied, so later changes to this popup's rect do not affect the list
        // popup's bounds.
        listPopup.epicenterBounds = rect != null ? new Rect(rect) : null;
        // After this first show the list view is read to attach the key listener and the optional
        // header. The adapter is set afterwards, and show is called again to display it.
        listPopup.show();
        DropDownListView dropDownListView = listPopup.listView;
        dropDownListView.setOnKeyListener(this);
        // The header is a disabled, non-selectable row holding the menu's header title, added only
        // when showTitle is set and a title exists.
        if (this.showTitle && this.menu.headerTitle != null) {
            View header = LayoutInflater.from(context).inflate(R.layout.menu_header, dropDownListView, false);
            TextView textView = header.findViewById(android.R.id.title);
            if (textView != null) {
                textView.setText(this.menu.headerTitle);
            }
            header.setEnabled(false);
            dropDownListView.addHeaderView(header, null, false);
        }
        listPopup.setAdapter(menuAdapter);
        listPopup.show();
    }

    @Override
    public final void setCallback(MenuPresenterCallback menuPresenterCallback) {
        this.presenterCallback = menuPresenterCallback;
    }

    @Override
    public final void updateMenuView() {
        // Only the cached width is cleared; an open popup keeps its width until a later show
        // measures again.
        this.hasContentWidth = false;
        MenuAdapter menuAdapter = this.adapter;
        if (menuAdapter != null) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final ListView getListView() {
        return this.listPopup.listView;
    }

    @Override
    public final void setAnchorView(View view) {
        this.anchorView = view;
    }

    @Override
    public final void dismiss() {
        // Cleanup happens in onDismiss, which the popup window calls because show registered this
        // object as its dismiss listener.
        if (isShowing()) {
            this.listPopup.dismiss();
        }
    }

    @Override
    public final void setForceShowIcon(boolean forceShowIcon) {
        this.adapter.forceShowIcon = forceShowIcon;
    }

    @Override
    public final void setGravity(int gravity) {
        this.dropDownGravity = gravity;
    }

    @Override
    public final void setHorizontalOffset(int offset) {
        this.listPopup.horizontalOffset = offset;
    }

    @Override
    public final void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
    }

    @Override
    public final void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    @Override
    public final void setVerticalOffset(int offset) {
        ListPopup listPopup = this.listPopup;
        listPopup.verticalOffset = offset;
        // The flag tells onSubMenuSelected to use this offset; without it the submenu gets a
        // vertical offset of 0.
        listPopup.hasVerticalOffset = true;
    }

    @Override
    public final boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder) {
        // A submenu with no visible items is not opened, and the selection is reported as
        // unhandled.
        if (!subMenuBuilder.hasVisibleItems()) {
            return false;
        }
        View anchor = this.shownAnchor;
        int styleAttr = this.popupStyleAttr;
        Context context = this.context;
        boolean overflow = this.overflowOnly;
        // The submenu is anchored to shownAnchor, the view this popup was last shown on, and keeps
        // the same style and overflow mode.
        SubMenuPopupHelper subMenuPopupHelper = new SubMenuPopupHelper(context, subMenuBuilder, anchor, overflow, styleAttr, 0);
        MenuPresenterCallback menuPresenterCallback = this.presenterCallback;
        subMenuPopupHelper.callback = menuPresenterCallback;
        MenuPopup menuPopup = subMenuPopupHelper.popup;
        boolean hasIcon = false;
        if (menuPopup != null) {
            menuPopup.setCallback(menuPresenterCallback);
        }
        int size = subMenuBuilder.items.size();
        // Icons are forced on in the submenu when any visible item has an icon; the loop stops at
        // the first such item.
        for (int index = 0; index < size; index++) {
            MenuItem item = subMenuBuilder.getItem(index);
            if (item.isVisible() && item.getIcon() != null) {
                hasIcon = true;
                break;
            }
        }
        subMenuPopupHelper.forceShowIcon = hasIcon;
        MenuPopup popup = subMenuPopupHelper.popup;
        if (popup != null) {
            popup.setForceShowIcon(hasIcon);
        }
        // The dismiss listener moves to the submenu helper and is cleared here, so onDismiss of
        // this popup no longer calls it.
        subMenuPopupHelper.dismissListener = this.dismissListener;
        this.dismissListener = null;
        this.menu.close(false);
        ListPopup listPopup = this.listPopup;
        int horizontalOffset = listPopup.horizontalOffset;
        int verticalOffset = !listPopup.hasVerticalOffset ? 0 : listPopup.verticalOffset;
        // right-aligned gravity: shift the sub menu past the anchor's width
        if ((Gravity.getAbsoluteGravity(this.dropDownGravity, this.anchorView.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            // With a horizontal offset of 10 and a 200-pixel-wide anchor, a right-gravity submenu
            // is placed at 210. The gravity test and width use anchorView, not shownAnchor.
            horizontalOffset += this.anchorView.getWidth();
        }
        // If the helper cannot show by itself and has no anchor, the submenu is not opened and
        // false is returned. Otherwise it is shown at the computed offsets.
        if (!subMenuPopupHelper.tryShow()) {
            if (subMenuPopupHelper.anchorView == null) {
                return false;
            }
            subMenuPopupHelper.show(horizontalOffset, verticalOffset, true, true);
        }
        MenuPresenterCallback callback = this.presenterCallback;
        if (callback != null) {
            // The callback hears of the submenu only after it has been shown.
            callback.onOpenSubMenu(subMenuBuilder);
        }
        return true;
    }

    @Override
    public final boolean isShowing() {
        // The dismissed flag is checked first, so a dismissed popup never reports showing,
        // whatever the window state says.
        return !this.dismissed && this.listPopup.popupWindow.isShowing();
    }

    @Override // android.widget.PopupWindow.OnDismissListener
    public final void onDismiss() {
        // The instance is marked as used up before the menu is closed and the listeners are
        // removed.
        this.dismissed = true;
        this.menu.close(true);
        ViewTreeObserver viewTreeObserver = this.viewTreeObserver;
        if (viewTreeObserver != null) {
            // A ViewTreeObserver that is no longer alive throws when listeners are removed from
            // it, so a fresh one is taken from the anchor first.
            if (!viewTreeObserver.isAlive()) {
                this.viewTreeObserver = this.shownAnchor.getViewTreeObserver();
            }
            this.viewTreeObserver.removeGlobalOnLayoutListener(this.globalLayoutListener);
            this.viewTreeObserver = null;
        }
        // This pairs with the attach listener added in show, and shownAnchor is set there, so
        // onDismiss relies on show having run.
        this.shownAnchor.removeOnAttachStateChangeListener(this.attachStateListener);
        PopupWindow.OnDismissListener onDismissListener = this.dismissListener;
        if (onDismissListener != null) {
            // The outer listener is told last, after this popup's registrations are gone. It is
            // null if a submenu took it over.
            onDismissListener.onDismiss();
        }
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // dismiss when the menu key is released
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_MENU) {
            // Every other key, and the key-down half of the menu key, is left to the list view.
            return false;
        }
        dismiss();
        return true;
    }
}
