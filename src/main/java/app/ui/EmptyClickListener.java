/*
 * Click listener that does nothing; the ImageSliderAdapter argument is neither stored nor used.
 */
package app.ui;

import android.view.View;

public class EmptyClickListener implements View.OnClickListener{
    public EmptyClickListener(ImageSliderAdapter imageSliderAdapter) {
    }
    @Override
    public void onClick(View v) {}
}
