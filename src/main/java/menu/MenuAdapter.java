/*
 * Maps list positions to the menu's visible items by filtering the item list afresh on each
 * getCount and getItem call, so rows follow visibility changes and additions with no cached copy
 * to refresh. getView then binds a row's title, enabled state and optional icon into a reused or
 * newly inflated view.
 */
package menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The rows of a popup: one for each visible item of the menu, inflated from the item layout.
 * Every item is an overflow item here, so overflowOnly changes nothing.
 */
public final class MenuAdapter extends BaseAdapter {
    public final MenuBuilder menu;
    public final LayoutInflater inflater;
    public final int itemLayout;
    /**
     * While false, every row hides its icon, even for items that have one.
     */
    public boolean forceShowIcon;

    public MenuAdapter(MenuBuilder menu, LayoutInflater inflater, boolean overflowOnly, int itemLayout) {
        this.menu = menu;
        this.inflater = inflater;
        this.itemLayout = itemLayout;
    }

    /**
     * Builds a new list on each call, so positions are indices into the filtered list: with items
     * A, hidden B and C, position 1 is C.
     */
    private ArrayList<MenuItemImpl> visibleItems() {
        ArrayList<MenuItemImpl> visible = new ArrayList<>();
        for (MenuItemImpl item : this.menu.items) {
            if (item.isVisible()) {
                visible.add(item);
            }
        }
        return visible;
    }

    @Override
    public int getCount() {
        return visibleItems().size();
    }

    @Override
    public MenuItemImpl getItem(int position) {
        return visibleItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as id, so an item's id shifts when an item above it is hidden.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : this.inflater.inflate(this.itemLayout, parent, false);
        MenuItemImpl item = getItem(position);
        TextView title = view.findViewById(android.R.id.title);
        title.setText(item.getTitle());
        title.setEnabled(item.isEnabled());
        ImageView icon = view.findViewById(android.R.id.icon);
        // An icon shows only when forceShowIcon is set and the item has a drawable; otherwise the
        // drawable is cleared and the view is GONE, so a recycled row keeps no earlier icon.
        boolean showIcon = this.forceShowIcon && item.getIcon() != null;
        icon.setImageDrawable(showIcon ? item.getIcon() : null);
        icon.setVisibility(showIcon ? View.VISIBLE : View.GONE);
        return view;
    }
}
