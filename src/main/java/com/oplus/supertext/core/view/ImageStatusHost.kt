/*
 * Lets a view that shows an image accept an ImageStatusListener for its image events.
 */
package com.oplus.supertext.core.view

interface ImageStatusHost {
    fun setImageStatusListener(listener: ImageStatusListener)
}
