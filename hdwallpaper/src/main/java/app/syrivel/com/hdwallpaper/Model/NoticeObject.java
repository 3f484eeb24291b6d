/*
 * Message from MainFragmentModel to its observers, saying whether ads and the wallpaper data
 * should be refreshed; for example, reloadData sends resetAds false and resetData true.
 */
package app.syrivel.com.hdwallpaper.Model;

public class NoticeObject {
    boolean resetAds, resetData;

    public NoticeObject(boolean resetAds, boolean resetData){
        this.resetAds = resetAds;
        this.resetData = resetData;
    }

    public boolean isResetAds() {
        return resetAds;
    }

    public void setResetAds(boolean resetAds) {
        this.resetAds = resetAds;
    }

    public boolean isResetData() {
        return resetData;
    }

    public void setResetData(boolean resetData) {
        this.resetData = resetData;
    }
}
