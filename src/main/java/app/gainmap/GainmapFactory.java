package app.gainmap;

import android.graphics.Bitmap;
import android.graphics.Gainmap;

/**
 * Gainmap 工厂类
 * 用于创建 Gainmap 实例
 */
public final class GainmapFactory {

    /**
     * 创建 Gainmap
     *
     * @param bitmap 源 Bitmap（Gainmap 内容）
     * @return 创建的 Gainmap
     */
    public static Gainmap createGainmap(Bitmap bitmap) {
        return new Gainmap(bitmap);
    }
}
