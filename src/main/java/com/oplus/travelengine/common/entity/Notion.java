package com.oplus.travelengine.common.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * An intention sent to the travel engine: its data and the action to finish it with.
 */
public class Notion implements Serializable {
    public HashMap<String, Object> extras;
    public Action finalAction;
}
