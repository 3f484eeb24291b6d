/*
 * Hosts the main screen: a navigation drawer whose selection swaps the content container between
 * wallpaper grids and a grid of other apps, while a custom action-bar view shows the current
 * section title. onCreate starts the Twitter kit through Fabric, the Facebook SDK, image loading
 * and the rating prompt, then wires up the drawer fragment. The activity observes a MainModel, and
 * when the model reports a positive app count the drawer is told to show its other-app entry.
 * mTitle is written when a drawer item is selected and read by restoreActionBar whenever the
 * options menu is built.
 */
package app.syrivel.com.pokemonarts.Activity;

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

import app.syrivel.com.pokemonarts.Model.MainModel;
import app.syrivel.com.pokemonarts.R;
import app.syrivel.com.pokemonarts.Ultilities.ColorUtils;
import app.syrivel.com.pokemonarts.Ultilities.Common;

import com.facebook.FacebookSdk;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;

import io.fabric.sdk.android.Fabric;

import java.util.Observable;
import java.util.Observer;

public class MainActivity extends ActionBarActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks, Observer {

    /**
     * Fragment managing the behaviors, interactions and presentation of the navigation drawer.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Created in onCreate with the application context. This activity registers as its observer,
     * so the model's notifications arrive in update.
     */
    private MainModel mainModel;
    /**
     * Used to store the last screen title. For use in {@link #restoreActionBar()}.
     */
    private CharSequence mTitle;
    /**
     * Text view inside the custom action-bar layout. It is looked up after setCustomView in
     * onCreate, and restoreActionBar writes mTitle into it.
     */
    TextView navTitle;
    /**
     * Passed with TWITTER_SECRET into TwitterAuthConfig when Fabric is started in onCreate.
     */
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ColorUtils.getNavigationColor()));
        mainModel = new MainModel(getApplicationContext());
        // The observer is registered before the drawer fragment is looked up, so update checks for
        // a null fragment and ignores a notice that arrives first.
        mainModel.addObserver(this);
        TwitterAuthConfig authConfig =  new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        Fabric.with(this, new Twitter(authConfig));

        // Must run before findFragmentById and the findViewById calls below, because they search
        // this layout.
        setContentView(R.layout.main_activity);
        FacebookSdk.sdkInitialize(getApplicationContext());
        Common.initImageLoaderConfig(getApplicationContext());
        Common.configRateMeMaybe(getApplicationContext(), this);

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();

        // Set up the drawer.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.navigation_title);
        // Found only after the custom view is installed on the action bar.
        navTitle = (TextView)findViewById(R.id.navTitle);
        // setUp gives the drawer its layout; drawer selections then come back through
        // onNavigationDrawerItemSelected.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns, and does so on every resume; the activity keeps running without a network.
        if (!Common.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.require_internet, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Positions 0 and 1 both show a MainFragment and pass the position on as its section
        // number, which loads all or favorite wallpapers. Position 2 shows OtherAppFragment with
        // the section-4 title. Any other position changes neither the title nor the content.
        switch (position) {
            case 0:
                mTitle = getString(R.string.title_section1);
                fragmentManager.beginTransaction().replace(R.id.container, MainFragment.newInstance(position)).commit();
                break;
            case 1:
                mTitle = getString(R.string.title_section2);
                fragmentManager.beginTransaction().replace(R.id.container, MainFragment.newInstance(position)).commit();
                break;
            case 2:
                mTitle = getString(R.string.title_section4);
                fragmentManager.beginTransaction().replace(R.id.container, OtherAppFragment.newInstance()).commit();
                break;
        }
    }

    public void onSectionAttached(int number) {

    }

    /**
     * Hides the built-in title and shows mTitle in the custom view instead. Because
     * onCreateOptionsMenu calls it, the title refreshes whenever the menu is rebuilt.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(false);
        navTitle.setText(mTitle);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean result = false;
        // While the drawer is open the menu is not inflated and the title is not restored; the
        // base class decides the result.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.main, menu);
            restoreActionBar();
            result = true;
        } else {
            result = super.onCreateOptionsMenu(menu);
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.

        if (item.getItemId() == R.id.action_rate) {
            // The rate item still falls through to the base class, so the return value always
            // comes from super.
            Common.rateThisApp(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void update(Observable observable, Object data) {
        // The notice data must be an Integer; anything else throws ClassCastException, and null
        // throws NullPointerException when unboxed for the comparison.
        Integer numberOfApps = (Integer)data;
        // Zero or negative counts leave the drawer unchanged, and nothing here ever hides the
        // entry again.
        if (numberOfApps > 0) {
            // show other app menu item
            if (mNavigationDrawerFragment != null) {
                mNavigationDrawerFragment.showOtherAppMenu();
            }
        }
    }

}
