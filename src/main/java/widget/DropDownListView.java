package widget;

import android.content.Context;
import android.widget.ListView;

/**
 * The list view of a ListPopup.
 */
public class DropDownListView extends ListView {
    public DropDownListView(Context context) {
        super(context);
    }
}
