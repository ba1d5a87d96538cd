/*
 * Parses a block list reply into the owning fragment's parallel name and code arrays, then fills
 * its searchable block spinner and shows the block layout. Index i in blockNames and blockCodes
 * describes the same block, so a spinner position maps straight to its code.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ArrayAdapter;

import com.renrilio.renrilio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class BlockListResponseListener implements Response.Listener {

    public final WestBengalBhulekhFragment owner;
    public final ProgressDialog progressDialog;

    public BlockListResponseListener(WestBengalBhulekhFragment owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject reply = (JSONObject) response;
        // Dismissed before parsing so the loader closes even when the JSON turns out to be
        // malformed.
        progressDialog.dismiss();
        // successful response in JSONObject, parse it
        try {
            // An empty object skips parsing, and the arrays and spinner are left as they were.
            if (reply.length() > 0) {
                // JSON Array
                JSONArray blockList = reply.getJSONArray("blockList");

                // Both arrays are sized to the list and filled at the same index inside the loop
                // below.
                owner.blockNames = new String[blockList.length()];
                owner.blockCodes = new String[blockList.length()];

                // An empty list leaves the spinner and the layout's visibility unchanged.
                if (blockList.length() != 0) {
                    for (int i = 0; i < blockList.length(); i++) {
                        // Get current json object
                        JSONObject block = blockList.getJSONObject(i);

                        JSONObject blockKey = block.getJSONObject("blockKey");

                        owner.blockNames[i] = block.getString("eng_bname");
                        owner.blockCodes[i] = blockKey.getString("bcode");
                    }

                    owner.blockSpinner.setAdapter(new ArrayAdapter<>(owner.hostContext,
                            android.R.layout.simple_spinner_dropdown_item, owner.blockNames));

                    owner.blockSpinner.setTitle(owner.getResources()
                            .getString(R.string.select_block));

                    // show the block spinner
                    owner.blockLayout.setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            // A missing key stops the loop, which leaves later array slots null and the spinner
            // unchanged.
            e.printStackTrace();
        }
    }
}
