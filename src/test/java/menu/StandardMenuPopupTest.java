/*
 * Shows a StandardMenuPopup over a TextView anchor in a Robolectric activity, with this test as
 * its MenuPresenterCallback and a dismiss listener, and records in order the clicks, dismissals,
 * closes and sub-menu opens. Each step idles the main looper so posted work has run before the
 * assertions.
 */
package menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qqdd.taojindaohang.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StandardMenuPopupTest implements MenuPresenterCallback {
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final View anchor = new TextView(this.activity);
    private final MenuBuilder menu = new MenuBuilder();
    private final List<String> events = new ArrayList<>();

    @Override
    public void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        this.events.add("close " + allMenusAreClosing);
    }

    @Override
    public void onOpenSubMenu(MenuBuilder subMenu) {
        this.events.add("open " + subMenu.headerTitle);
    }

    /**
     * The anchor becomes the activity's content so it is attached and shown, which the popup's
     * layout listener checks.
     */
    private StandardMenuPopup show(boolean showTitle) {
        this.activity.setContentView(this.anchor);
        StandardMenuPopup popup = new StandardMenuPopup(this.activity, this.menu, this.anchor, 0, false);
        popup.setCallback(this);
        popup.setShowTitle(showTitle);
        popup.setOnDismissListener(() -> this.events.add("dismiss"));
        popup.show();
        shadowOf(Looper.getMainLooper()).idle();
        return popup;
    }

    private void tap(ListView list, int position) {
        // The position is also passed as id; it counts the header row when a title is shown.
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheItemsAndRunsTheTappedOne() {
        this.menu.headerTitle = "Header";
        this.menu.add("Copy");
        this.menu.add("Paste").setOnMenuItemClickListener(item -> this.events.add("clicked " + item.getTitle()));
        this.menu.add("A much longer title");
        StandardMenuPopup popup = show(true);
        ListView list = popup.getListView();
        // Three items plus the header row give four rows; the header is disabled so it cannot be
        // tapped.
        assertEquals(4, list.getCount());
        assertEquals("Header", ((TextView) list.getChildAt(0).findViewById(android.R.id.title)).getText().toString());
        assertFalse(list.getAdapter().isEnabled(0));
        // The window is as wide as the widest measured row, here the longest title, since no upper
        // limit applies.
        int widest = MenuPopup.measureIndividualMenuWidth(popup.adapter, this.activity, Integer.MAX_VALUE);
        assertEquals(widest, popup.listPopup.popupWindow.getWidth());
        // The new item reaches the open popup through onItemsChanged, so the count grows to five
        // without showing again.
        this.menu.add("Added");
        assertEquals(5, list.getCount());
        this.menu.items.get(0).setEnabled(false);
        // Position 1 is Copy, now disabled, so the tap does nothing and the popup stays open;
        // position 2 is Paste.
        tap(list, 1);
        assertTrue(popup.isShowing());
        tap(list, 2);
        // The click listener runs first, then the dismiss listener, and only then does the
        // callback hear of the close.
        assertEquals(List.of("clicked Paste", "dismiss", "close true"), this.events);
        assertFalse(popup.isShowing());
        assertThrows(IllegalStateException.class, popup::show);
    }

    @Test
    public void tappingASubMenuItemOpensTheSubMenuInItsOwnPopup() {
        this.menu.add("Copy");
        SubMenuBuilder share = this.menu.addSubMenu("Share");
        share.add("Mail");
        StandardMenuPopup popup = show(false);
        // With no header, position 1 is Share; the parent closes with false before the sub menu
        // opens in its own popup, registered as the sub menu's presenter.
        tap(popup.getListView(), 1);
        assertFalse(popup.isShowing());
        assertEquals(List.of("close false", "open Share"), this.events);
        StandardMenuPopup subPopup = (StandardMenuPopup) share.presenters.get(0);
        // The sub popup shows its header plus Mail, so position 1 is Mail.
        assertEquals(2, subPopup.getListView().getCount());
        this.events.clear();
        tap(subPopup.getListView(), 1);
        assertEquals(List.of("dismiss", "close true"), this.events);
        // With its only item hidden the sub menu has nothing to show, so onSubMenuSelected refuses
        // it.
        share.items.get(0).setVisible(false);
        assertFalse(popup.onSubMenuSelected(share));
    }

    @Test
    public void menuKeyReleaseAndHiddenAnchorDismiss() {
        this.menu.add("Copy");
        StandardMenuPopup popup = show(false);
        // Only the menu key's release is consumed and dismisses the popup; the press is passed on.
        assertFalse(popup.onKey(null, KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertTrue(popup.onKey(null, KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU)));
        assertFalse(popup.isShowing());
        popup = show(false);
        // Hiding the anchor brings a layout pass in which the layout listener dismisses the popup.
        this.anchor.setVisibility(View.GONE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
    }
}
