package com.renlara.sdk.data.interfaces;

import java.io.Serializable;

/**
 * A game role whose data goes into an event's value (as its JSON fields).
 */
public interface IRoleInfo extends Serializable {
}
