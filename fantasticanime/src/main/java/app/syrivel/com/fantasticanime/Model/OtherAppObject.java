package app.syrivel.com.fantasticanime.Model;

/**
 * One entry of the other-apps list: its icon URL, its name and its store id.
 */
public class OtherAppObject {
    private String appIcon;
    private String appName;
    private String appID;

    public OtherAppObject(String appIcon, String appName, String appID) {
        this.appIcon = appIcon;
        this.appName = appName;
        this.appID = appID;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppID() {
        return appID;
    }
}
