/*
 * Covers ScreenSlidePagerActivity, the full-screen viewer reached by tapping a grid cell: most
 * tests open it through openViewer, which waits until the favourite button is enabled, then press
 * its buttons and check button backgrounds, toasts, stored favourites and the intents it starts.
 * The pager's adapter exposes the current and registered page fragments, so tests read each page's
 * ImageView directly. Installing packages in the shadow package manager switches which share path
 * the buttons take.
 */
package app.syrivel.com.pokemonarts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.syrivel.com.pokemonarts.Activity.MainActivity;
import app.syrivel.com.pokemonarts.Activity.ScreenSlidePageFragment;
import app.syrivel.com.pokemonarts.Activity.ScreenSlidePagerActivity;
import app.syrivel.com.pokemonarts.CustomAdapter.ScreenSlidePagerAdapter;
import app.syrivel.com.pokemonarts.DAO.DataAccessor;
import app.syrivel.com.pokemonarts.Model.WallpaperObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class ViewerTest extends AppTestBase {

    static ScreenSlidePagerAdapter pages(ScreenSlidePagerActivity viewer) {
        return (ScreenSlidePagerAdapter) ((ViewPager) viewer.findViewById(R.id.pager)).getAdapter();
    }

    /**
     * Returns the resource id the view's background was created from, so a test can compare it
     * with an R.drawable id.
     */
    static int background(ScreenSlidePagerActivity viewer, int id) {
        return shadowOf(viewer.findViewById(id).getBackground()).getCreatedFromResId();
    }

    @Test
    public void tapOpensViewerAndSwipeFollowsPage() throws Exception {
        // po5 is stored as a favourite before launch; after the swipe to the last page the
        // favourite button shows the selected heart.
        new DataAccessor(application).insertNewWallpaper(new WallpaperObject("po5", BASE + "image5.png", BASE + "thumb5.png", true));
        ScreenSlidePagerActivity viewer = openViewer(startMain(5), 0);
        TextView label = (TextView) viewer.findViewById(R.id.txt_currentWall);
        // The label reads position plus one over the count: page 0 of 5 gives 1/5.
        assertEquals("1/5", label.getText().toString());
        assertTrue(showsBitmap(pages(viewer).getCurrentFragment().imageView));
        assertEquals(R.drawable.icon_heart, background(viewer, R.id.button_fav));
        assertEquals("Fav", ((Button) viewer.findViewById(R.id.button_fav)).getText().toString());
        assertEquals("Mode", ((Button) viewer.findViewById(R.id.button_screen_mode)).getText().toString());

        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(4);
        FeedServer.idle(100);
        assertEquals("5/5", label.getText().toString());
        assertEquals(R.drawable.icon_heart_selected, background(viewer, R.id.button_fav));
    }

    @Test
    public void failedLoadDisablesButtonsAndRetriesOnTap() throws Exception {
        // An entry whose full image is not served; with an empty feed reply the grid holds the
        // three earlier wallpapers plus po9 at position 3.
        new DataAccessor(application).insertNewWallpaper(new WallpaperObject("po9", BASE + "missing.png", BASE + "thumb1.png", false));
        FeedServer.reply(FEED, feed("no"));
        MainActivity main = startMain(4);
        layOut(grid(main));
        grid(main).getChildAt(3).findViewById(R.id.image_view).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built without openViewer's wait for an enabled favourite button, since this load fails
        // and the test checks that buttons are disabled.
        ScreenSlidePagerActivity viewer = Robolectric.buildActivity(ScreenSlidePagerActivity.class, intent).setup().get();
        ScreenSlidePageFragment page = pages(viewer).getRegisteredFragments().get(3);
        assertEquals("po9", page.getWallpaper().getWallId());
        // A failed load leaves the large unavailable icon on the page and the page not marked
        // loaded.
        assertTrue(FeedServer.waitFor(() -> shadowOf(page.imageView.getDrawable()).getCreatedFromResId() == R.drawable.icon_unavailable_large));
        assertFalse(page.isImageLoaded());
        assertFalse(viewer.findViewById(R.id.button_wallpaper).isEnabled());

        // Serving real image bytes at the missing path lets the tap's retry succeed, which enables
        // the button again.
        FeedServer.replies.put("/pokemonarts/missing.png", Files.readAllBytes(new File("../stubs/feed/pokemonarts/image1.png").toPath()));
        page.imageView.performClick();
        assertTrue(FeedServer.waitFor(page::isImageLoaded));
        assertTrue(viewer.findViewById(R.id.button_wallpaper).isEnabled());
    }

    @Test
    public void favoriteToggleIsStoredShownAndReloadedInGrid() throws Exception {
        MainActivity main = startMain(5);
        ScreenSlidePagerActivity viewer = openViewer(main, 0);
        // The first tap marks po5, the first page here, as favourite, shows the selected heart and
        // the success toast.
        viewer.findViewById(R.id.button_fav).performClick();
        assertEquals(R.drawable.icon_heart_selected, background(viewer, R.id.button_fav));
        assertEquals(application.getString(R.string.add_favorite_success), ShadowToast.getTextOfLatestToast());
        assertEquals("po5", new DataAccessor(application).loadFavoriteWallpaper().get(0).getWallId());

        // Delivering a result to the grid activity makes it reload its list, so the first cell
        // shows the favourite.
        shadowOf(main).receiveResult(viewer.getIntent(), 0, null);
        FeedServer.idle(40);
        assertTrue(((WallpaperObject) grid(main).getItemAtPosition(0)).isFavorite());

        // Swiping away and back keeps the favourite, and the next tap removes it.
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(1);
        ((ViewPager) viewer.findViewById(R.id.pager)).setCurrentItem(0);
        FeedServer.idle(100);
        assertEquals(R.drawable.icon_heart_selected, background(viewer, R.id.button_fav));
        viewer.findViewById(R.id.button_fav).performClick();
        assertEquals(R.drawable.icon_heart, background(viewer, R.id.button_fav));
        assertEquals(application.getString(R.string.remove_favorite_success), ShadowToast.getTextOfLatestToast());
        assertTrue(new DataAccessor(application).loadFavoriteWallpaper().isEmpty());
    }

    @Test
    public void setAsWallpaperWritesFileAndStartsChooser() throws Exception {
        ScreenSlidePagerActivity viewer = openViewer(startMain(5), 0);
        viewer.findViewById(R.id.button_wallpaper).performClick();
        // The image is written in the background, so the test waits for the chooser to be started.
        assertTrue(FeedServer.waitFor(() -> shadowOf(viewer).peekNextStartedActivity() != null));
        Intent chooser = shadowOf(viewer).getNextStartedActivity();
        Intent setAs = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, setAs.getAction());
        assertEquals("image/*", setAs.getType());
        assertTrue(setAs.getData().toString().startsWith("content://media/"));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "temp.png").length() > 0);
        FeedServer.idle(40);
        // Once the save is done the loading spinner is hidden again.
        assertEquals(View.INVISIBLE, viewer.findViewById(R.id.loading_progress_bar).getVisibility());
    }

    @Test
    public void facebookSharesPhotoWithTheAppElseLink() throws Exception {
        ScreenSlidePagerActivity viewer = openViewer(startMain(5), 0);
        // With no Facebook app installed, the share goes through the SDK's FacebookActivity as a
        // link share whose link is the image URL.
        viewer.findViewById(R.id.button_fb).performClick();
        Intent share = shadowOf(viewer).getNextStartedActivity();
        assertEquals("com.facebook.FacebookActivity", share.getComponent().getClassName());
        Bundle args = share.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertEquals(BASE + "image5.png", args.getBundle("params").getString("link"));

        // Installing the Facebook app package switches the next tap to the other share path.
        shadowOf(application.getPackageManager()).installPackage(packageInfo("com.facebook.katana"));
        viewer.findViewById(R.id.button_fb).performClick();
        // A photo share, not a feed link: only the real Facebook app can take it.
        assertNull(shadowOf(viewer).getNextStartedActivity().getStringExtra("com.facebook.platform.protocol.PROTOCOL_ACTION"));
    }

    @Test
    public void twitterSharesImageWithTheAppElseUrl() throws Exception {
        ScreenSlidePagerActivity viewer = openViewer(startMain(5), 0);
        // Without the Twitter app the share opens a web page whose url parameter is the image URL.
        viewer.findViewById(R.id.button_twitter).performClick();
        Intent web = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(BASE + "image5.png", web.getData().getQueryParameter("url"));

        shadowOf(application.getPackageManager()).installPackage(packageInfo("com.twitter.android"));
        // With the app installed the share is an ACTION_SEND aimed at that package, carrying a Uri
        // to a non-empty image file.
        viewer.findViewById(R.id.button_twitter).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.twitter.android", send.getPackage());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(new File(image.getPath()).length() > 0);
    }

    /**
     * Builds a PackageInfo that carries only the package name, on itself and on its
     * ApplicationInfo, for the shadow package manager to install.
     */
    static PackageInfo packageInfo(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    @Test
    public void screenModeTogglesEveryLivePageAndIcon() throws Exception {
        // Opening at position 2 gives the pager neighbours on both sides, so more than one page
        // fragment is registered.
        ScreenSlidePagerActivity viewer = openViewer(startMain(5), 2);
        assertTrue(pages(viewer).getRegisteredFragments().size() > 1);
        Button mode = (Button) viewer.findViewById(R.id.button_screen_mode);
        // One tap turns every registered page to CENTER_CROP and shows the free-screen icon; the
        // second returns the current page to FIT_CENTER with the full-screen icon.
        mode.performClick();
        for (int i = 0; i < pages(viewer).getRegisteredFragments().size(); i++) {
            assertEquals(ImageView.ScaleType.CENTER_CROP, pages(viewer).getRegisteredFragments().valueAt(i).imageView.getScaleType());
        }
        assertEquals(R.drawable.icon_free_screen, background(viewer, R.id.button_screen_mode));
        mode.performClick();
        assertEquals(ImageView.ScaleType.FIT_CENTER, pages(viewer).getCurrentFragment().imageView.getScaleType());
        assertEquals(R.drawable.icon_full_screen, background(viewer, R.id.button_screen_mode));
    }
}
