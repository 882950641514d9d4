package unnamed;

import java.util.ArrayList;

/**
 * The results of one test slot: texts, or for the otoscope the ear records of that side.
 */
public final class TestResult {
    final ArrayList results = new ArrayList();
}
