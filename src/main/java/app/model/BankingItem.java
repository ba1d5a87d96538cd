package app.model;

/**
 * One dashboard entry: a Banking tile of the services screen, with its title and icon URL from the server's Name / Icon.
 */
public class BankingItem {
    public String title;
    public String imageUrl;

    public BankingItem(String title, String imageUrl) {
        this.title = title;
        this.imageUrl = imageUrl;
    }
}
