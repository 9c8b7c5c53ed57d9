// Stand-in for the AI unit SDK's image formats.
package app.aiunit;

public enum FrameImageFormat {
    RGB(1),
    RGBA(2);

    public final int value;

    FrameImageFormat(int value) {
        this.value = value;
    }
}
