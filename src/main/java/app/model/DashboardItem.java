package app.model;

/**
 * One shortcut of the distributor home, with its title and icon URL from the server's Name / Icon.
 */
public class DashboardItem {
    public String title;
    public String iconUrl;

    public DashboardItem(String title, String iconUrl) {
        this.title = title;
        this.iconUrl = iconUrl;
    }
}
