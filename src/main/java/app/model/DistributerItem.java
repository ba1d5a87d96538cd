package app.model;

/**
 * One dashboard entry: a menu tile of the distributor home, with its title and icon URL from the server's Name / Icon.
 */
public class DistributerItem {
    public String title;
    public String imageUrl;

    public DistributerItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
