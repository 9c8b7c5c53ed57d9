// Stand-in for the AI unit SDK's OCR text line: text (b), box (d), rect (e), character boxes (g), paragraph index (h), line break (i); a line with only a box gets its rect and equal character cells from it.
package g3;

public class a_2 {
    public String b;
    public double[] d;
    public double[] e;
    public double[][] g;
    public int h;
    public int i;
    private double[] quad;
    private double[][] wordBoxes;

    public String getText() {
        return b;
    }

    public void setText(String text) {
        b = text;
        deriveFromBox();
    }

    public String getContent() {
        return b;
    }

    public void setContent(String content) {
        b = content;
        deriveFromBox();
    }

    public double[] getBox() {
        return d;
    }

    public void setBox(double[] box) {
        d = box;
        deriveFromBox();
    }

    /**
     * A line recognised by the OCR service has only its box (four corners, clockwise from the top left):
     * the box is its rect, and its characters share the box in equal cells.
     */
    private void deriveFromBox() {
        if (d == null || d.length < 8) {
            return;
        }
        if (e == null) {
            e = d.clone();
        }
        if (g == null && b != null && !b.isEmpty()) {
            int n = b.length();
            g = new double[n][];
            for (int k = 0; k < n; k++) {
                double t0 = (double) k / n;
                double t1 = (double) (k + 1) / n;
                g[k] = new double[] {
                    d[0] + (d[2] - d[0]) * t0, d[1] + (d[3] - d[1]) * t0,
                    d[0] + (d[2] - d[0]) * t1, d[1] + (d[3] - d[1]) * t1,
                    d[6] + (d[4] - d[6]) * t1, d[7] + (d[5] - d[7]) * t1,
                    d[6] + (d[4] - d[6]) * t0, d[7] + (d[5] - d[7]) * t0,
                };
            }
        }
    }

    public double[] getRect() {
        return e;
    }

    public double[] getQuad() {
        return quad;
    }

    public double[][] getCharRects() {
        return g;
    }

    public double[][] getCharBoxes() {
        return g;
    }

    public double[][] getWordBoxes() {
        return wordBoxes;
    }

    public int getParagraphIndex() {
        return h;
    }

    /** Reading order of the line: the top of its box. */
    public double getSortKey() {
        return d == null ? 0 : d[1];
    }

    public int getLineBreak() {
        return i;
    }
}
