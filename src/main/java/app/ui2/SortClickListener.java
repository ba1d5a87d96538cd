/*
 * On click, opens the date picker of DisputeFragment for its fromDateText, passing the three ints
 * fixed at construction, so each click reuses the same values.
 */
package app.ui2;

public class SortClickListener implements android.view.View.OnClickListener {
    private final DisputeFragment owner;
    private final int thirdValue;
    private final int secondValue;
    private final int firstValue;

    public SortClickListener(DisputeFragment owner,
                             int firstValue, int secondValue, int thirdValue) {
        this.owner = owner;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public void onClick(android.view.View view) {
        DisputeFragment.showDatePicker(owner, owner.fromDateText, firstValue, secondValue, thirdValue);
    }
}
