// Stand-in for the OCR service's parcelable OcrResult: the whole text, its angle and one region a text line.
package com.oplus.ocrservice;

public class OcrResult {
    public String mText;
    public int mTextAngle;
    public Region[] mRegions;

    public OcrResult(String text, int textAngle, Region[] regions) {
        mText = text;
        mTextAngle = textAngle;
        mRegions = regions;
    }

    public static class Region {
        public String mContent;
        /** Corner points "x0,y0,x1,y1,x2,y2,x3,y3" (top-left, top-right, bottom-right, bottom-left). */
        public String mBoundingBox;

        public Region(String content, String boundingBox) {
            mContent = content;
            mBoundingBox = boundingBox;
        }
    }
}
