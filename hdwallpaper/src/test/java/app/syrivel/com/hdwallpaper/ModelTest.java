/*
 * Exercises the models, the database accessor, the ad settings and the colour helper directly,
 * without an activity. Every payload an observer receives is appended to notices, and tests wait
 * for the first one with awaitNotice. Feed content comes from FeedServer, and some tests pause
 * AsyncTask work with a PausedExecutorService to see state between the background and main-thread
 * steps.
 */
package app.syrivel.com.hdwallpaper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;

import app.syrivel.com.hdwallpaper.DAO.DataAccessor;
import app.syrivel.com.hdwallpaper.Model.MainFragmentModel;
import app.syrivel.com.hdwallpaper.Model.MainModel;
import app.syrivel.com.hdwallpaper.Model.NoticeObject;
import app.syrivel.com.hdwallpaper.Model.OtherAppObject;
import app.syrivel.com.hdwallpaper.Model.SlideMenuModel;
import app.syrivel.com.hdwallpaper.Model.WallpaperObject;
import app.syrivel.com.hdwallpaper.Ultilities.AppSettings;
import app.syrivel.com.hdwallpaper.Ultilities.ColorUtils;
import app.syrivel.com.hdwallpaper.Ultilities.Global;

import org.junit.Test;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class ModelTest extends AppTestBase {
    /**
     * JUnit makes a new test instance per method, so the list starts empty; tests clear it between
     * phases.
     */
    final List<Object> notices = new ArrayList<>();

    /**
     * Constructing the model starts its feed download: tests await a notice right after calling
     * this.
     */
    MainFragmentModel wallpaperModel() throws Exception {
        MainFragmentModel model = new MainFragmentModel(application);
        model.addObserver((observable, data) -> notices.add(data));
        return model;
    }

    /**
     * Fails the test if no payload arrives within about ten seconds.
     */
    void awaitNotice() throws Exception {
        assertTrue(FeedServer.waitFor(() -> !notices.isEmpty()));
    }

    @Test
    public void feedMissingAKeyStoresNothing() throws Exception {
        AppSettings.setShouldDisplayAdsAtMain(application, "yes");
        // The second entry has only id and thumb. Because one entry is incomplete, none is stored,
        // new1 included: the count stays at the 3 already present, and the feed's "no" leaves the
        // saved flag unchanged.
        FeedServer.reply(FEED, feed("no", wall("new1"), "{\"id\":\"new2\",\"thumb\":\"" + BASE + "thumb1.png\"}"));
        wallpaperModel();
        awaitNotice();
        NoticeObject notice = (NoticeObject) notices.get(0);
        assertTrue(notice.isResetAds());
        assertFalse(notice.isResetData());
        assertEquals(3, new DataAccessor(application).loadAllWallPaperID().size());
        assertTrue(AppSettings.shouldDisplayAdsAtMain(application));

        // The wallpapers are stored only when all four ad flags are there.
        notices.clear();
        // Renaming displayAdsAtSlider leaves three of the four flags, which is enough to reject
        // the whole feed.
        FeedServer.reply(FEED, feed("no", wall("new1")).replace("\"displayAdsAtSlider\":\"no\"", "\"other\":\"no\""));
        wallpaperModel();
        awaitNotice();
        assertFalse(new DataAccessor(application).loadAllWallPaperID().contains("new1"));
        assertTrue(AppSettings.shouldDisplayAdsAtMain(application));
    }

    @Test
    public void syncSkipsStoredIdsAndPrependsNewOnes() throws Exception {
        // hd3 is stored as a favourite first; it is still the favourite afterwards, so sync skips
        // ids already stored instead of overwriting them.
        new DataAccessor(application).insertNewWallpaper(new WallpaperObject("hd3", BASE + "image3.png", BASE + "thumb3.png", true));
        PausedExecutorService downloads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(downloads);
        MainFragmentModel model = wallpaperModel();
        // The database already holds 5 wallpapers, but the shown list keeps its 3 until the main
        // looper runs the notice step.
        downloads.runAll();
        // Stored in the background, but the shown list changes only on the main thread.
        assertEquals(5, new DataAccessor(application).loadAllWallPaperID().size());
        assertEquals(3, model.getDataArray().size());
        awaitNotice();
        NoticeObject notice = (NoticeObject) notices.get(0);
        assertTrue(notice.isResetAds() && notice.isResetData());
        assertEquals("hd5", model.getDataArray().get(0).getWallId());
        assertEquals("hd4", model.getDataArray().get(1).getWallId());
        assertEquals(5, model.getDataArray().size());
        assertEquals("hd3", new DataAccessor(application).loadFavoriteWallpaper().get(0).getWallId());
    }

    @Test
    public void newWallpapersWhileShowingFavoritesAreStoredSilently() throws Exception {
        PausedExecutorService downloads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(downloads);
        MainFragmentModel model = wallpaperModel();
        // While favourites are shown, the download stores hd4 and hd5 but sends no notice, and the
        // empty favourites list stays empty.
        model.setShowingAllWallpaper(false);
        model.loadFavoriteWallpapers();
        downloads.runAll();
        // Ten looper rounds give any stray notice time to arrive.
        FeedServer.idle(200);
        assertTrue(notices.isEmpty());
        assertTrue(model.getDataArray().isEmpty());
        assertEquals(5, new DataAccessor(application).loadAllWallPaperID().size());

        // The reload sends a notice with resetAds false.
        model.reloadData();
        assertFalse(((NoticeObject) notices.get(0)).isResetAds());
    }

    @Test
    public void reloadsWhileTheDownloadStoresLoseNothing() throws Exception {
        // 300 entries keep the background store busy long enough for reloads to run while it
        // writes.
        String[] entries = new String[300];
        for (int i = 0; i < entries.length; i++) entries[i] = wall("n" + i);
        FeedServer.reply(FEED, feed("no", entries));
        MainFragmentModel model = wallpaperModel();
        // Up to 2000 reloads, stopping once the download's own notice, marked by resetAds,
        // appears.
        for (int i = 0; i < 2000 && notices.stream().noneMatch(n -> ((NoticeObject) n).isResetAds()); i++) {
            model.reloadData();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 300 new + 3 stored = 303, both in the database and in the shown list.
        assertEquals(303, new DataAccessor(application).loadAllWallPaperID().size());
        assertEquals(303, model.getDataArray().size());
    }

    @Test
    public void otherAppsDownloadReportsZeroOnFailure() throws Exception {
        // The entry has no app id, so the download reports 0 and stores no list.
        FeedServer.reply(APPS, "{\"data\":[{\"appIcon\":\"x\",\"appName\":\"y\"}]}");
        new MainModel(application).addObserver((observable, data) -> notices.add(data));
        awaitNotice();
        assertEquals(0, notices.get(0));
        assertNull(((Global) application).getOtherApps());

        notices.clear();
        // Without the override the stub file is served, and it lists two apps.
        FeedServer.replies.remove(APPS);
        new MainModel(application).addObserver((observable, data) -> notices.add(data));
        awaitNotice();
        assertEquals(2, notices.get(0));
        assertEquals("com.example.sample1", ((Global) application).getOtherApps().get(0).getAppID());
    }

    @Test
    public void dataAccessorRefusesDuplicatesAndListsNewestFirst() {
        DataAccessor dataAccessor = new DataAccessor(application);
        assertTrue(dataAccessor.insertNewWallpaper(new WallpaperObject("a", "ia", "ta", false)));
        assertTrue(dataAccessor.insertNewWallpaper(new WallpaperObject("b", "ib", "tb", true)));
        // A duplicate id returns false, and the first row stays as it was: image ia, thumb ta, not
        // favourite.
        assertFalse(dataAccessor.insertNewWallpaper(new WallpaperObject("a", "other", "other", true)));
        ArrayList<WallpaperObject> all = dataAccessor.loadAllWallpaper();
        // b was stored last and comes first.
        assertEquals("b", all.get(0).getWallId());
        assertEquals("ia", all.get(1).getImage());
        assertEquals("ta", all.get(1).getThumb());
        assertFalse(all.get(1).isFavorite());
        assertEquals(1, dataAccessor.loadFavoriteWallpaper().size());
        assertEquals("b", dataAccessor.loadFavoriteWallpaper().get(0).getWallId());
    }

    @Test
    public void onlyYesTurnsAnAdFlagOn() {
        assertFalse(AppSettings.shouldDisplayAdsAfterShare(application));
        // The match is case-sensitive, and other truthy words such as "true" are refused too.
        AppSettings.setShouldDisplayAdsAfterShare(application, "YES");
        assertFalse(AppSettings.shouldDisplayAdsAfterShare(application));
        AppSettings.setShouldDisplayAdsAfterShare(application, "true");
        assertFalse(AppSettings.shouldDisplayAdsAfterShare(application));
        AppSettings.setShouldDisplayAdsAfterShare(application, "yes");
        assertTrue(AppSettings.shouldDisplayAdsAfterShare(application));
    }

    @Test
    public void colorOpacityBecomesATwoDigitAlpha() {
        // The opacity is a percentage of 255 with the fraction dropped: 70% gives 178.5, so 178 =
        // 0xb2; 5% gives 12.75, so 12 = 0x0c.
        assertEquals(0xb2196513, ColorUtils.colorWithOpacity("196513", 70));
        assertEquals(0x0cffffff, ColorUtils.colorWithOpacity("ffffff", 5));
        assertEquals(Color.WHITE, ColorUtils.getLoadingColor());
    }

    @Test
    public void otherAppsEntryIsAddedOnce() {
        SlideMenuModel menu = new SlideMenuModel(application);
        assertEquals(2, menu.getMenuItems().size());
        menu.showOtherAppMenu();
        // The second call adds nothing, so the count goes from 2 to 3.
        menu.showOtherAppMenu();
        assertEquals(3, menu.getMenuItems().size());

        ArrayList<OtherAppObject> apps = new ArrayList<>();
        apps.add(new OtherAppObject("icon", "name", "id"));
        ((Global) application).setOtherApps(apps);
        assertEquals("Other Apps", new SlideMenuModel(application).getMenuItems().get(2));
    }
}
