/*
 * A plain holder for one ad entry, filled through its setters and read through its getters; each
 * field stays null until its setter runs.
 */
package creative.photo.frames.music.MitUtils.AdsGridServiceUtils;

import java.util.ArrayList;

/**
 * One advertised app: its name, package and icon address.
 */
public class AdItem {

    /**
     * Shared by all instances and replaced whole by setAdList, which keeps the very list it is
     * given rather than copying its entries.
     */
    private static ArrayList<AdItem> adList = new ArrayList<>();
    private String name;
    private String packageName;
    private String iconUrl;

    public static void setAdList(ArrayList<AdItem> ads) {
        adList = ads;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
