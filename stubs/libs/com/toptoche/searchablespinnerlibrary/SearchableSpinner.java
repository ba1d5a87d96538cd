// Stand-in for the SearchableSpinner library (com.toptoche.searchablespinnerlibrary, not served by the registry):
// a Spinner whose click opens a dialog that lists the adapter's items under a search box; picking one selects it.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchableSpinner extends Spinner {
    private String title = "Select Item";
    private String positiveButtonText = "Close";
    private DialogInterface.OnClickListener positiveListener;
    private AlertDialog searchDialog;

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String text) {
        this.positiveButtonText = text;
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveButtonText = text;
        this.positiveListener = listener;
    }

    @Override
    public boolean performClick() {
        SpinnerAdapter adapter = getAdapter();
        final List<String> names = new ArrayList<>();
        final List<Integer> positions = new ArrayList<>();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                Object item = adapter.getItem(i);
                names.add(item == null ? "" : item.toString());
            }
        }
        final List<String> shown = new ArrayList<>(names);
        for (int i = 0; i < names.size(); i++) {
            positions.add(i);
        }
        Context context = getContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(context);
        search.setHint("Search");
        layout.addView(search);
        ListView list = new ListView(context);
        final ArrayAdapter<String> listAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, shown);
        list.setAdapter(listAdapter);
        layout.addView(list);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String query = s.toString().toLowerCase();
                shown.clear();
                positions.clear();
                for (int i = 0; i < names.size(); i++) {
                    if (names.get(i).toLowerCase().contains(query)) {
                        shown.add(names.get(i));
                        positions.add(i);
                    }
                }
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(positions.get(position));
                if (searchDialog != null) {
                    searchDialog.dismiss();
                }
            }
        });
        searchDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(positiveButtonText, positiveListener)
                .create();
        searchDialog.show();
        return true;
    }
}
