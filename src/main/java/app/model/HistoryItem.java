package app.model;

/**
 * One dashboard entry: a report tile of the history screen, with its title and icon URL from the server's Name / Icon.
 */
public class HistoryItem {
    public String title;
    public String imageUrl;

    public HistoryItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
