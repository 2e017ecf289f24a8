package widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

/**
 * A popup window that shows a list as a drop-down of its anchor view.
 */
public class ListPopup {
    public final Context context;
    public final PopupWindow popupWindow;
    public DropDownListView listView;
    public ListAdapter adapter;
    public View anchorView;
    public int dropDownGravity;
    public int dropDownWidth;
    public int horizontalOffset;
    public int verticalOffset;
    public boolean hasVerticalOffset;
    public boolean overlapAnchor;
    public Rect epicenterBounds;
    public final Rect tempRect = new Rect();
    // the list's item-click listener
    public AdapterView.OnItemClickListener popupDismissListener;

    public ListPopup(Context context, int popupStyleAttr) {
        this.context = context;
        this.popupWindow = new PopupWindow(context, null, popupStyleAttr);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (this.listView != null) {
            this.listView.setAdapter(adapter);
        }
    }

    /**
     * The first call creates the list and makes it the window's content. Each call applies the
     * settings and shows the window, or updates it when it already shows.
     */
    public void show() {
        PopupWindow window = this.popupWindow;
        if (this.listView == null) {
            this.listView = new DropDownListView(this.context);
            this.listView.setAdapter(this.adapter);
            window.setContentView(this.listView);
        }
        this.listView.setOnItemClickListener(this.popupDismissListener);
        window.setWidth(this.dropDownWidth);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setOverlapAnchor(this.overlapAnchor);
        window.setEpicenterBounds(this.epicenterBounds);
        if (window.isShowing()) {
            window.update(this.anchorView, this.horizontalOffset, this.verticalOffset, this.dropDownWidth, -1);
        } else {
            window.showAsDropDown(this.anchorView, this.horizontalOffset, this.verticalOffset, this.dropDownGravity);
        }
    }

    public void dismiss() {
        this.popupWindow.dismiss();
    }
}
