/*
 * Shape content that rewrites a ShapePath; PathFillContent hands such siblings to its path
 * animation.
 */
package app.shape;

import model.ShapePath;

public interface PathModifier extends ShapeContent {

	ShapePath modifyPath(ShapePath shapePath);
}
