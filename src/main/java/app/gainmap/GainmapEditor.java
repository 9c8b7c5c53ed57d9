/*
 * Carries the HDR gainmap of an editing session's source bitmap over to an edited output bitmap,
 * on API 36 and later only. The constructor captures the gainmap, its full-HDR display ratio and
 * the source size once. applyGainmap asks getOutputGainmap for a result, which is refused while
 * the session has pending steps. renderGainmap then clips a copy of the gainmap contents with the
 * session's clip path and wraps the result as a new Gainmap. applyGainmap then restores the
 * display ratio and attaches that Gainmap to the target bitmap.
 */
package app.gainmap;

import android.graphics.Bitmap;
import android.graphics.Gainmap;
import android.graphics.Path;
import android.os.Build;

import com.oplus.screenshot.editor.common.CanvasInfoCalculator;

import app.device.utils.BitmapUtils;
import app.editor.BaseEditorInfo;
import app.geometry.BitmapClipUtil;

public class GainmapEditor {

    Gainmap gainmap;

    /**
     * Stays 0 when there is no gainmap or the API is below 36; it is only used once an output
     * gainmap exists.
     */
    private float displayRatio = 0;

    int width = 0;
    int height = 0;

    BaseEditorInfo source;

    public GainmapEditor(BaseEditorInfo source) {
        this.source = source;
        Bitmap bitmap = source.getSourceImage();
        if (bitmap != null && Build.VERSION.SDK_INT >= 36) {
            gainmap = bitmap.getGainmap();
            if (gainmap != null) {
                displayRatio = gainmap.getDisplayRatioForFullHdr();
            }
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
    }

    /**
     * 渲染 Gainmap
     * <p>应用裁剪和变换操作</p>
     *
     * @return 处理后的 Gainmap，失败返回 null
     */
    private Gainmap renderGainmap() {
        Path clipPath = CanvasInfoCalculator.getClipPathInBitmap(source);
        if (gainmap == null || Build.VERSION.SDK_INT < 36 || clipPath == null) {
            return null;
        }
        // A null copy ends rendering with null, and the session gainmap is left as it was.
        Bitmap rawBitmap = BitmapUtils.copyBitmap("copyMutableBitmap", gainmap.getGainmapContents(), null, true);

        if (rawBitmap == null) {
            return null;
        }

        int orignalWidth = rawBitmap.getWidth();
        int originalHeight = rawBitmap.getHeight();
        boolean needResize = false;
        // The clip path is in source-bitmap coordinates, so smaller contents are scaled up before
        // clipping and back afterwards; e.g. a 500x1000 gainmap on a 1000x2000 source is scaled to
        // 1000x2000, clipped, then returned to 500x1000. Only the width is compared, so contents
        // with equal width but a different height are clipped unscaled.
        if (rawBitmap.getWidth() != this.width) {
            rawBitmap = Bitmap.createScaledBitmap(rawBitmap, width, height, true);
            needResize = true;
        }

        Bitmap bitmap = BitmapClipUtil.clipCustomizeBitmap(rawBitmap, clipPath);
        if (bitmap == null) {
            return null;
        } else {
            if (needResize) {
                bitmap = Bitmap.createScaledBitmap(bitmap, orignalWidth, originalHeight, true);
            }
        }
        // Builds a Gainmap with the original's metadata and the clipped contents.
        return new Gainmap(gainmap, bitmap);
    }

    private boolean hasEdits() {
        return source.getHasPendingSteps();
    }

    /**
     * 获取渲染后的输出 Gainmap
     *
     * @return 裁剪并变换后的 Gainmap，失败返回 null
     */
    public Gainmap getOutputGainmap() {
        if (gainmap == null || hasEdits()) {
            return null;
        }
        return renderGainmap();
    }

    public Gainmap getGainmap() {
        return gainmap;
    }

    /**
     * 是否包含 Gainmap
     *
     * @return true 表示当前编辑会话包含有效 Gainmap
     */
    public boolean hasGainmap() {
        return gainmap != null && !hasEdits();
    }

    public void applyGainmap(Bitmap bitmap) {
        Gainmap outputGainmap = getOutputGainmap();
        if (bitmap != null && outputGainmap != null && Build.VERSION.SDK_INT >= 36) {
            // Reapplies the ratio read in the constructor to the rebuilt gainmap before attaching
            // it.
            outputGainmap.setDisplayRatioForFullHdr(displayRatio);
            bitmap.setGainmap(outputGainmap);
        }
    }
}
