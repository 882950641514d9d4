package unnamed;

import com.formdev.flatlaf.FlatLightLaf;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * Main window: the sidebar beside the test tabs, and the menu.
 */
public final class AurisApp extends JFrame {
    final TabContainer tabContainer;
    final Sidebar sidebar;

    public AurisApp() {
        setIconImages(IconLoader.getIcons());
        setTitle(UiUtils.getWindowTitle());
        ResourceBundle bundle = AppContext.getInstance().bundle;

        sidebar = new Sidebar();
        add(sidebar, BorderLayout.WEST);
        tabContainer = new TabContainer(this);
        add(tabContainer, BorderLayout.CENTER);

        JMenuBar menuBar = new JMenuBar();
        JMenu patientMenu = new JMenu(bundle.getString("menu_patient"));
        JMenuItem selectItem = new JMenuItem(bundle.getString("patient_select"));
        // The session shown is saved first, so that the picker lists it as it stands.
        selectItem.addActionListener(e -> {
            tabContainer.otoscope.saveSession();
            new PatientSelectDialog(this, false);
        });
        patientMenu.add(selectItem);
        JMenuItem newItem = new JMenuItem(bundle.getString("patient_new"));
        newItem.addActionListener(e -> {
            tabContainer.otoscope.saveSession();
            new NewPatientDialog(this, false);
        });
        patientMenu.add(newItem);
        menuBar.add(patientMenu);
        JMenu helpMenu = new JMenu(bundle.getString("menu_help"));
        JMenuItem guideItem = new JMenuItem(bundle.getString("user_guide"));
        guideItem.addActionListener(e -> new PdfViewerFrame());
        helpMenu.add(guideItem);
        menuBar.add(helpMenu);
        setJMenuBar(menuBar);

        // The session shown is saved if it holds pictures, then the program ends.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                tabContainer.otoscope.saveSession();
                System.exit(0);
            }
        });
        setSize(1100, 750);
        setLocationRelativeTo(null);
    }

    /**
     * Removes every tab. The otoscope panel, inactive, then shows the current session's pictures.
     */
    final void resetWorkspace() {
        tabContainer.tabPane.removeAll();
        tabContainer.otoscope.setActive(false);
        tabContainer.otoscope.showSession(AppState.currentSession);
    }

    public static void main(String[] args) {
        FlatLightLaf.setup();
        AurisApp app = new AurisApp();
        app.setVisible(true);
        new StartDialog(app);
    }
}
