/*
 * Connects the drawer's section list to the host activity's DrawerLayout and action bar. onAttach
 * casts the host to NavigationDrawerCallbacks, onCreateView builds the list from SlideMenuModel
 * through MenuAdapter, and setUp must run after the view exists because it binds the layout,
 * installs the toggle and then selects entry 0. Taps and setUp both go through selectItem, which
 * checks the row, closes the drawer when a layout is bound and forwards the position to the host.
 */
package app.syrivel.com.pokemonarts.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.syrivel.com.pokemonarts.CustomAdapter.MenuAdapter;
import app.syrivel.com.pokemonarts.CustomListener.SlideMenuAdapterListener;
import app.syrivel.com.pokemonarts.Model.SlideMenuModel;
import app.syrivel.com.pokemonarts.R;

/**
 * The drawer's list of sections, built from SlideMenuModel. Picking an entry closes the drawer and
 * reports the position to the hosting activity; setUp picks entry 0 so the wallpaper grid shows.
 */
public class NavigationDrawerFragment extends Fragment {

    private NavigationDrawerCallbacks mCallbacks;
    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerListView;
    private View mFragmentContainerView;
    private SlideMenuModel menuModel;
    private MenuAdapter menuAdapter;

    public NavigationDrawerFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the hosting activity does not implement
        // NavigationDrawerCallbacks.
        mCallbacks = (NavigationDrawerCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mDrawerListView = (ListView) inflater.inflate(R.layout.navigation_drawer, container, false);
        // menuModel is first created here, so calling showOtherAppMenu before onCreateView would
        // hit a null model.
        menuModel = new SlideMenuModel(getActivity());
        // The listener reads size and entries from menuModel each time it is asked, so
        // notifyDataSetChanged after a model change is enough to show new entries.
        menuAdapter = new MenuAdapter(getActivity(), new SlideMenuAdapterListener() {
            @Override
            public int getNumberOfSideMenuItems() {
                return menuModel.getMenuItems().size();
            }

            @Override
            public String getSideMenuItemAtIndex(int index) {
                return menuModel.getMenuItems().get(index);
            }
        });
        mDrawerListView.setAdapter(menuAdapter);
        mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectItem(position);
            }
        });
        return mDrawerListView;
    }

    public boolean isDrawerOpen() {
        // Returns false until setUp has bound mDrawerLayout.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout) {
        // This is the view that closeDrawer and isDrawerOpen act on; fragmentId must name a view
        // in the activity's layout.
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;

        // The host must be an ActionBarActivity, or this cast throws.
        ActionBar actionBar = ((ActionBarActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The activity rebuilds its menu whenever the drawer opens or closes.
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), mDrawerLayout,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                getActivity().supportInvalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // syncState aligns the home indicator with whether the drawer is currently open.
        mDrawerToggle.syncState();

        // Runs after mDrawerLayout is set, so the first selection also closes the drawer.
        selectItem(0);
    }

    /**
     * Adds the other-apps entry, once, and redraws the list.
     */
    public void showOtherAppMenu() {
        menuModel.showOtherAppMenu();
        menuAdapter.notifyDataSetChanged();
    }

    private void selectItem(int position) {
        // mDrawerListView must already exist, so this needs onCreateView first; the null checks
        // let it run before setUp has bound a layout.
        mDrawerListView.setItemChecked(position, true);
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle handles the home button first; other items fall through to the default
        // handling.
        return mDrawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    /**
     * Implemented by the activity that hosts the drawer.
     */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }
}
