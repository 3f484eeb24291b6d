/*
 * Builds the slide menu's titles from string resources: two fixed sections always, plus an
 * other-apps section once Global holds at least one other app.
 */
package app.syrivel.com.fantasticanime.Model;

import android.content.Context;

import app.syrivel.com.fantasticanime.R;
import app.syrivel.com.fantasticanime.Ultilities.Global;

import java.util.ArrayList;

public class SlideMenuModel {
    private Context context;
    private ArrayList<String> menuItems;  //array of item title

    public SlideMenuModel(Context context) {
        this.context = context;

        createMenuItems();
    }

    public ArrayList<String> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(ArrayList<String> menuItems) {
        this.menuItems = menuItems;
    }

    private void createMenuItems() {
        menuItems = new ArrayList<>();
        menuItems.add(context.getString(R.string.title_section1));
        menuItems.add(context.getString(R.string.title_section2));

        // Goes through the application context, so any Context works here; a null or empty list
        // leaves the menu at two items until showOtherAppMenu is called.
        ArrayList<OtherAppObject> otherApps = ((Global)context.getApplicationContext()).getOtherApps();
        if (otherApps != null && otherApps.size() > 0) {
            showOtherAppMenu();
        }
    }

    public void showOtherAppMenu() {
        // The contains check adds the other-apps title at most once, however often this is called.
        if (!menuItems.contains(context.getString(R.string.title_section4))) {
            menuItems.add(context.getString(R.string.title_section4));
        }
    }
}
