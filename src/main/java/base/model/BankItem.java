package base.model;

/**
 * One bank of the net banking / EMI bank lists: its code and the display details copied between lists.
 */
public class BankItem {
    public String bankCode;
    public String description;
    public String label;
    public String priority;
}
