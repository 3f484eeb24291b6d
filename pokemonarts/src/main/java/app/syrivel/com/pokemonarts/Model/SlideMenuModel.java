/*
 * Builds the slide menu titles: two fixed sections always, plus the title_section4 entry when
 * Global already holds a non-empty other-apps list. A caller can also invoke showOtherAppMenu
 * later, and the contains check keeps that entry from appearing twice.
 */
package app.syrivel.com.pokemonarts.Model;

import android.content.Context;

import app.syrivel.com.pokemonarts.R;
import app.syrivel.com.pokemonarts.Ultilities.Global;

import java.util.ArrayList;

public class SlideMenuModel {
    private ArrayList<String> menuItems;
    private Context context;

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

    private void createMenuItems () {
        menuItems = new ArrayList<>();
        menuItems.add(context.getString(R.string.title_section1));
        menuItems.add(context.getString(R.string.title_section2));

        // Goes through getApplicationContext, so any context from this app works here, and a null
        // or empty list leaves the menu at two items.
        ArrayList<OtherAppObject> otherApps = ((Global) context.getApplicationContext()).getOtherApps();
        if (otherApps != null && otherApps.size() > 0) showOtherAppMenu();
    }

    public void showOtherAppMenu () {
        if (!menuItems.contains(context.getString(R.string.title_section4))) {
            menuItems.add(context.getString(R.string.title_section4));
        }
    }
}
