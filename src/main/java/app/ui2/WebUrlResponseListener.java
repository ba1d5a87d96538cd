/*
 * Reads a web URL for the about screen from a string reply holding a JSON array. The loader is
 * dismissed before parsing, so it closes even on bad data. A non-empty Web_Url in the first
 * element is stored in the fragment's url, and the details layout is shown.
 */
package app.ui2;

import android.app.ProgressDialog;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Response;

public class WebUrlResponseListener implements Response.Listener {
    public final AboutUsFragment aboutUsFragment;
    public final ProgressDialog pd;
    public WebUrlResponseListener(AboutUsFragment aboutUsFragment, ProgressDialog pd) {

        this.aboutUsFragment = aboutUsFragment;
        this.pd = pd;

    }
    @Override
    public void onResponse(Object response) {
        String result = (String) response;
        pd.dismiss();
        JSONArray jsonArray = null;
        try {
            // An empty reply or an empty Web_Url leaves the layout unchanged. A reply of "[]"
            // throws JSONException at getJSONObject(0), which is only printed.
            if(result.length()>0)
            {
                jsonArray = new JSONArray(result);
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                if(!jsonObject.getString("Web_Url").equalsIgnoreCase(""))
                {
                    aboutUsFragment.detailsLayout.setVisibility(View.VISIBLE);
                    aboutUsFragment.url = jsonObject.getString("Web_Url");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
