package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * A test session of the selected patient; id is 0 until it is stored. Each test has its slots of
 * results, and the ear images are those of the selected record of each side.
 */
public final class Session {
    int id;
    int patientId;
    String date;
    final TestResult[] audiometry = slots(6);
    final TestResult[] speech = slots(6);
    final TestResult[] highFrequency = slots(2);
    final TestResult[] otoscope = slots(2);
    final ArrayList<EarRecord> earRecords = new ArrayList<>();
    byte[] leftEarImage;
    byte[] rightEarImage;

    public Session() {
        patientId = AppState.selectedPatient == null ? 0 : AppState.selectedPatient.id;
        date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static TestResult[] slots(int count) {
        TestResult[] slots = new TestResult[count];
        for (int i = 0; i < count; i++) {
            slots[i] = new TestResult();
        }
        return slots;
    }

    /**
     * The slots of the test with this key.
     */
    final TestResult[] results(String key) {
        switch (key) {
            case "test_audiometry":
                return audiometry;
            case "test_speech":
                return speech;
            default:
                return highFrequency;
        }
    }
}
