/*
 * Builds the slide menu titles: two fixed sections, plus the other-apps section when the Global
 * application object already holds a non-empty apps list.
 */
package app.syrivel.com.hdwallpaper.Model;

import android.content.Context;

import app.syrivel.com.hdwallpaper.R;
import app.syrivel.com.hdwallpaper.Ultilities.Global;

import java.util.ArrayList;

public class SlideMenuModel {
    private Context context;

    private ArrayList<String> menuItems;

    public SlideMenuModel(Context context){
        this.context = context;

        createMenuItems();
    }

    public ArrayList<String> getMenuItems() {
        return menuItems;
    }

    public void setMenuItems(ArrayList<String> menuItems) {
        this.menuItems = menuItems;
    }

    private void createMenuItems(){
        menuItems = new ArrayList<>();
        menuItems.add(context.getString(R.string.title_section1));
        menuItems.add(context.getString(R.string.title_section2));

        // Unlike the other models, this reaches Global through getApplicationContext, so an
        // activity context works here.
        ArrayList<OtherAppObject> appArray = ((Global)context.getApplicationContext()).getOtherApps();
        if(appArray != null && appArray.size() > 0)
            showOtherAppMenu();
    }

    /**
     * Adds the other-apps title only when it is absent, so repeated calls leave a single entry.
     */
    public void showOtherAppMenu(){
        if(!menuItems.contains(context.getString(R.string.title_section4)))
            menuItems.add(context.getString(R.string.title_section4));
    }
}
