package app.syrivel.com.fantasticanime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import app.syrivel.com.fantasticanime.Activity.MainActivity;
import app.syrivel.com.fantasticanime.Activity.ScreenSlidePagerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Shared set-up: the feed served on the app's port, and the steps that reach each screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    static final String BASE = "http://localhost:8642/fantasticanime/";
    static final String FEED = "/fantasticanime/feed.json";
    static final String APPS = "/fantasticanime/apps.json";
    Application application;

    @Before
    public void startFeed() throws Exception {
        FeedServer.start();
        application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.INTERNET);
    }

    @After
    public void stopImageLoader() {
        FeedServer.stop();
    }

    /** A feed entry as the server sends it. */
    static String wall(String id) {
        return "{\"id\":\"" + id + "\",\"thumb\":\"" + BASE + "thumb1.png\",\"image\":\"" + BASE + "image1.png\"}";
    }

    /** A wallpaper feed with the given entries and the four ad flags set to flag. */
    static String feed(String flag, String... entries) {
        return "{\"data\":[" + String.join(",", entries) + "],\"displayAdsAtMain\":\"" + flag
                + "\",\"displayAdsAfterChangeWall\":\"" + flag + "\",\"displayAdsAfterShare\":\"" + flag
                + "\",\"displayAdsAtSlider\":\"" + flag + "\"}";
    }

    /** Starts the app and waits until the feed has brought the grid to count wallpapers. */
    MainActivity startMain(int count) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(FeedServer.waitFor(() -> grid(activity) != null && grid(activity).getCount() == count));
        return activity;
    }

    static GridView grid(MainActivity activity) {
        return (GridView) activity.findViewById(R.id.grid_view);
    }

    static ListView drawer(MainActivity activity) {
        return (ListView) activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView();
    }

    /** Lays out the grid so its cells exist. */
    static void layOut(android.view.View view) {
        view.measure(480, 800);
        view.layout(0, 0, 480, 800);
    }

    /** Taps the grid cell at position and opens the viewer with the intent the tap started. */
    ScreenSlidePagerActivity openViewer(MainActivity main, int position) throws Exception {
        GridView grid = grid(main);
        layOut(grid);
        grid.getChildAt(position).findViewById(R.id.image_view).performClick();
        // Parcelled on the way, as Android delivers it to another activity.
        Parcel parcel = Parcel.obtain();
        shadowOf(main).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        ScreenSlidePagerActivity viewer = Robolectric.buildActivity(ScreenSlidePagerActivity.class, intent).setup().get();
        assertTrue(FeedServer.waitFor(() -> viewer.findViewById(R.id.button_fav).isEnabled()));
        return viewer;
    }

    static boolean showsBitmap(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable;
    }
}
