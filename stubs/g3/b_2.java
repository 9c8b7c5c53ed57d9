// Stand-in for the AI unit SDK's OCR result: its text lines (b) and the text angle.
package g3;

import com.google.gson.Gson;

public class b_2 {
    public a_2[] b;
    private int angle;

    public a_2[] getBlocks() {
        return b;
    }

    public void setBlocks(a_2[] blocks) {
        b = blocks;
    }

    public a_2[] getLines() {
        return b;
    }

    public int getAngle() {
        return angle;
    }

    public void setAngle(int angle) {
        this.angle = angle;
    }

    public String toJsonString() {
        return new Gson().toJson(this);
    }
}
