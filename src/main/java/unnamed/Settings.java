package unnamed;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Settings read once from settings.properties in the working directory. A missing file or key
 * gives the default.
 */
public final class Settings {
    private static Settings instance;

    boolean clinicianMode;
    int mode;
    boolean otoscopeEnabled;
    int selectedEar;

    private Settings() {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream("settings.properties")) {
            properties.load(in);
        } catch (IOException e) {
            // no settings file: the defaults below apply
        }
        clinicianMode = Boolean.parseBoolean(properties.getProperty("clinicianMode", "false"));
        mode = Integer.parseInt(properties.getProperty("mode", "0"));
        otoscopeEnabled = Boolean.parseBoolean(properties.getProperty("otoscopeEnabled", "true"));
        selectedEar = Integer.parseInt(properties.getProperty("selectedEar", "1"));
    }

    public static synchronized Settings getInstance() {
        if (instance == null) {
            instance = new Settings();
        }
        return instance;
    }
}
