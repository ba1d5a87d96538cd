package app.model;

/**
 * One dashboard entry: a tile of the Others services screen, with its title and icon URL from the server's Name / Icon.
 */
public class OtherItem {
    public String title;
    public String imageUrl;

    public OtherItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
