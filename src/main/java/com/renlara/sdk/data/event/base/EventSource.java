package com.renlara.sdk.data.event.base;

/**
 * Who sends an event: the game itself or the SDK (abstract layer).
 */
public enum EventSource {
    GAME,
    ABSTRACT
}
