package com.oplus.travelengine.common.entity;

import java.io.Serializable;

/**
 * The action the travel engine runs for a notion: the name of an {@link ActionType}.
 */
public class Action implements Serializable {
    public String action;
}
