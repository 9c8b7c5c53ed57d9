package com.oplus.travelengine.common.entity;

/**
 * Actions the travel engine can run.
 */
public enum ActionType {
    /** Navigate with the car's navigation. */
    OCAR_NAVI
}
