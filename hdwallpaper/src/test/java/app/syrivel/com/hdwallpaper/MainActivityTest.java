/*
 * Drives MainActivity under Robolectric against FeedServer and checks the drawer, the wallpaper
 * grid, the other-apps screen, the rate prompt, the offline warning and the banner. Each test
 * starts from the feed files unless it sets a reply first. Image and feed loads run in the
 * background, so results are polled with FeedServer.waitFor while it idles the main looper.
 */
package app.syrivel.com.hdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.syrivel.com.hdwallpaper.Activity.MainActivity;
import app.syrivel.com.hdwallpaper.DAO.DataAccessor;
import app.syrivel.com.hdwallpaper.Model.OtherAppObject;
import app.syrivel.com.hdwallpaper.Model.WallpaperObject;
import app.syrivel.com.hdwallpaper.Ultilities.AppSettings;
import app.syrivel.com.hdwallpaper.Ultilities.Common;
import app.syrivel.com.hdwallpaper.Ultilities.Global;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    @Test
    public void startShowsDrawerAndAllWallpapersWithThumbnails() throws Exception {
        MainActivity activity = startMain(5);
        ListView drawer = drawer(activity);
        assertEquals("All Wallpapers", drawer.getItemAtPosition(0));
        assertEquals("Favorites", drawer.getItemAtPosition(1));
        assertEquals("All Wallpapers", ((TextView) activity.findViewById(R.id.navTitle)).getText().toString());
        // The feed's new wallpapers come first, then the bundled ones, newest first.
        GridView grid = grid(activity);
        // Index 4 holds hd1, so the grid has at least five entries, in the order the comment above
        // gives.
        assertEquals("hd5", ((WallpaperObject) grid.getItemAtPosition(0)).getWallId());
        assertEquals("hd1", ((WallpaperObject) grid.getItemAtPosition(4)).getWallId());
        // GridView creates child views only in layout; without it getChildAt(0) returns null.
        layOut(grid);
        View cell = grid.getChildAt(0);
        // The thumbnail comes through the image loader from FeedServer, so it shows only after a
        // few looper rounds. The progress view is checked after the bitmap arrives.
        assertTrue(FeedServer.waitFor(() -> showsBitmap((ImageView) cell.findViewById(R.id.image_view))));
        assertEquals(View.INVISIBLE, cell.findViewById(R.id.donut_progress).getVisibility());
        // No toast means the resume-time network check found a connection.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void feedUpdateStoresNewWallpapersAndAdFlags() throws Exception {
        // hd2 is already stored and is skipped, and new1 is added: 3 stored + 1 new = 4 rows, with
        // new1 first.
        FeedServer.reply(FEED, feed("yes", wall("hd2"), wall("new1")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() returns before the feed download finishes, so the count is polled.
        assertTrue(FeedServer.waitFor(() -> grid(activity).getCount() == 4));
        assertEquals("new1", ((WallpaperObject) grid(activity).getItemAtPosition(0)).getWallId());
        assertEquals(4, new DataAccessor(application).loadAllWallPaperID().size());
        // The feed's single "yes" turns on all four ad flags.
        assertTrue(AppSettings.shouldDisplayAdsAtMain(application));
        assertTrue(AppSettings.shouldDisplayAdsAfterChangeWall(application));
        assertTrue(AppSettings.shouldDisplayAdsAfterShare(application));
        assertTrue(AppSettings.shouldDisplayAdsAtSlider(application));
    }

    @Test
    public void favoritesEntryShowsOnlyFavorites() throws Exception {
        new DataAccessor(application).insertNewWallpaper(new WallpaperObject("hd2", BASE + "image2.png", BASE + "thumb2.png", true));
        MainActivity activity = startMain(5);
        ListView drawer = drawer(activity);
        // Position and id 1 pick the Favorites row.
        drawer.performItemClick(null, 1, 1);
        // The result is ignored here; the assertEquals that follows reports the real count if it
        // differs.
        FeedServer.waitFor(() -> grid(activity).getCount() == 1);
        assertEquals(1, grid(activity).getCount());
        assertEquals("hd2", ((WallpaperObject) grid(activity).getItemAtPosition(0)).getWallId());
        // Choosing an entry also closes the drawer.
        assertFalse(((DrawerLayout) activity.findViewById(R.id.drawer_layout)).isDrawerOpen(drawer));
    }

    @Test
    public void otherAppsEntryAppearsAndOpensStorePage() throws Exception {
        MainActivity activity = startMain(5);
        ListView drawer = drawer(activity);
        // The third row appears only once the other-apps download reports apps; the stub lists
        // two.
        assertTrue(FeedServer.waitFor(() -> drawer.getCount() == 3));
        assertEquals(2, ((Global) application).getOtherApps().size());
        layOut(drawer);
        // The flame icon is shown on the Other Apps row only.
        assertEquals(View.VISIBLE, drawer.getChildAt(2).findViewById(R.id.imageFlame).getVisibility());
        assertEquals(View.INVISIBLE, drawer.getChildAt(1).findViewById(R.id.imageFlame).getVisibility());

        drawer.performItemClick(null, 2, 2);
        // idle(100) gives five looper rounds for the fragment swap to commit.
        FeedServer.idle(100);
        GridView apps = (GridView) activity.findViewById(R.id.grid_other_app);
        assertEquals("Sample App 1", ((OtherAppObject) apps.getItemAtPosition(0)).getAppName());
        layOut(apps);
        // The second app's icon opens the store page for its own id.
        apps.getChildAt(1).findViewById(R.id.image_view).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.example.sample2", intent.getDataString());
    }

    @Test
    public void rateItemOpensThisAppsStorePage() throws Exception {
        MainActivity activity = startMain(5);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=app.syrivel.com.hdwallpaper",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratePromptShowsEveryFifthLaunchUntilNever() throws Exception {
        // Starting from a stored count of 3, the first launch below shows no prompt and the second
        // one does.
        application.getSharedPreferences(Common.RATE_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putInt(Common.RATE_LAUNCH_COUNT, 3).commit();
        startMain(5);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        MainActivity activity = startMain(5);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Two looper rounds let the click's work start the store activity.
        FeedServer.idle(40);
        assertEquals("market://details?id=app.syrivel.com.hdwallpaper",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // The reset clears the latest dialog, so the null check below sees only dialogs from the
        // loop.
        ShadowAlertDialog.reset();
        // Five more counts would pass another fifth launch, yet no prompt appears once the store
        // page was opened.
        for (int i = 0; i < 5; i++) {
            Common.configRateMeMaybe(application, activity);
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void offlineStartWarns() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, MainActivity's resume check shows the require_internet toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(application.getString(R.string.require_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerFollowsSavedFlagAndFeedNotice() throws Exception {
        FeedServer.reply(FEED, feed("yes"));
        // The paused executor holds the feed download until runAll(), so the banner's state before
        // the feed arrives can be checked.
        PausedExecutorService downloads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(downloads);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View banner = activity.findViewById(R.id.adView);
        // The saved ad flag starts off, so the banner begins hidden.
        assertEquals(View.GONE, banner.getVisibility());
        downloads.runAll();
        // The feed says "yes" and the notice reaches the main thread after a few rounds, which
        // then shows the banner.
        assertTrue(FeedServer.waitFor(() -> banner.getVisibility() == View.VISIBLE));
    }
}
