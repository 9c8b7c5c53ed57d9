package app.editor

/**
 * the enumeration of crop shapes
 *
 */
enum class CropShape {
    /**
     * rectangular crop
     */
    RECT,

    /**
     * oval crop
     */
    OVAL,

    /**
     * lasso crop
     */
    LASSO
}
