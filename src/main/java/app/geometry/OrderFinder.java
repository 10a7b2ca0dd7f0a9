package app.geometry;

import com.yg.mapfactory.model.Partition;

import java.lang.reflect.Array;
import java.util.ArrayList;

/**
 * Assigns palette values to partitions by backtracking so that adjacent partitions
 * get different values.
 */
public class OrderFinder {
    /**
     * Returns one palette value per partition, or null if either argument is null or backtracking
     * steps back past the first partition.
     */
    public static int[] findOrder(int[][] adjacency, int[] palette) {
        int[] order = null;
        if ((adjacency != null) && (palette != null)) {
            int i = palette.length;
            int j = adjacency.length;
            int[] assigned = new int[j];
            int k = 0;
            int m = 0;
            do {
                if (m >= j) {
                    order = remapOrder(j, palette, assigned);
                    break;
                }
                if (extendPath(adjacency, m, k, assigned, i)) {
                    m++;
                    // The next partition tries every value, starting one value further: with
                    // three values, partition 3 starts at 0 again.
                    k = 0;
                    continue;
                }
                else {
                    // no value fits: step back and try the next value of the previous partition
                    m--;
                    // Stepping back past the first partition ends the search.
                    if (m < 0) {
                        break;
                    }
                    // skip the values it already tried, counted from its start value m % i
                    k = 1 + (assigned[m] - m % i + i) % i;
                }
            } while (true);
        }

        return order;
    }

    public static int[][] buildAdjacency(ArrayList<Partition> partitions) {
        int size = partitions.size();
        // Same as new int[size][size], so every cell starts at 0.
        int[][] adjacency = ((int[][]) Array.newInstance(int.class, new int[]{size, size}));
        int i = 0;
        while (true) {
            if (i >= size) {
                return adjacency;
            }
            try {
                Partition partition = partitions.get(i);
                int j = 0;
                while (j < size) {
                    if (j == i) {// same partition
                        adjacency[i][j] = 0;
                        j++;
                        continue;
                    }
                    // 1 if the two partitions intersect, else 0
                    Partition other = partitions.get(j);
                    if (WallGeometry.polygonsIntersect(partition.vertexList, other.vertexList)) {
                        adjacency[i][j] = 1;
                    } else {
                        adjacency[i][j] = 0;
                    }
                    j++;
                }
                i++;
                continue;
            } catch (Exception e) {
                return null;
            }
        }
    }

    private static int[] remapOrder(int count, int[] palette, int[] assigned) {
        int[] result = new int[count];
        int i = 0;
        while (true) {
            if (i >= count) {
                return result;
            }
            // Example: palette {10,20,30} with assigned {0,1,0} gives {10,20,10}.
            result[i] = palette[assigned[i]];
            i++;
        }
    }

    /**
     * Stores the first value that no earlier adjacent partition uses, trying index % count and the
     * values after it, wrapping at count; the first start values of that order are skipped.
     */
    private static boolean extendPath(int[][] adjacency, int index, int start, int[] assigned, int count) {
        boolean found = true;
        if (start >= count) {
            found = false;
        } else {
            while (start < count) {
                int value = (index + start) % count;
                boolean conflict = false;
                for (int i = 0; i < index; i++) {
                    // an earlier adjacent partition already uses this value
                    if ((adjacency[i][index] == 1) && (value == assigned[i])) {
                        conflict = true;
                        break;
                    }
                }
                if (!conflict) {
                    assigned[index] = value;
                    return found;
                }
                start++;
            }
            found = false;
        }


        return found;
    }
}
