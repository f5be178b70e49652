// Stand-in for the cardslib Card: the model of a card that a CardViewNative shows.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

public class Card {

    /**
     * Ignores the context, unlike cardslib, which keeps it.
     */
    public Card(Context context) {
    }
}
