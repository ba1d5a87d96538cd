package app.ui;

import com.renrilio.renrilio.R;

import d.y.a.e_2;

public class LogoLoadCallback implements e_2 {

    public final DistributerAdapter.ItemHolder holder;

    public LogoLoadCallback(DistributerAdapter adapter, DistributerAdapter.ItemHolder holder) {
        this.holder = holder;
    }

    @Override
    public void b() {
        // nothing to do when the logo loads
    }

    /**
     * When the logo fails to load, the image falls back to the bundled default logo.
     */
    @Override
    public void a(Exception exception) {

        holder.imageView.setImageResource(R.drawable.logo);

    }
}
