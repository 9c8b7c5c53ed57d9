// Stand-in for the AI unit SDK's OCR text line: text (b), box (d), rect (e), character boxes (g), paragraph index (h), line break (i).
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
    }

    public String getContent() {
        return b;
    }

    public void setContent(String content) {
        b = content;
    }

    public double[] getBox() {
        return d;
    }

    public void setBox(double[] box) {
        d = box;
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

    public int getLineBreak() {
        return i;
    }
}
