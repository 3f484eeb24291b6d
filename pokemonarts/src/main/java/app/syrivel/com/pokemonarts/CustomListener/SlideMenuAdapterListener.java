/*
 * MenuAdapter calls this for its row count and for each row label.
 */
package app.syrivel.com.pokemonarts.CustomListener;

public interface SlideMenuAdapterListener {
    int getNumberOfSideMenuItems();

    String getSideMenuItemAtIndex(int index);
}
