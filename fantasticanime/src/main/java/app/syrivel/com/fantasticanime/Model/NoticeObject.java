/*
 * Carries two flags from MainFragmentModel to its observers: resetAds is set when a download has
 * finished and resetData when the wallpaper list was replaced.
 */
package app.syrivel.com.fantasticanime.Model;

public class NoticeObject {
    boolean resetAds, resetData;

    public NoticeObject(boolean resetAds, boolean resetData) {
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
