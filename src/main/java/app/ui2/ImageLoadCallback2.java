package app.ui2;

import android.view.View;

import com.renrilio.renrilio.R;

public class ImageLoadCallback2 implements d.y.a.e_2 {

    public final VehicleDetailsListener holder;

    public ImageLoadCallback2(VehicleDetailsListener holder) {
        this.holder = holder;
    }

    @Override
    public void a(Exception e) {
        holder.owner.logoView.setImageResource(R.drawable.logo);
    }

    @Override
    public void b() {
        holder.owner.loaderView.setVisibility(View.GONE);
    }
}
