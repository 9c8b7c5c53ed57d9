/*
 * Declares an empty final class that holds no fields or methods.
 */
package com.valberen.vfxsdk.doodleengine.view;

public final class DoodleViewMarker {

}
