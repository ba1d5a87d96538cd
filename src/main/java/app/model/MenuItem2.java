package app.model;

/**
 * One dashboard entry: a tile of the services menu, with its title and icon URL from the server's Name / Icon.
 */
public class MenuItem2 {
    public String title;
    public String imageUrl;

    public MenuItem2(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
