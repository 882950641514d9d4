package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * The word lists shipped in wordlists.txt, a line each: type (0 words, 1 sentences), list title
 * and text, separated by tabs.
 */
final class Reports {
    final ReportTable[] tables = {new ReportTable(), new ReportTable()};

    Reports() {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                Reports.class.getResourceAsStream("/wordlists.txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] fields = line.split("\t");
                if (fields.length == 3) {
                    tables[Integer.parseInt(fields[0])].add(fields[1], fields[2]);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
