package unnamed;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Application-wide resources: the strings bundle, the locale and the mode read from the settings.
 */
public final class AppContext {
    private static AppContext instance;

    final ResourceBundle bundle;
    final Locale locale;
    boolean clinicianMode;

    private AppContext() {
        locale = Locale.getDefault();
        bundle = ResourceBundle.getBundle("strings", locale);
        clinicianMode = Settings.getInstance().clinicianMode;
    }

    public static synchronized AppContext getInstance() {
        if (instance == null) {
            instance = new AppContext();
        }
        return instance;
    }
}
