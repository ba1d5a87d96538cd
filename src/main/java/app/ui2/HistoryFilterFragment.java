package app.ui2;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A history screen filtered by a from / to date chosen in a bottom sheet, as ApplyFilterClickListener sees it.
 */
public abstract class HistoryFilterFragment extends Fragment {
    public BottomSheetDialog filterSheet;
    public TextView fromDateText, toDateText;
    public String fromDate = "", toDate = "", loadState = "";

    /** Reloads the whole list for fromDate / toDate. */
    public abstract void refreshAll();
}
