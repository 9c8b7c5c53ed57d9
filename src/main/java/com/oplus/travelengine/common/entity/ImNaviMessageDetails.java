package com.oplus.travelengine.common.entity;

import java.io.Serializable;

/**
 * Details of a navigation message that a chat app received, as the travel engine hands it on.
 */
public class ImNaviMessageDetails implements Serializable {
}
