package menu;

import android.content.Context;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * A menu: its items in order, and the popups that show it.
 */
public class MenuBuilder {
    public CharSequence headerTitle;
    public final ArrayList<MenuItemImpl> items = new ArrayList<>();
    public final ArrayList<MenuPopup> presenters = new ArrayList<>();
    public boolean closing;

    public MenuItemImpl add(CharSequence title) {
        MenuItemImpl item = new MenuItemImpl(this, title);
        this.items.add(item);
        onItemsChanged();
        return item;
    }

    /** Adds an item with the title that opens a sub menu; the sub menu's header shows the title. */
    public SubMenuBuilder addSubMenu(CharSequence title) {
        MenuItemImpl item = add(title);
        item.subMenu = new SubMenuBuilder();
        item.subMenu.headerTitle = title;
        return item.subMenu;
    }

    public MenuItem getItem(int index) {
        return this.items.get(index);
    }

    public boolean hasVisibleItems() {
        for (MenuItemImpl item : this.items) {
            if (item.isVisible()) {
                return true;
            }
        }
        return false;
    }

    public void addMenuPresenter(MenuPopup presenter, Context context) {
        this.presenters.add(presenter);
    }

    /**
     * A popup's onDismiss closes its menu again while the menu is closing: that inner call is
     * ignored, so each presenter hears of one close.
     */
    public void close(boolean allMenusAreClosing) {
        if (this.closing) {
            return;
        }
        this.closing = true;
        for (MenuPopup presenter : new ArrayList<>(this.presenters)) {
            presenter.onCloseMenu(this, allMenusAreClosing);
        }
        this.closing = false;
    }

    public void onItemsChanged() {
        for (MenuPopup presenter : this.presenters) {
            presenter.updateMenuView();
        }
    }

    /**
     * A disabled item does nothing. An item with a sub menu opens it in the presenters, and closes
     * the menu when none did. Any other item runs its click listener, then closes the menu.
     */
    public boolean performItemAction(MenuItemImpl item) {
        if (!item.isEnabled()) {
            return false;
        }
        if (item.subMenu != null) {
            boolean opened = false;
            for (MenuPopup presenter : new ArrayList<>(this.presenters)) {
                opened |= presenter.onSubMenuSelected(item.subMenu);
            }
            if (!opened) {
                close(true);
            }
            return opened;
        }
        MenuItem.OnMenuItemClickListener listener = item.clickListener;
        if (listener != null) {
            listener.onMenuItemClick(item);
        }
        close(true);
        return true;
    }
}
