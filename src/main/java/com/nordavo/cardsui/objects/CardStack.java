package com.nordavo.cardsui.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of cards shown one after the other in a CardUI (small replacement of the card list
 * library's class).
 */
public class CardStack {

    private final List<Card> cards = new ArrayList<Card>();

    public void add(Card card) {
        cards.add(card);
    }

    public List<Card> getCards() {
        return cards;
    }
}
