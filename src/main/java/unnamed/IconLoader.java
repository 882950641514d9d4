/*
 * Supplies the window icon list, built from one image, and turns a test result's values into a
 * single line of text.
 */
package unnamed;

import java.awt.Image;
import java.util.List;
import java.util.StringJoiner;

final class IconLoader {
    private IconLoader() {
    }

    static List<Image> getIcons() {
        return List.of(UiUtils.loadImage("auris_logo.png"));
    }

    /**
     * The results joined with ", ", or null when there are none.
     */
    static String formatValue(TestResult result) {
        if (result == null || result.results.isEmpty()) {
            return null;
        }
        // For example results 10 and 20 give "10, 20"; each value goes through String.valueOf.
        StringJoiner joiner = new StringJoiner(", ");
        for (Object value : result.results) {
            joiner.add(String.valueOf(value));
        }
        return joiner.toString();
    }
}
