/*
 * Volley error handler for a BookingReportFragment request; it closes the progress dialog and
 * shows the error layout in place of the booking list.
 */
package app.ui2;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class ErrorViewFallbackListener implements Response.ErrorListener {
    public final BookingReportFragment owner;
    public ErrorViewFallbackListener(BookingReportFragment owner) { this.owner = owner; }
    @Override
    public void onErrorResponse(VolleyError error) {
        owner.progressDialog.dismiss();
        owner.errorLayout.setVisibility(View.VISIBLE);
        owner.bookingListLayout.setVisibility(View.GONE);
    }
}
