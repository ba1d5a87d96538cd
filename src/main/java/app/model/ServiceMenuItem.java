package app.model;

/**
 * One dashboard entry: a tile of the services menu, with its title and icon URL from the server's Name / Icon.
 */
public class ServiceMenuItem {
    public String title;
    public String imageUrl;

    public ServiceMenuItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
