/*
 * Arranges recognized text blocks into paragraphs and rows by their orientation. The constructor
 * compacts the source items into blocks. doLayout rounds each block's angle into its index field,
 * groups angles lying within 3 degrees of a dominant one and rotates each group's boxes into
 * boxCoords. Then, for each group, it orders the boxes, splits them into rows and runs, and floods
 * runs into paragraphs, writing paragraph and row ids onto every assigned block. buildParaRowIndex
 * turns paraCounts into the nested paragraphs lookup, and extendWithBlankChars reads paragraphs,
 * groupAngles and boxCoords, so the three are meant to run in that order.
 */
package app.screenshot.ocr;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import g3.b_2;
import app.ocr4.AngleMath;
import app.ocr4.SuperTextLogger;

public class TextLayoutResult {

    private static final String TAG = "TextLayoutResult";

    /**
     * Indexed by paragraph id; each map goes from row id within that paragraph to the block
     * indices on that row. Filled only by buildParaRowIndex.
     */
    public List<Map<Integer, List<Integer>>> paragraphs;

    // 文本排版 合并分组
    public Map<Integer, Integer> paraCounts;
    /**
     * Block index to that block's points after rotation by its group's representative angle,
     * stored as an int[8] whose even positions are read as x and odd positions as y. Blocks
     * skipped during angle assignment have no entry.
     */
    public Map<Integer, int[]> boxCoords;
    /**
     * Paragraph id to the representative angle of the group the paragraph was built from;
     * extendWithBlankChars rotates back by its negation.
     */
    public Map<Integer, Integer> groupAngles;

    /**
     * Non-null items of the source in their original order; positions here are the block indices
     * used as keys in every map of this class.
     */
    public OcrItemData[] blocks;


    // 是否排版成功
    public boolean laidOut = false;


    /**
     * Uses two passes: the first counts the non-null entries of src.b so the array is sized
     * exactly, and the second copies them in order, so block i wraps the i-th non-null entry. A
     * null source, a null src.b, or any exception while wrapping leaves blocks empty, on which
     * doLayout finishes with laidOut true and no paragraphs.
     */
    public TextLayoutResult(b_2 src) {
        if (src == null || src.b == null) {
            this.blocks = new OcrItemData[0];
            return;
        }

        try {
            int valid = 0;
            for (int i = 0; i < src.b.length; i++) {
                if (src.b[i] != null) {
                    valid++;
                }
            }
            this.blocks = new OcrItemData[valid];

            // 只保留非空项，按顺序紧凑存放
            int next = 0;
            for (int i = 0; i < src.b.length; i++) {
                if (src.b[i] != null) blocks[next++] = new OcrItemData(src.b[i]);
            }

        }catch (Exception e) {
            SuperTextLogger.error(TAG, "init error");
            this.blocks = new OcrItemData[0];
            return;
        }

    }

    // 重置blocks: 段落 id 设为下标, 行 id 与角度归零
    public void resetBlocks(){
        // The index field cleared here is the same one collectAngles fills with the rounded angle,
        // so after a reset every block stands as its own paragraph at row 0 until doLayout runs
        // again.
        if (blocks != null) {
            for (int i = 0; i < this.blocks.length; i++) {
                OcrItemData data = this.blocks[i];
                data.setParagraphId(i);
                data.setRowId(0);
                data.setIndex(0);
            }
        }
    }


    // 文本 排版
    public void doLayout(){
        // Cleared first so that a pass that throws partway leaves it false while the maps below
        // may be half filled.
        laidOut = false;
        final String TAG = "DoLayout";
        try {
            SuperTextLogger.debug(TextLayoutResult.TAG, "start doLayout =========================================>>>>");
            // --------------------------------------------------------
            // 分成 同角度的 文本框
            // collect all angles
            TreeSet<Integer> allAngles = collectAngles();

            // count number of boxes having the same angle, +-3
            Map<Integer, Integer> groupedByAngle = countAngles();

            // Each angle's score becomes its own count plus the counts of angles up to 3 degrees
            // either side, wrapping across ±90.
            groupedByAngle = accumulateNeighborCounts(allAngles, groupedByAngle, 3);

            // sort by count
            List<Map.Entry<Integer, Integer>> sort2angleboxesAsc =
                    new ArrayList<>(groupedByAngle.entrySet());
            // Highest score first, so the most common orientations claim their neighbours in
            // groupNearbyAngles; ties keep the order of the HashMap's entry set.
            sort2angleboxesAsc.sort((a, b) -> compareDescending(a, b));

            // group
            TreeMap<Integer, Set<Integer>> group_sort2angleboxesAsc =
                    groupNearbyAngles(sort2angleboxesAsc, allAngles, 3);

            // record each angle box coords
            Map<Integer, Set<Integer>> angle2boxes = new HashMap<>();
            // Assigned to the field before being filled because compareByMinX reads this.boxCoords
            // while rows are built.
            boxCoords = new HashMap<>(blocks.length);
            // Afterwards angle2boxes maps each representative angle to the indices of the blocks
            // it took.
            assignBoxesToAngles(angle2boxes, boxCoords, group_sort2angleboxesAsc, 3);

            // ---------------------------------------------------------
            // merge
            // 合并行 和 段落
            Map<Integer, Set<Integer>> paraBoxAngle = new HashMap<>();
            Map<Integer, int[]> paraBoxCoords = new HashMap<>();
            // 同一段落的旋转角度
            groupAngles = new HashMap<>();
            paraCounts = new HashMap<>();
            // Runs across all angle groups, so paragraph ids are unique and consecutive from 0,
            // which buildParaRowIndex depends on.
            int curParaId = 0;
            SuperTextLogger.debug(TAG, "custom_angle: angle group merge==========================================================");
            int count__ = 1;
            // Paragraph ids follow the HashMap's key order of the angle groups, not the numeric
            // order of the angles.
            for (Integer angKey : angle2boxes.keySet()) {

                SuperTextLogger.debug(TAG, String.format(
                        "custom_angle group_count = %d, angle = %d >>>>>>>>>>>>>>>>>>>>>>>>>", count__, angKey));
                count__ += 1;

                Set<Integer> angGro = angle2boxes.get(angKey);

                // first, sort boxes
                Map<Integer, int[]> boxSort2AngleMap = new HashMap<>(angGro.size());
                for (Integer boxGro : angGro) {
                    boxSort2AngleMap.put(boxGro, boxCoords.get(boxGro));
                }
                List<Map.Entry<Integer, int[]>> sort2angleboxesAscList =
                                                      new ArrayList<>(boxSort2AngleMap.entrySet());
                // Top to bottom, then left to right, in rotated coordinates, which gives
                // groupRowsByAlignment its scan order.
                sort2angleboxesAscList.sort((a, b) -> compareBoxes(a, b));

                // mark for rows
                TreeMap<Integer, List<Integer>> row2BoxesAtSameAngleMap = new TreeMap<>();
                // Row keys 0, 1, 2 follow the sorted order; each row's box indices end up sorted
                // by smallest x.
                groupRowsByAlignment(sort2angleboxesAscList, row2BoxesAtSameAngleMap);

                // ------------------------------------------------------------
                // check if boxes are in same Row, merge
                SuperTextLogger.debug(TAG, "custom_angle: same row boxes merge  xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
                // combine boxes-rows into paragraph
                List<Set<Integer>> rowIds = new ArrayList<>();
                List<int[]>        rowCoords = new ArrayList<>();

                // Splits each row into runs of adjacent boxes; rowIds and rowCoords are parallel
                // lists where position r holds a run's block indices and its merged box.
                mergeRowsToParas(rowIds, rowCoords, row2BoxesAtSameAngleMap, boxCoords);

                SuperTextLogger.debug(TAG, "custom_angle: merge row to para  xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxx");
                int rowCounts = rowCoords.size();
                // --------------------------------------------------------------
                boolean[] visited = new boolean[rowCounts];
                for (int i=0;i<rowCounts;i++) visited[i] = false;
                // BFS
                for (int i=0;i<rowCounts;i++) {
                    if (visited[i] == false) {
                        // next row
                        // 代表一个段落
                        LinkedList<Integer> bfsQ = new LinkedList<>();
                        bfsQ.add(i);
                        // Positions in rowIds and rowCoords of the runs reached by this flood.
                        Set<Integer> curStartCnt = new HashSet<>();
                        // 段落内所有 box 的下标
                        Set<Integer> curAngle = new HashSet<>();
                        while (!bfsQ.isEmpty()) {

                            int startRay = bfsQ.remove();
                            curAngle.addAll(rowIds.get(startRay));
                            int[] startBox = rowCoords.get(startRay);
                            visited[startRay] = true;
                            curStartCnt.add(startRay);

                            for (int jj=0;jj<rowCounts;jj++) {
                                if (visited[jj] == false && startRay != jj) {
                                    int[] boxJj = rowCoords.get(jj);
                                    if (AngleMath.isSameParagraph(startBox, boxJj)) {
                                        visited[jj] = true;
                                        bfsQ.add(jj);
                                    }
                                }
                            }
                        }

                        // 合并段落内所有行的 box
                        int[] mergedId = AngleMath.mergeRowBoxes(rowCoords, curStartCnt);
                        // 将curStartCnt 转化为list 并按照从小到大排序
                        List<Integer> curStartCnt2List = new ArrayList<>(curStartCnt);
                        // Ascending run position is the order the runs were created, by row key
                        // and then left to right, so the row numbering below proceeds top down.
                        curStartCnt2List.sort(Comparator.naturalOrder());

                        // Row ids restart at 0 in every paragraph. A run keeps the current id
                        // while AngleMath.isSameRow holds against the first run of that line;
                        // otherwise the id increases and that run becomes the new reference.
                        // Example: runs 3, 5, 6, where 5 matches 3 and 6 does not, get rows 0, 0,
                        // 1.
                        int curRowId_ = 0;
                        int[] startRow = null;
                        for (int j_=0;j_<curStartCnt2List.size();j_++){
                            int row_ = curStartCnt2List.get(j_);
                            if (j_ == 0) {
                                startRow = rowCoords.get(row_);
                                // cur row, 并组成一行
                                for (Integer br : rowIds.get(row_)) {
                                    blocks[br].setRowId(curRowId_);
                                    blocks[br].setParagraphId(curParaId);
                                }
                            } else {
                                // 本行 与 起始行 是否同一行
                                if (AngleMath.isSameRow(startRow, rowCoords.get(row_))) {
                                    // cur row, 并组成一行
                                    for (Integer br : rowIds.get(row_)) {
                                        blocks[br].setRowId(curRowId_);
                                        blocks[br].setParagraphId(curParaId);
                                    }
                                } else {
                                    curRowId_ += 1;
                                    for (Integer br : rowIds.get(row_)) {
                                        blocks[br].setRowId(curRowId_);
                                        blocks[br].setParagraphId(curParaId);
                                    }
                                    startRow = rowCoords.get(row_);
                                }
                            }
                        }

                        // Number of rows in the paragraph: the highest row id plus one, so 2 in
                        // the example above.
                        paraCounts.put(curParaId, curRowId_+1);
                        paraBoxAngle.put(curParaId, curAngle);
                        paraBoxCoords.put(curParaId, mergedId);
                        groupAngles.put(curParaId, angKey);
                        curParaId += 1;

                    }
                }
            }

            // Reached only when every angle group was processed.
            laidOut = true;
        } catch (Exception e) {
            // On failure, blocks may keep partly written ids and the maps hold only the groups
            // finished so far.
            SuperTextLogger.error(TextLayoutResult.TAG, "doLayout failed: " + e.toString());
        }

    }

    /**
     * Orders boxes by the smallest value among their odd positions (y). When those are equal, it
     * orders them by the smallest value among their even positions (x). An empty coordinate array
     * makes Collections.max throw, which lands in doLayout's catch.
     */
    private static int compareBoxes(Map.Entry<Integer, int[]> a, Map.Entry<Integer, int[]> b) {
        List<Integer> xCoordinatesA = new ArrayList<>();
        List<Integer> yCoordinatesA = new ArrayList<>();
        List<Integer> xCoordinatesB = new ArrayList<>();
        List<Integer> yCoordinatesB = new ArrayList<>();

        for (int i = 0; i < a.getValue().length; i++) {
            if (i % 2 == 0) {
                xCoordinatesA.add(a.getValue()[i]);
            } else {
                yCoordinatesA.add(a.getValue()[i]);
            }
        }

        for (int i = 0; i < b.getValue().length; i++) {
            if (i % 2 == 0) {
                xCoordinatesB.add(b.getValue()[i]);
            } else {
                yCoordinatesB.add(b.getValue()[i]);
            }
        }

        int maxYA = Collections.max(yCoordinatesA);
        int maxYB = Collections.max(yCoordinatesB);
        int minYA = Collections.min(yCoordinatesA);
        int minYB = Collections.min(yCoordinatesB);

        int overlap = Math.min(maxYA, maxYB) - Math.max(minYA, minYB);

        int A = overlap >= 0 ? overlap : 0;

        // 左上角坐标
        int ALTX = Collections.min(xCoordinatesA);
        int BLTX = Collections.min(xCoordinatesB);

        double B = A / (Math.min(maxYA - minYA, maxYB - minYB) + 0.0000001);
        if (minYA != minYB) {
            // sort_y;
            return Integer.compare(minYA, minYB);
        }
        // sort_x;
        return Integer.compare(ALTX, BLTX);

    }

    /**
     * Reverses the natural order of the counts so the largest comes first.
     */
    private static int compareDescending(Map.Entry<Integer, Integer> a, Map.Entry<Integer, Integer> b) {
        return -a.getValue().compareTo(b.getValue()); // 降序排序
    }



    // 按照左上角位置 x 从小到大排序
    private int compareByMinX(Integer a, Integer b) {
        List<Integer> ax = new ArrayList<>();
        List<Integer> bax = new ArrayList<>();
        int[] boxA = boxCoords.get(a);
        int[] boxB = boxCoords.get(b);
        for (int i = 0; i < boxA.length; i++) {
            if (i % 2 == 0) {
                ax.add(boxA[i]);
            }
        }
        for (int i = 0; i < boxB.length; i++) {
            if (i % 2 == 0) {
                bax.add(boxB[i]);
            }
        }

        return Integer.compare(Collections.min(ax), Collections.min(bax));
    }

    // 按照左上角位置 x 从小到大排序
    private int compareByMinXAlt(Integer a, Integer b) {
        List<Integer> ax = new ArrayList<>();
        List<Integer> bax = new ArrayList<>();
        int[] boxA = boxCoords.get(a);
        int[] boxB = boxCoords.get(b);
        for (int i = 0; i < boxA.length; i++) {
            if (i % 2 == 0) {
                ax.add(boxA[i]);
            }
        }
        for (int i = 0; i < boxB.length; i++) {
            if (i % 2 == 0) {
                bax.add(boxB[i]);
            }
        }

        return Integer.compare(Collections.min(ax), Collections.min(bax));
    }



    /**
     * Walks the angles from highest score down. Each angle not yet claimed becomes a group key and
     * claims every existing, unclaimed angle within range degrees on either side, using the same
     * wrap as accumulateNeighborCounts. Example: counts 0:5, 2:3, 5:1 give scores 8, 9, 4, so 2
     * comes first and claims 0 and 5, leaving a single group keyed 2. The TreeMap returns keys in
     * ascending angle order.
     */
    public TreeMap<Integer, Set<Integer>> groupNearbyAngles(
            List<Map.Entry<Integer, Integer>> sortedAngles, TreeSet<Integer> uniqueAngles, int range) {
        TreeMap<Integer, Set<Integer>> groupedAngles = new TreeMap<>();
        Set<Integer> visited = new HashSet<>();

        for (Map.Entry<Integer, Integer> anglePair : sortedAngles) {
            int angle = anglePair.getKey();
            if (!visited.contains(angle)) {
                visited.add(angle);
                Set<Integer> group = new HashSet<>();
                group.add(angle);
                for (int i = 1; i <= range; i++) {
                    int upperAngle = angle + i;
                    // Wraps values above 90 by 180, e.g. 89 + 3 = 92 becomes -88, since the stored
                    // angles lie in (-90, 90].
                    if (upperAngle > 90) {
                        upperAngle -= 180;
                    }
                    if (uniqueAngles.contains(upperAngle) && !visited.contains(upperAngle)) {
                        group.add(upperAngle);
                        visited.add(upperAngle);
                    }
                    int lowerAngle = angle - i;
                    // Same wrap downward: -88 - 2 = -90 becomes 90, matching collectAngles storing
                    // -90 as 90.
                    if (lowerAngle <= -90) {
                        lowerAngle += 180;
                    }
                    if (uniqueAngles.contains(lowerAngle) && !visited.contains(lowerAngle)) {
                        group.add(lowerAngle);
                        visited.add(lowerAngle);
                    }
                }
                groupedAngles.put(angle, group);
            }
        }
        return groupedAngles;
    }

    /**
     * For each block, it takes the first six values of its item's e array as three points p1, p2,
     * p3 and compares the lengths of p1–p2 and p2–p3. It uses AngleMath.lineAngle of the longer
     * pair. The rounded angle overwrites the block's index field, and the set of distinct values
     * is returned.
     */
    public TreeSet<Integer> collectAngles() {
        TreeSet<Integer> uniqueAngles = new TreeSet<>();
        for (OcrItemData block : blocks) {
            double[] point1 = {block.getItem().e[0], block.getItem().e[1]};
            double[] point2 = {block.getItem().e[2], block.getItem().e[3]};
            double[] point3 = {block.getItem().e[4], block.getItem().e[5]};
            double v1 = AngleMath.distance(point1, point2) >
                    AngleMath.distance(point2, point3) ? AngleMath.lineAngle(point1, point2) : AngleMath.lineAngle(point2, point3);
            int int_v1 = (int) Math.round(v1);
            // -90 is stored as 90 so that both ends of the range fall into one value; e.g. a raw
            // angle of -89.6 rounds to -90 and is kept as 90.
            if (int_v1 == -90) {
                block.setIndex(90);
            } else {
                block.setIndex(int_v1);
            }
            uniqueAngles.add(block.getIndex());
        }
        return uniqueAngles;
    }


    /**
     * Needs doLayout to have run, and paraCounts must hold the keys 0..n-1, because each is
     * fetched by position. Every row list is created first, then block indices are appended in
     * ascending block order, so each row lists its blocks in their original order. A block whose
     * ids fall outside these ranges throws, and the catch logs and leaves paragraphs partly
     * filled.
     */
    public void buildParaRowIndex() {
        final String TAG = "TextLayoutResult";
        SuperTextLogger.debug(TAG, "getParaAndRow start");
        try {
            paragraphs = new ArrayList<>(paraCounts.size());
            for (int i = 0; i < paraCounts.size(); i++) {
                int rowCount = paraCounts.get(i);
                Map<Integer, List<Integer>> curPara = new HashMap<>(rowCount);
                for (int j = 0; j < rowCount; j++) {
                    curPara.put(j, new ArrayList<>());
                }
                paragraphs.add(curPara);
            }
            for (int i = 0; i < blocks.length; i++) {
                paragraphs.get(blocks[i].getParagraphId())
                        .get(blocks[i].getRowId()).add(i);
            }
        } catch (Exception e) {
            SuperTextLogger.error(TAG, "getParaAndRow error, " + e.getMessage());
        }
    }

    // 空格填充
    public void extendWithBlankChars() {
        final String TAG = "TextLayoutResult";
        SuperTextLogger.debug(TAG, "getParaAndRowWithBlankExtension start");
        // For each paragraph, rows are sorted by smallest x and neighbouring pairs are checked.
        // Where AngleMath.isAdjacent holds, the pair goes through AngleMath.splitBoxes and both
        // results are rotated by the negated group angle. The first block's item then gets a space
        // appended to b, gets d and e set to one shared array holding the first rotated box, and
        // gets the second rotated box appended to g. Each call appends again. boxCoords is left
        // unchanged, so later pairs still compare the coordinates from doLayout.
        try {
            for (int i = 0; i < paragraphs.size(); i++) {
                // 相同角度
                int angle = groupAngles.get(i);
                // 判断是否分行了, sort x
                Map<Integer, List<Integer>> para = paragraphs.get(i);
                if (para.size() == 1) {
                    List<Integer> row = para.get(0);
                    Collections.sort(row, (a, b) -> compareByMinX(a, b)); // sort by min x
                }

                for (int j = 0; j < para.size(); j++) {
                    List<Integer> row = para.get(j);
                    Collections.sort(row, (a, b) -> compareByMinXAlt(a, b)); // sort by min x
                    // Stops one short of the end so that k+1 stays in range; an empty or
                    // single-box row does no work.
                    for (int k = 0; k < row.size()-1; k++) {
                        Integer t_box1 = row.get(k);
                        Integer t_box2 = row.get(k+1);
                        // 判断是否重合
                        int[] box1 = boxCoords.get(t_box1);
                        int[] box2 = boxCoords.get(t_box2);

                        if (AngleMath.isAdjacent(box1, box2)) {
                            // 重新映射矩阵
                            int[][] allBoxes = AngleMath.splitBoxes(box1, box2);
                            int[] b1 = allBoxes[0];
                            int[] b2 = allBoxes[1];
                            // box1_n
                            double[] box1_n = new double[8];
                            // Rotates each x,y pair of b1 about the origin (0, 0) by -angle into
                            // the matching slots of box1_n.
                            for (int i2=0;i2< b1.length/2;i2++) {
                                double[] m = AngleMath.rotatePoint(b1[2 * i2], b1[2 * i2 + 1], 0.0, 0.0, - angle);
                                box1_n[2*i2] = m[0];
                                box1_n[2*i2+1] = m[1];
                            }
                            // box2_n
                            double[] box2_n = new double[8];
                            for (int i2=0;i2< b2.length/2;i2++) {
                                double[] m = AngleMath.rotatePoint(b2[2 * i2], b2[2 * i2 + 1], 0.0, 0.0, - angle);
                                box2_n[2*i2] = m[0];
                                box2_n[2*i2+1] = m[1];
                            }

                            SuperTextLogger.debug("DoLayout", String.format("custom_angle: charBox = %s",
                                    Arrays.toString(box2_n)));

                            // 重叠, 开始灌入数值
                            // box1 内容灌入一个空白字符, 将box2加入群组
                            blocks[t_box1].getItem().b = blocks[t_box1].getItem().b.concat(" ");
                            // 映射box
                            blocks[t_box1].getItem().d = box1_n;
                            blocks[t_box1].getItem().e = box1_n;
                            // 数组扩张
                            double[][] charBox = new double[blocks[t_box1].getItem().g.length + 1][];
                            for (int i2=0;i2<charBox.length-1;i2++) {
                                charBox[i2] = blocks[t_box1].getItem().g[i2];
                            }
                            charBox[charBox.length-1] = box2_n;
                            // 增加charbox 原本的长度+1 是需要传递出去的
                            blocks[t_box1].getItem().g = charBox;

                        }
                    }
                }
            }
        }catch (Exception e) {
            SuperTextLogger.error(TAG, "getParaAndRowWithBlankExtension err, " + e.getMessage());
            e.printStackTrace();
        }
    }



    /**
     * Visits group keys in ascending order and gives each block at most one group. A block joins
     * when its stored angle is within range of the key by AngleMath.angleDiff and is one of the
     * angles that group claimed. Each joined block's points are rotated about the origin by the
     * key angle into an int[8] stored in boxCoords. Blocks whose item has a null e array are
     * skipped and get no entry here.
     */
    public void assignBoxesToAngles(Map<Integer, Set<Integer>> groupedByAngle,
                                    Map<Integer, int[]> boxCoords,
                                    TreeMap<Integer, Set<Integer>> group_sort2angleboxes_asc,
                                    int range) {
        // 标注是否使用
        boolean[] angle_box_visited = new boolean[blocks.length];
        for (int i = 0; i < blocks.length; i++) angle_box_visited[i] = false;

        for (Integer angleGroup : group_sort2angleboxes_asc.keySet()) {
            Set<Integer> boxIndices = new HashSet<>();
            for (int i = 0;i < blocks.length;i++) {
                if (angle_box_visited[i] == false) {
                    int angle = blocks[i].getIndex();
                    double[] point1 = blocks[i].getItem().e;
                    if (point1 == null) {
                        continue;
                    }
                    Set<Integer> cur_angle_box = group_sort2angleboxes_asc.get(angleGroup);
                    // 相同角度的box
                    if (cur_angle_box != null) {
                        // 判断是否同一个角度
                        if (AngleMath.angleDiff(angle, angleGroup) <= range &&
                                (cur_angle_box.contains(angle))) {
                            boxIndices.add(i);
                            angle_box_visited[i] = true;

                            // rotate box
                            int[] t_bb = new int[8];
                            for (int i2=0;i2<point1.length/2;i2++) {
                                int[] m = AngleMath.rotatePointToInt(point1[2 * i2], point1[2 * i2 + 1], 0.0, 0.0, angleGroup);
                                t_bb[2*i2] = m[0];
                                t_bb[2*i2+1] = m[1];
                            }
                            boxCoords.put(i, t_bb);
                        }
                    }
                }
            }
            // Every key gets an entry, possibly an empty set when no block matched.
            groupedByAngle.put(angleGroup, boxIndices);
        }
    }

    /**
     * Takes each row in key order and splits it into runs of consecutive boxes whose neighbouring
     * pairs pass AngleMath.isAdjacent. A run's box is built with AngleMath.mergeBoxes and appended
     * to rowCoords, with its indices at the same position in rowIds. Adjacency is tested between
     * neighbouring original boxes, not against the merged box. Example: row [a, b, c], with a–b
     * adjacent and b–c not, yields {a, b} with the merged box and {c} with c's own box.
     */
    public void mergeRowsToParas(List<Set<Integer>> rowIds, List<int[]> rowCoords, TreeMap<Integer, List<Integer>> row2BoxesAtSameAngleMap, Map<Integer, int[]> boxCoords) {
        for (Integer rayKey : row2BoxesAtSameAngleMap.keySet()) {
            List<Integer> rowBoxes = null;
            if (row2BoxesAtSameAngleMap.containsKey(rayKey)) {
                rowBoxes = row2BoxesAtSameAngleMap.get(rayKey);
            }
            if (rowBoxes == null) {
                // 不存在 直接结束
                return;
            }
            Set<Integer> curRow = new HashSet<>();
            int[] cur_row_box;
            boolean boxHasMerged = false;
            cur_row_box = new int[8]; // 整个行的box
            // A single-box row becomes one run holding that box's own coordinates.
            if (rowBoxes.size() == 1) {
                // 插入ID
                rowIds.add(new HashSet<>(rowBoxes));
                rowCoords.add(boxCoords.get(rowBoxes.get(0)));
                continue;
            }
            for (int k=0;k<rowBoxes.size()-1;k++) {
                // 获取box1
                int idx1 = rowBoxes.get(k);
                int idx2 = rowBoxes.get(k+1);
                curRow.add(idx1);
                // A fresh run starts from idx1's box; once a merge has happened, the accumulated
                // box is kept instead.
                if (boxHasMerged == false) {
                    cur_row_box = boxCoords.get(idx1);
                }
                if (AngleMath.isAdjacent(boxCoords.get(idx1), boxCoords.get(idx2))) {
                    curRow.add(idx2);
                    if (boxHasMerged) {
                        cur_row_box = AngleMath.mergeBoxes(cur_row_box, boxCoords.get(idx2));
                    } else {
                        cur_row_box = AngleMath.mergeBoxes(boxCoords.get(idx1), boxCoords.get(idx2));
                        boxHasMerged = true;
                    }
                } else {
                    // The pair is not adjacent, so the run ending at idx1 is closed and the next
                    // step starts a new run at idx2.
                    rowIds.add(curRow);
                    rowCoords.add(cur_row_box);
                    curRow = new HashSet<>(); // 一个行框
                    boxHasMerged = false;
                    cur_row_box = new int[8];
                }
            }
            // If the last pair merged, the final box is already in the open run; otherwise it was
            // never added and forms its own run with its own coordinates.
            if (boxHasMerged) {
                // 一个段落中折行
                SuperTextLogger.debug("DoLayout", "not null");
                rowIds.add(curRow);
                rowCoords.add(cur_row_box);
            } else {
                // 一个段落 一行
                curRow.add(rowBoxes.get(rowBoxes.size()-1));
                rowIds.add(curRow);
                rowCoords.add(boxCoords.get(rowBoxes.get(rowBoxes.size()-1)));
            }

        }
    }

    /**
     * Makes one greedy pass over the sorted boxes. The first unclaimed box starts a row, and every
     * later unclaimed box that passes AngleMath.isSameRow against that starting box, not the most
     * recent addition, joins it. Rows are keyed 0, 1, 2 in the order their starting boxes appear,
     * then sorted by smallest x through compareByMinX, which needs this.boxCoords to hold these
     * boxes.
     */
    public void groupRowsByAlignment(List<Map.Entry<Integer, int[]>> sort2angleboxesAscList, TreeMap<Integer, List<Integer>> row2BoxesAtSameAngleMap) {
        // 合并同一行的文本框
        boolean[] xx = new boolean[sort2angleboxesAscList.size()];
        for (int i=0;i<sort2angleboxesAscList.size();i++) {
            xx[i] = false;
        }
        int curRow = 0;
        for (int i=0;i<sort2angleboxesAscList.size();i++) {
            if (xx[i] == false) {
                // 相同的box_y+offset在行内的
                List<Integer> rowBoxes = new ArrayList<>(10); // 一行
                row2BoxesAtSameAngleMap.put(curRow, rowBoxes);
                Map.Entry<Integer, int[]> start = sort2angleboxesAscList.get(i);
                rowBoxes.add(start.getKey());
                xx[i] = true;
                for (int j = (i + 1);j < sort2angleboxesAscList.size(); j++) {
                    if (xx[j]) {
                        // 已经访问过 跳过
                        continue;
                    }
                    Map.Entry<Integer, int[]> nextCnt = sort2angleboxesAscList.get(j);
                    // 判断能否在同一行了
                    if (AngleMath.isSameRow(start.getValue(), nextCnt.getValue())) {
                        rowBoxes.add(nextCnt.getKey());
                        xx[j] = true; // 访问
                    }
                }
                rowBoxes.sort((a, b) -> compareByMinX(a, b)); // sort by min x
                curRow += 1;
            }
        }
    }

    /**
     * Counts how many blocks share each angle that collectAngles stored in their index field, so
     * it must run after collectAngles.
     */
    public Map<Integer, Integer> countAngles(){
        Map<Integer, Integer> groupedByAngle = new HashMap<>();
        for (OcrItemData block : blocks) {
            int angle = block.getIndex();
            if (!groupedByAngle.containsKey(angle)) {
                groupedByAngle.put(angle, 1);
            } else {
                int count = groupedByAngle.get(angle);
                groupedByAngle.replace(angle, count + 1);
            }
        }
        return groupedByAngle;
    }

    /**
     * Each angle's result is its own count plus the counts of angles 1..range degrees above and
     * below, wrapping at ±90. Example with range 3 and counts 0:5, 2:3, 10:1: 0 scores 8, 2 scores
     * 8, and 10 stays at 1. Every angle in uniqueAngles needs a count in groupedByAngle, since a
     * missing one would throw when unboxed.
     */
    public Map<Integer, Integer> accumulateNeighborCounts(TreeSet<Integer> uniqueAngles, Map<Integer, Integer> groupedByAngle, int range) {
        Map<Integer, Integer> anglesMapWithOffset = new HashMap<>();
        for (Integer cnt : uniqueAngles) {
            // angle
            int angle = cnt;
            // 同一角度的总数
            int t = groupedByAngle.get(cnt);
            for (int i = 1; i <= range; i++) {
                int upper = angle + i;
                if (upper > 90) upper -= 180;
                t += groupedByAngle.getOrDefault(upper, 0);
                int lower = angle - i;
                if (lower <= -90) lower += 180;
                t += groupedByAngle.getOrDefault(lower, 0);
            }
            anglesMapWithOffset.put(cnt, t);
        }
        return anglesMapWithOffset;
    }


}
