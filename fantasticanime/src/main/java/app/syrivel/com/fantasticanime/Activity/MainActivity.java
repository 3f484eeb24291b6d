/*
 * Hosts the navigation drawer and swaps the content area for whichever drawer entry is picked: the
 * first two positions get a wallpaper grid and the third gets the other-apps grid. In onCreate it
 * sets up the third-party SDKs, the image loader and the rate prompt. It then replaces the action
 * bar title with a custom view whose TextView receives mTitle whenever the options menu is built
 * while the drawer is closed. The activity also observes a MainModel, whose notifications carry an
 * Integer count, and it reveals the drawer's other-app entry once that count is positive.
 */
package app.syrivel.com.fantasticanime.Activity;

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

import app.syrivel.com.fantasticanime.Model.MainModel;
import app.syrivel.com.fantasticanime.R;
import app.syrivel.com.fantasticanime.Ultilities.ColorUtils;
import app.syrivel.com.fantasticanime.Ultilities.Common;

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
     * Used to store the last screen title. For use in {@link #restoreActionBar()}.
     */
    private CharSequence mTitle;
    /**
     * Lives inside the custom action bar view, so it can only be found after setCustomView.
     * restoreActionBar writes the section title here instead of the standard title.
     */
    TextView navTitle;
    /**
     * This activity is registered as its observer, and update() expects every notification's data
     * to be an Integer.
     */
    private MainModel mainModel;

    //=== Twitter Secret
    private static final String TWITTER_KEY = "YOUR_TWITTER_KEY";
    private static final String TWITTER_SECRET = "YOUR_TWITTER_SECRET";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ColorUtils.getNavigationColor()));
        mainModel = new MainModel(getApplicationContext());
        // The observer is registered before the drawer fragment is looked up. A notification
        // arriving in between is dropped by the null check in update().
        mainModel.addObserver(this);

        //=== Init TWITTER
        TwitterAuthConfig authConfig = new TwitterAuthConfig(TWITTER_KEY, TWITTER_SECRET);
        Fabric.with(this, new Twitter(authConfig));

        // Must come before findFragmentById and both findViewById calls below, because the drawer
        // fragment and the DrawerLayout come from this layout.
        setContentView(R.layout.main_activity);
        FacebookSdk.sdkInitialize(getApplicationContext());

        Common.initImageLoaderConfig(getApplicationContext());
        Common.configRateMeMaybe(getApplicationContext(), this);

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        mTitle = getTitle();
        // setDisplayOptions(int) replaces every display flag with DISPLAY_SHOW_CUSTOM alone, so
        // the custom view becomes what the bar shows.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.navigation_title);
        navTitle = (TextView)findViewById(R.id.navTitle);
        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only warns, and does so on every return to the foreground; nothing is blocked while
        // offline.
        if (!Common.isNetworkAvailable(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.require_internet, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Positions 0 and 1 both build a MainFragment and pass the position as its section number.
        // Position 2 shows OtherAppFragment. Any other position changes neither the title nor the
        // content, and mTitle only reaches the screen on the next restoreActionBar.
        switch (position){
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
     * Needs navTitle, so it only works after onCreate has found the custom view.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(false);
        navTitle.setText(mTitle);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is open, neither the main menu nor the title is applied, and the
        // superclass result is returned.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.main, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        if (item.getItemId() == R.id.action_rate) {
            // The rate action does not consume the click; the result still comes from the
            // superclass.
            Common.rateThisApp(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Data must be an Integer or the cast throws. For example, 3 reveals the menu, while 0 or
        // a negative leaves the drawer as it is, and nothing here ever hides the entry again.
        Integer numberOfApps = (Integer)data;
        if(numberOfApps > 0 && mNavigationDrawerFragment != null){
            mNavigationDrawerFragment.showOtherAppMenu();
        }
    }
}
