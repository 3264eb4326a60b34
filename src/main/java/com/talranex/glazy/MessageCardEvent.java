/*
 * Holds one untyped object in a final field, set once at construction.
 */
package com.talranex.glazy;

public class MessageCardEvent {
    public final Object cardData;
    public MessageCardEvent(Object o) {
        cardData = o;
    }
}
