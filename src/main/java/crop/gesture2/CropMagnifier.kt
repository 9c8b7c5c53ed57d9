/*
 * Draws a magnified, clipped view of the source image around the touch point while a crop edge is
 * dragged, with a crosshair and a rounded border. show places the box next to the point according
 * to edge flags and works out which image region to copy; draw then renders from that cached
 * state, so show must come before draw. active is shared state: hide, or a point with no image
 * under it, turns drawing off.
 */
package crop.gesture2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import androidx.core.graphics.withSave
import app.device.utils.DeviceUtils
import app.editor.BaseEditorInfo
import app.geometry.PathUtil
import com.oplus.screenshot.ColorResources
import com.oplus.screenshot.CouiDimenResourceIds
import screenshot.extend.hasFlag

/**
 * 编辑区域的放大镜(滚动圈选时的)
 */
class CropMagnifier private constructor(private val context: Context) {
    companion object {
        fun create(context: Context): CropMagnifier? {
            return when {
                // Only pads get a magnifier; other devices receive null.
                DeviceUtils.isPad(context) -> CropMagnifier(context)
                else -> null
            }
        }
    }

    private var active: Boolean = false//位置是否显示(图像显示区域外则隐藏)
    private val magnifierSize: Int
    private val halfSize: Int
    private val path: Path
    private val linePaint: Paint
    private val borderPaint: Paint

    private val magnifierRect: RectF
    private val sourceRect: Rect
    private val destRect: RectF
    private val marginX: Int
    private val marginY: Int
    private val miniSpace: Int
    /**
     * Half of magnifierSize, so the copied region is enlarged twofold: with a size of 200 px, a
     * 100 px square fills the box.
     */
    private val innerSize: Int
    private val innerHalf: Int

    init {
        magnifierSize =
            context.resources.getDimensionPixelSize(CouiDimenResourceIds.area_editor_magnifier_size)
        halfSize = magnifierSize / 2
        path = Path()
        linePaint = Paint()
        linePaint.apply {
            color = context.getColor(
                ColorResources.coui_color_label_theme_blue
            )
            strokeWidth = context.resources.getDimension(
                CouiDimenResourceIds.area_editor_magnifier_line_size
            )
            style = Paint.Style.STROKE
            isAntiAlias = true
        }
        borderPaint = Paint()
        borderPaint.apply {
            color = context.getColor(ColorResources.coui_color_label_tertiary)
            strokeWidth = context.resources.getDimension(
                CouiDimenResourceIds.area_editor_magnifier_border_size
            )
            style = Paint.Style.STROKE
        }
        magnifierRect = RectF()
        sourceRect = Rect()
        destRect = RectF()
        marginX = context.resources.getDimensionPixelSize(
            CouiDimenResourceIds.area_editor_magnifier_margin_area_x
        )
        marginY = context.resources.getDimensionPixelSize(
            CouiDimenResourceIds.area_editor_magnifier_margin_area_y
        )
        miniSpace = context.resources.getDimensionPixelSize(CouiDimenResourceIds.area_editor_mini_space)
        val radius = context.resources.getDimension(CouiDimenResourceIds.coui_round_corner_s_radius)
        val weight = context.resources.getFloat(CouiDimenResourceIds.coui_round_corner_s_weight)
        magnifierRect.set(0f, 0f, magnifierSize.toFloat(), magnifierSize.toFloat())
        // The rounded square sits at the origin; draw translates the canvas to magnifierRect
        // instead of moving the path.
        PathUtil.addRoundRectToPath(magnifierRect, radius, weight, path)
        innerSize = magnifierSize / 2
        innerHalf = innerSize / 2
    }

    /**
     * 更新[sourceRect]的值
     * @param bounds 图像显示的Rect
     */
    private fun updateSourceRect(x: Int, y: Int, bounds: Rect) {
        // A square of innerSize centered on (x, y); intersect clips it to bounds and leaves active
        // false when they do not overlap.
        sourceRect.set(0, 0, innerSize, innerSize)
        sourceRect.offsetTo(
            x - innerHalf, y - innerHalf
        )
        active = sourceRect.intersect(bounds)
        if (!active) return
        // destRect maps the clipped part back into magnifier coordinates so the touch point stays
        // at the center. Example with innerSize 100, magnifierSize 200, x 30 and bounds.left 0:
        // source left -20 clips to 0, dest left is (0 + 20) / 100 * 200 = 40, so the left 40 px
        // stay black.
        val left = sourceRect.left
        val right = (
            sourceRect.right - (x - innerHalf)
        ).toFloat() / innerSize * magnifierSize
        val top = (
            sourceRect.top - (y - innerHalf)
        ).toFloat() / innerSize * magnifierSize
        val bottom = (
            sourceRect.bottom - (y - innerHalf)
        ).toFloat() / innerSize * magnifierSize
        destRect.set(
            (left - (x - innerHalf)).toFloat() / innerSize * magnifierSize, top, right, bottom
        )
    }

    /**
     * 更新[magnifierRect]的值
     * @param bounds 图像显示的Rect
     */
    private fun placeMagnifier(mode: Int, x: Int, y: Int, bounds: Rect) {
        // flag 1: place left of the point, flag 4: place right of it, else center on it
        val drawX: Int = if (hasFlag(mode, 1)) {
            // Example: x 100, marginX 20, size 200 and miniSpace 10 give finalX -120, below
            // miniSpace, so the box flips to the right at 120. This check uses miniSpace alone,
            // not bounds.left.
            val finalX = x - marginX - magnifierSize
            if (finalX < miniSpace) {
                x + marginX
            } else {
                finalX
            }
        } else if (hasFlag(mode, 4)) {
            val finalX = x + marginX
            // Flips to the left of the point when the box would pass bounds.right less miniSpace.
            if (finalX + magnifierSize + miniSpace > bounds.right) {
                x - marginX - magnifierSize
            } else {
                finalX
            }
        } else {
            // A centered box is clamped between miniSpace and bounds.right minus miniSpace and the
            // size.
            val finalX = x - halfSize
            if (finalX < miniSpace) {
                miniSpace
            } else {
                if (finalX + magnifierSize + miniSpace > bounds.right) {
                    bounds.right - miniSpace - magnifierSize
                } else {
                    finalX
                }
            }
        }
        // flag 2 or 8: place above the point, else center on it
        val drawY = if (hasFlag(mode, 2) || hasFlag(mode, 8)) {
            val finalY = y - marginY - magnifierSize
            // Too high: flip below the point; the bottom edge is not checked on this path.
            if (finalY < miniSpace) {
                y + marginY
            } else {
                finalY
            }
        } else {
            val finalY = y - halfSize
            if (finalY < miniSpace) {
                miniSpace
            } else {
                // Same clamp as the horizontal center case, against bounds.bottom.
                if (finalY + magnifierSize + miniSpace > bounds.bottom) {
                    bounds.bottom - miniSpace - magnifierSize
                } else {
                    finalY
                }
            }
        }
        magnifierRect.offsetTo(drawX.toFloat(), drawY.toFloat())
    }

    fun show(info: BaseEditorInfo?, mode: Int, x: Int, y: Int) {
        if (info == null) return
        // Set first because updateSourceRect may clear it when the point is off the image;
        // placement runs before that and does not depend on it.
        active = true
        val bounds = info.imageStore.imageBounds
        placeMagnifier(mode, x, y, bounds)
        updateSourceRect(x, y, bounds)
    }


    fun draw(canvas: Canvas, mode: Int, baseEditorInfo: BaseEditorInfo?) {
        if (!active) return
        baseEditorInfo ?: return
        // Callers pass hitEdges; 0 means no edge flag, and nothing is drawn.
        if (mode == 0) {
            return
        }
        canvas.withSave {
            canvas.translate(magnifierRect.left, magnifierRect.top)
            // Only the image is clipped to the rounded shape; black fills any part not covered by
            // destRect, such as the strip left where the source was clipped.
            canvas.withSave {
                canvas.clipPath(path)
                canvas.drawColor(Color.BLACK)
                canvas.drawBitmap(baseEditorInfo.sourceImage, sourceRect, destRect, null)
            }
            // A crosshair through the center marks the touch point, drawn over the image and
            // outside the clip.
            canvas.drawLine(
                0f, magnifierRect.height() / 2, magnifierRect.width(),
                magnifierRect.height() / 2, linePaint
            )
            canvas.drawLine(
                magnifierRect.width() / 2, 0f, magnifierRect.width() / 2,
                magnifierRect.height(), linePaint
            )
            canvas.drawPath(path, borderPaint)
        }
    }

    fun hide() {
        // Only stops drawing; the rects keep their last values until the next show.
        active = false
    }
}
