/*
 * Volley success handler for an UpBhulekhSearchFragment lookup that reveals the fragment's
 * hindiNameText and writes part of the string response into it.
 */
package app.ui2;

import android.view.View;
import com.android.volley.Response;

public class VoterSearchResponseListener implements Response.Listener {

    public final app.ui2.UpBhulekhSearchFragment fragment ;

    public VoterSearchResponseListener(app.ui2.UpBhulekhSearchFragment upBhulekhFragment) {
        this.fragment = upBhulekhFragment;
    }

    // the response is a quoted, '^'-separated string; its first part is shown
    @Override
    public void onResponse(Object response) {
        // E.g. a quoted "abc^xyz" gives abc; a response without '^' is shown whole.
        String[] parts = ((String) response).replace("\"", "").split("\\^");
        String resultMessage = parts[0];
        fragment.hindiNameText.setVisibility(View.VISIBLE);
        fragment.hindiNameText.setText(resultMessage);
    }

}
