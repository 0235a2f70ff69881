package com.melnemex.guitartuner.enent;

/**
 * Posted when the subscription state may have changed.
 */
public class SubscribeEvent {
    public final int type;

    public SubscribeEvent(int type) {
        this.type = type;
    }
}
