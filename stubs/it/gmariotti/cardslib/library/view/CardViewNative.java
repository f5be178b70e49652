// Stand-in for the cardslib CardViewNative: a FrameLayout that holds its children from XML. The
// Cards the app sets on it carry no content, and are not kept.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import it.gmariotti.cardslib.library.internal.Card;

public class CardViewNative extends FrameLayout {
    public CardViewNative(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; cardslib keeps the card and draws it.
     */
    public void setCard(Card card) {
    }
}
