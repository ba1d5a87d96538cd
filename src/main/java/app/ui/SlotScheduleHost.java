package app.ui;

import com.android.volley.Response;

/**
 * The listener of SessionAdapter's appointment booking request. The buttons of the
 * "Appointment Confirmed" dialog reach the adapter through it.
 */
public abstract class SlotScheduleHost implements Response.Listener {
    public final SessionAdapter outer;

    public SlotScheduleHost(SessionAdapter outer) {
        this.outer = outer;
    }
}
