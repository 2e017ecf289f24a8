package menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Base of the popups that show a MenuBuilder. It is the item-click listener of the popup's list:
 * a tap on an item makes that item's menu perform it.
 */
public abstract class MenuPopup implements AdapterView.OnItemClickListener {
    public Rect epicenterBounds;

    public abstract void show();

    public abstract void dismiss();

    public abstract boolean isShowing();

    public abstract ListView getListView();

    public abstract void setAnchorView(View view);

    public abstract void setForceShowIcon(boolean forceShowIcon);

    public abstract void setGravity(int gravity);

    public abstract void setHorizontalOffset(int offset);

    public abstract void setVerticalOffset(int offset);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setCallback(MenuPresenterCallback menuPresenterCallback);

    public abstract void updateMenuView();

    public abstract void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing);

    public abstract boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder);

    public abstract boolean flagActionItems();

    public abstract void onMenuModeChange(MenuBuilder menuBuilder);

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // the parent maps the position past any header view
        MenuItemImpl item = (MenuItemImpl) parent.getItemAtPosition(position);
        item.menu.performItemAction(item);
    }

    /**
     * The widest item view, measured without constraint, and never more than maxWidth.
     */
    public static int measureIndividualMenuWidth(ListAdapter adapter, Context context, int maxWidth) {
        int width = 0;
        View itemView = null;
        FrameLayout parent = new FrameLayout(context);
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            itemView = adapter.getView(i, itemView, parent);
            itemView.measure(spec, spec);
            width = Math.max(width, itemView.getMeasuredWidth());
        }
        return Math.min(width, maxWidth);
    }
}
