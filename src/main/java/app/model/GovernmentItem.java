package app.model;

/**
 * One dashboard entry: a Government services tile, with its title and icon URL from the server's Name / Icon.
 */
public class GovernmentItem {
    public String title;
    public String imageUrl;

    public GovernmentItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
