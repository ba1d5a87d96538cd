// Stand-in for the BoomMenu library (com.nightonke:boommenu, not served by the registry): the settings of one boom
// button (colours of the button and of its piece); the BoomMenuButton builds the button and the piece from it.
package com.nightonke.boommenu.BoomButtons;

import android.content.Context;

import com.nightonke.boommenu.Piece.BoomPiece;

public abstract class BoomButtonBuilder<T> {
    int normalColor = 0xff303f9f;
    int highlightedColor = 0xff1a237e;
    Integer pieceColor;
    BoomButton boomButton;
    BoomPiece piece;

    @SuppressWarnings("unchecked")
    public T normalColor(int normalColor) {
        if (this.normalColor != normalColor) {
            this.normalColor = normalColor;
            if (boomButton != null) {
                boomButton.normalColor = normalColor;
                boomButton.updateColor(false);
            }
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T highlightedColor(int highlightedColor) {
        if (this.highlightedColor != highlightedColor) {
            this.highlightedColor = highlightedColor;
            if (boomButton != null) {
                boomButton.highlightedColor = highlightedColor;
            }
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T pieceColor(int pieceColor) {
        if (this.pieceColor == null || this.pieceColor != pieceColor) {
            this.pieceColor = pieceColor;
            if (piece != null) {
                piece.setColor(pieceColor);
            }
        }
        return (T) this;
    }

    public BoomButton build(Context context) {
        boomButton = new BoomButton(context, normalColor, highlightedColor);
        return boomButton;
    }

    public BoomPiece piece(Context context) {
        piece = new BoomPiece(context);
        piece.setColor(pieceColor != null ? pieceColor : normalColor);
        return piece;
    }
}
