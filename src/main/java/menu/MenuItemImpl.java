/*
 * Holds one menu row's state. MenuAdapter reads its title, icon, visibility and enabled flag to
 * draw rows, and MenuBuilder.performItemAction reads enabled, subMenu and clickListener when the
 * row is tapped. The title, icon, visibility and enabled setters run changed(), which makes every
 * popup registered on the owning menu update its view; setting the click listener does not, since
 * it alters nothing shown.
 */
package menu;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.ActionProvider;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

/**
 * An item of a MenuBuilder. A setter that changes what shows tells the menu. Resource ids,
 * intents, shortcuts, check marks and action views are not part of these menus: their setters
 * change nothing.
 */
public final class MenuItemImpl implements MenuItem {
    /**
     * Set once; changes are reported here, and MenuPopup.onItemClick sends the tapped item to this
     * menu to be performed.
     */
    public final MenuBuilder menu;
    /**
     * Non-null only for items made by MenuBuilder.addSubMenu; a tap then opens this sub menu
     * instead of running clickListener.
     */
    public SubMenuBuilder subMenu;
    public CharSequence title;
    public Drawable icon;
    /**
     * Items start visible and enabled; hiding one drops it from the adapter's rows and from
     * hasVisibleItems.
     */
    public boolean visible = true;
    public boolean enabled = true;
    /**
     * Run by performItemAction before the menu closes; while null, a tap only closes the menu.
     */
    public MenuItem.OnMenuItemClickListener clickListener;

    public MenuItemImpl(MenuBuilder menu, CharSequence title) {
        this.menu = menu;
        this.title = title;
    }

    /**
     * Tells the presenters even when the new value equals the old one, then returns this so
     * setters can be chained.
     */
    private MenuItem changed() {
        this.menu.onItemsChanged();
        return this;
    }

    @Override public MenuItem setTitle(CharSequence title) { this.title = title; return changed(); }
    @Override public MenuItem setTitle(int title) { return this; }
    @Override public CharSequence getTitle() { return this.title; }
    @Override public MenuItem setTitleCondensed(CharSequence title) { return this; }
    /**
     * No separate condensed title is kept: the full title comes back.
     */
    @Override public CharSequence getTitleCondensed() { return this.title; }
    @Override public MenuItem setIcon(Drawable icon) { this.icon = icon; return changed(); }
    @Override public MenuItem setIcon(int iconRes) { return this; }
    @Override public Drawable getIcon() { return this.icon; }
    @Override public MenuItem setVisible(boolean visible) { this.visible = visible; return changed(); }
    @Override public boolean isVisible() { return this.visible; }
    @Override public MenuItem setEnabled(boolean enabled) { this.enabled = enabled; return changed(); }
    @Override public boolean isEnabled() { return this.enabled; }
    @Override public boolean hasSubMenu() { return this.subMenu != null; }
    // SubMenuBuilder is no android.view.SubMenu: the subMenu field holds it
    @Override public SubMenu getSubMenu() { return null; }
    @Override public MenuItem setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) { this.clickListener = listener; return this; }
    /**
     * Every item reports id, group and order 0, so none of them tells items apart; the adapter
     * goes by list position instead.
     */
    @Override public int getItemId() { return 0; }
    @Override public int getGroupId() { return 0; }
    @Override public int getOrder() { return 0; }
    @Override public MenuItem setIntent(Intent intent) { return this; }
    @Override public Intent getIntent() { return null; }
    @Override public MenuItem setShortcut(char numericChar, char alphaChar) { return this; }
    @Override public MenuItem setNumericShortcut(char numericChar) { return this; }
    @Override public char getNumericShortcut() { return 0; }
    @Override public MenuItem setAlphabeticShortcut(char alphaChar) { return this; }
    @Override public char getAlphabeticShortcut() { return 0; }
    @Override public MenuItem setCheckable(boolean checkable) { return this; }
    /**
     * Always false, whatever setCheckable or setChecked were given.
     */
    @Override public boolean isCheckable() { return false; }
    @Override public MenuItem setChecked(boolean checked) { return this; }
    @Override public boolean isChecked() { return false; }
    @Override public ContextMenu.ContextMenuInfo getMenuInfo() { return null; }
    @Override public void setShowAsAction(int actionEnum) { }
    @Override public MenuItem setShowAsActionFlags(int actionEnum) { return this; }
    @Override public MenuItem setActionView(View view) { return this; }
    @Override public MenuItem setActionView(int resId) { return this; }
    @Override public View getActionView() { return null; }
    @Override public MenuItem setActionProvider(ActionProvider actionProvider) { return this; }
    @Override public ActionProvider getActionProvider() { return null; }
    @Override public boolean expandActionView() { return false; }
    @Override public boolean collapseActionView() { return false; }
    @Override public boolean isActionViewExpanded() { return false; }
    @Override public MenuItem setOnActionExpandListener(MenuItem.OnActionExpandListener listener) { return this; }
}
