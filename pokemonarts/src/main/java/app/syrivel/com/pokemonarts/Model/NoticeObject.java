/*
 * Carries two flags from MainFragmentModel to its observers: resetAds asks for ads to be
 * refreshed, resetData asks for the wallpaper list to be redrawn.
 */
package app.syrivel.com.pokemonarts.Model;

public class NoticeObject {
    boolean resetAds;
    boolean resetData;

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
