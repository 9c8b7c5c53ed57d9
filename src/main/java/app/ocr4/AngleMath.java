package app.ocr4;

import java.util.List;
import java.util.Set;

/**
 * Geometry of the text layout: angles of text lines and boxes given as four corners
 * {x1, y1, x2, y2, x3, y3, x4, y4} (top left, top right, bottom right, bottom left).
 */
public final class AngleMath {

    private static final double SAME_ROW_OVERLAP = 0.6;

    private AngleMath() {
    }

    public static double distance(double[] a, double[] b) {
        return Math.hypot(b[0] - a[0], b[1] - a[1]);
    }

    /** Angle of the line from a to b in degrees, in (-90, 90]. */
    public static double lineAngle(double[] a, double[] b) {
        double angle = Math.toDegrees(Math.atan2(b[1] - a[1], b[0] - a[0]));
        while (angle > 90) {
            angle -= 180;
        }
        while (angle <= -90) {
            angle += 180;
        }
        return angle;
    }

    /** Difference of two line angles in degrees, lines having no direction (0..90). */
    public static int angleDiff(int a, int b) {
        int diff = Math.abs(a - b) % 180;
        return Math.min(diff, 180 - diff);
    }

    /** Turns (x, y) about (cx, cy) so that a line at the given angle becomes level. */
    public static double[] rotatePoint(double x, double y, double cx, double cy, double angle) {
        double rad = Math.toRadians(angle);
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        double dx = x - cx;
        double dy = y - cy;
        return new double[]{cx + dx * cos + dy * sin, cy - dx * sin + dy * cos};
    }

    public static int[] rotatePointToInt(double x, double y, double cx, double cy, double angle) {
        double[] point = rotatePoint(x, y, cx, cy, angle);
        return new int[]{(int) Math.round(point[0]), (int) Math.round(point[1])};
    }

    public static boolean isSameRow(int[] a, int[] b) {
        int overlap = Math.min(maxY(a), maxY(b)) - Math.max(minY(a), minY(b));
        return Math.max(overlap, 0) / (minHeight(a, b) + 0.0000001) >= SAME_ROW_OVERLAP;
    }

    /** b follows a in the same row with no more than a character's height between them. */
    public static boolean isAdjacent(int[] a, int[] b) {
        return isSameRow(a, b) && minX(b) - maxX(a) <= minHeight(a, b);
    }

    /** Rows of one paragraph: one right under the other, overlapping across, of like height. */
    public static boolean isSameParagraph(int[] a, int[] b) {
        int height = minHeight(a, b);
        int gap = Math.max(minY(a), minY(b)) - Math.min(maxY(a), maxY(b));
        int overlapX = Math.min(maxX(a), maxX(b)) - Math.max(minX(a), minX(b));
        int maxHeight = Math.max(maxY(a) - minY(a), maxY(b) - minY(b));
        return gap <= height && overlapX > 0 && height * 2 >= maxHeight;
    }

    public static int[] mergeBoxes(int[] a, int[] b) {
        return box(Math.min(minX(a), minX(b)), Math.min(minY(a), minY(b)),
                Math.max(maxX(a), maxX(b)), Math.max(maxY(a), maxY(b)));
    }

    public static int[] mergeRowBoxes(List<int[]> rows, Set<Integer> rowIndexes) {
        int[] merged = null;
        for (Integer index : rowIndexes) {
            int[] row = rows.get(index);
            merged = merged == null ? box(minX(row), minY(row), maxX(row), maxY(row)) : mergeBoxes(merged, row);
        }
        return merged == null ? new int[8] : merged;
    }

    /** Splits two boxes of a row into the first box reaching to the second and the blank between them. */
    public static int[][] splitBoxes(int[] a, int[] b) {
        int gapStart = Math.min(maxX(a), minX(b));
        int gapEnd = Math.max(maxX(a), minX(b));
        int[] first = box(minX(a), minY(a), gapEnd, maxY(a));
        int[] blank = box(gapStart, minY(a), gapEnd, maxY(a));
        return new int[][]{first, blank};
    }

    private static int[] box(int left, int top, int right, int bottom) {
        return new int[]{left, top, right, top, right, bottom, left, bottom};
    }

    private static int minHeight(int[] a, int[] b) {
        return Math.min(maxY(a) - minY(a), maxY(b) - minY(b));
    }

    private static int minX(int[] box) {
        return Math.min(Math.min(box[0], box[2]), Math.min(box[4], box[6]));
    }

    private static int maxX(int[] box) {
        return Math.max(Math.max(box[0], box[2]), Math.max(box[4], box[6]));
    }

    private static int minY(int[] box) {
        return Math.min(Math.min(box[1], box[3]), Math.min(box[5], box[7]));
    }

    private static int maxY(int[] box) {
        return Math.max(Math.max(box[1], box[3]), Math.max(box[5], box[7]));
    }
}
