package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * The word lists of one type, by title, in the order of the data file.
 */
final class ReportTable {
    private final LinkedHashMap<String, ArrayList<ResultRow>> lists = new LinkedHashMap<>();

    void add(String title, String text) {
        lists.computeIfAbsent(title, t -> new ArrayList<>()).add(new ResultRow(text));
    }

    Set<String> titles() {
        return lists.keySet();
    }

    /**
     * All rows of the list when whole, else its first half.
     */
    ArrayList<ResultRow> rowsFor(String title, boolean whole) {
        ArrayList<ResultRow> rows = lists.getOrDefault(title, new ArrayList<>());
        return whole ? rows : new ArrayList<>(rows.subList(0, (rows.size() + 1) / 2));
    }
}
