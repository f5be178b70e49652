// Stand-in for the cardslib CardViewNative: a FrameLayout that holds its children from XML and the
// Card set on it.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import it.gmariotti.cardslib.library.internal.Card;

public class CardViewNative extends FrameLayout {
    private Card card;

    public CardViewNative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCard(Card card) {
        this.card = card;
    }
}
