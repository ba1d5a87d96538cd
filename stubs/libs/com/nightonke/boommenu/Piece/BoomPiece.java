// Stand-in for the BoomMenu library (com.nightonke:boommenu, not served by the registry): one piece (dot) drawn on
// the BoomMenuButton for each boom button.
package com.nightonke.boommenu.Piece;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class BoomPiece extends View {
    private final GradientDrawable shape = new GradientDrawable();

    public BoomPiece(Context context) {
        super(context);
        shape.setShape(GradientDrawable.OVAL);
        setBackground(shape);
    }

    public void setColor(int color) {
        shape.setColor(color);
        invalidate();
    }
}
