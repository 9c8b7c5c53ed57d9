/*
 * Holds one link found in text: its type, content and start and end positions, with a readable
 * string form.
 */
package app.screenshot.ocr;

public class TextLink {
    /**
     * 链接类型
     */
    public LinkType linkType;
    /**
     * 内容
     */
    public String text;
    /**
     * 文本开始位置
     */
    public int start;
    /**
     * 文本结束位置
     */
    public int end;

    /**
     * Defaults to type None, empty text and positions of -1, which no valid text index can equal.
     */
    public TextLink() {
        linkType = LinkType.None;
        start = -1;
        end = -1;
        text = "";
    }

    @Override
    public String toString() {
        return "linkType = " + linkType + ", text = " + text + ", start = " + start + ", end = " + end;
    }
}
