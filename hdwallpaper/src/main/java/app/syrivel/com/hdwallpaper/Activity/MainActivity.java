/*
 * Hosts the navigation drawer and swaps the content area between the wallpaper grids and the
 * other-app list. onCreate sets up the shared SDKs, the image loader and a custom action-bar
 * title, then hands the drawer layout to NavigationDrawerFragment, which reports choices back
 * through onNavigationDrawerItemSelected. The chosen section's label is kept in mTitle and written
 * to navTitle whenever the options menu is rebuilt while the drawer is closed. MainModel is
 * observed so that a positive app count arriving through update reveals the extra drawer entry.
 */
package app.syrivel.com.hdwallpaper.Activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import app.syrivel.com.hdwallpaper.Model.MainModel;
import app.syrivel.com.hdwallpaper.R;
import app.syrivel.com.hdwallpaper.Ultilities.ColorUtils;
import app.syrivel.com.hdwallpaper.Ultilities.Common;

import com.facebook.FacebookSdk;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

import java.util.Observable;
import java.util.Observer;

public class MainActivity extends ActionBarActivity implements NavigationDrawerFragment.NavigationDrawerCallbacks, Observer {

    private NavigationDrawerFragment mNavigationDrawerFragment;
    private CharSequence mTitle;
    private MainModel mainModel;
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ColorUtils.getNavigationColor()));

        // The observer is registered right after construction so an app count published by
        // MainModel reaches update. mNavigationDrawerFragment is still null at this point, which
        // is why update checks it before use.
        mainModel = new MainModel(getApplicationContext());
        mainModel.addObserver(this);
        TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        Fabric.with(this, new Twitter(authConfig));
        // Must run before findFragmentById and findViewById below, because the drawer fragment and
        // the drawer layout both live in main_activity.
        setContentView(R.layout.main_activity);

        FacebookSdk.sdkInitialize(getApplicationContext());

        Common.initImageLoaderConfig(getApplicationContext());

        Common.configRateMeMaybe(getApplicationContext(), this);

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();

        // With only DISPLAY_SHOW_CUSTOM set, the navigation_title view replaces the standard
        // title. navTitle can only be looked up after setCustomView, and restoreActionBar writes
        // to it.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        getSupportActionBar().setCustomView(R.layout.navigation_title);
        navTitle = (TextView)findViewById(R.id.navTitle);

        // Comes last because it needs both the drawer container id and the DrawerLayout from the
        // inflated content.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This only warns: the screen still opens offline. The check runs again every time the
        // activity returns to the foreground.
        if (!Common.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.require_internet, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Positions 0 and 1 both build a MainFragment whose section number picks all or favourite
        // wallpapers, and position 2 shows the other-app list. Any other position leaves mTitle
        // and the current fragment unchanged.
        switch (position) {
            case 0:
                mTitle = getString(R.string.title_section1);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, MainFragment.newInstance(position))
                        .commit();
                break;
            case 1:
                mTitle = getString(R.string.title_section2);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, MainFragment.newInstance(position))
                        .commit();
                break;
            case 2:
                mTitle = getString(R.string.title_section4);
                fragmentManager.beginTransaction()
                        .replace(R.id.container, OtherAppFragment.newInstance())
                        .commit();
                break;
        }
    }

    public void onSectionAttached(int number) {
    }
    /**
     * Assigned in onCreate and read by restoreActionBar, so it is null until onCreate has set the
     * custom view.
     */
    TextView navTitle;

    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(false);
        navTitle.setText(mTitle);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is open the menu is left to the superclass, so the rate item and the
        // section title are installed only when the drawer is closed.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            getMenuInflater().inflate(R.menu.main, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if(item.getItemId() == R.id.action_rate) {
            Common.rateThisApp(this);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void update(Observable observable, Object data) {
        // data is cast straight to Integer, so a null or non-Integer notice would throw. A count
        // of 3 reveals the other-app entry, while 0 leaves it hidden.
        Integer numberOfApps = (Integer)data;
        if(numberOfApps>0 && mNavigationDrawerFragment!=null)
        {
            mNavigationDrawerFragment.showOtherAppMenu();
        }
    }

}
