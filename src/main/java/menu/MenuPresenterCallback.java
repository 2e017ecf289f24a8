package menu;

/**
 * Told when a menu shown by a popup closes or opens a sub menu.
 */
public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing);

    void onOpenSubMenu(MenuBuilder subMenu);
}
