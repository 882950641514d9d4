package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Image;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.icepdf.ri.common.ComponentKeyBinding;
import org.icepdf.ri.common.MyAnnotationCallback;
import org.icepdf.ri.common.SwingController;
import org.icepdf.ri.common.SwingViewBuilder;
import org.icepdf.ri.common.views.DocumentViewControllerImpl;

public final class WelcomePanel extends JPanel {
    // start screen content
    public WelcomePanel(final StartDialog dialog) {
        setLayout(new BorderLayout());

        Image image = UiUtils.loadImage("auris_logo.png");
        add(new JLabel(new ImageIcon(image)), BorderLayout.CENTER);
        AppContext appContext = AppContext.getInstance();
        ResourceBundle bundle = appContext.bundle;

        JLabel copyrightLabel = new JLabel(bundle.getString("copyright"));
        Font font = copyrightLabel.getFont();
        // OR-ing in BOLD keeps any existing style, such as italic, and the font is two points
        // smaller than the default.
        copyrightLabel.setFont(new Font(font.getFontName(), font.getStyle() | Font.BOLD, font.getSize() - 2));
        copyrightLabel.setHorizontalAlignment(JLabel.CENTER);
        copyrightLabel.setBorder(new EmptyBorder(5, 0, 5, 0));
        copyrightLabel.setBackground(Color.white);
        copyrightLabel.setOpaque(true);
        add(copyrightLabel, BorderLayout.SOUTH);

        Box box = Box.createVerticalBox();
        box.setBorder(new EmptyBorder(0, 25, 0, 25));
        box.setBackground(Color.white);
        box.setOpaque(true);
        // Glue above and below centres the buttons vertically in the column.
        box.add(Box.createVerticalGlue());
        if (appContext.clinicianMode) {
            // login text
            JLabel label = new JLabel(bundle.getString("login_user_type"));
            label.setFont(new Font("Segoe", Font.BOLD, 26));
            label.setAlignmentX(Component.CENTER_ALIGNMENT);
            box.add(label);
            box.add(Box.createRigidArea(new Dimension(1, 40)));

            // clinician button
            JButton clinicianButton = new StyledButton("login_clinician", 250, 40, 16);
            clinicianButton.setBackground(Colors.accent);
            clinicianButton.setAlignmentX(Component.CENTER_ALIGNMENT);
            box.add(clinicianButton);

            // password panel
            LoginForm panel = new LoginForm();
            panel.setBackground(Color.white);
            panel.setLayout(new FlowLayout());
            final JButton loginButton = new JButton(bundle.getString("login"));
            final PasswordField passwordField = new PasswordField();
            // The width is fixed at 120 pixels while the field keeps its natural height.
            passwordField.setPreferredSize(new Dimension(120, passwordField.getPreferredSize().height));
            // The listener resets the prompt on typing and clicks loginButton on Enter, so
            // keyboard and mouse logins run the same code.
            passwordField.addKeyListener(new PasswordKeyListener(passwordField, bundle, loginButton));
            panel.add(passwordField);
            loginButton.addActionListener(e -> {
                     // The typed characters are compared with a fixed string literal.
                     if (String.valueOf(passwordField.getPassword()).equals("CLINICIAN_PASSWORD")) {
                         // On success the form is hidden and reset before the session window
                         // opens, so it starts closed and empty if the start screen is shown
                         // again.
                         panel.setVisible(false);
                         passwordField.placeholder = bundle.getString("login_password");
                         passwordField.setText("");
                         dialog.openSessionWindow();
                     } else {
                         // On failure the field is emptied and shows the invalid-password prompt
                         // until the next keystroke restores the normal one through
                         // PasswordKeyListener.
                         passwordField.placeholder = bundle.getString("login_password_invalid");
                         panel.loginFailed(loginButton);
                         passwordField.setText("");
                         passwordField.repaint();
                     }
            });

            panel.add(loginButton);

            // close password button
            JButton close = new JButton("X");
            // The X button hides the form and resets the prompt and text without logging in.
            close.addActionListener(e -> {
                panel.setVisible(false);
                passwordField.placeholder = bundle.getString("login_password");
                passwordField.setText("");
            });
            panel.add(close);

            box.add(panel);
            // The form starts hidden, and only the clinician button shows it.
            panel.setVisible(false);
            box.add(Box.createRigidArea(new Dimension(1, 20)));
            clinicianButton.addActionListener(e -> {
                         panel.setVisible(true);
                         passwordField.placeholder = bundle.getString("login_password");
                         // Focus moves to the field so the password can be typed at once.
                         passwordField.requestFocus();
            });

            // kiosk button
            JButton kioskButton = new StyledButton("login_customer", 250, 40, 16);
            kioskButton.setAlignmentX(Component.CENTER_ALIGNMENT);
            kioskButton.addActionListener(e -> {
                // Kiosk login goes ahead only when licenseFlags equal exactly this five-value
                // pattern, fourth true and the rest false; any other value, including a different
                // length, shows the error.
                if (!Arrays.equals(AppState.licenseFlags, new boolean[]{false, false, false, true, false})) {
                    JOptionPane.showMessageDialog(null, bundle.getString("kiosk_error"), bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
                } else {
                    // The hidden password form is closed before the new-patient window opens.
                    panel.setVisible(false);
                    dialog.openNewWindow();
                }
            });
            box.add(kioskButton);
        } else {
            // welcome text
            JLabel welcomeLabel = new JLabel(bundle.getString("patient_specify").toUpperCase(appContext.locale));
            welcomeLabel.setFont(new Font("Segoe", Font.BOLD, 26));
            welcomeLabel.setAlignmentX(Component.CENTER_ALIGNMENT);
            box.add(welcomeLabel);
            box.add(Box.createRigidArea(new Dimension(1, 40)));

            // select button
            JButton selectButton = new StyledButton("patient_select", 250, 40, 16);
            // Outside clinician mode, both buttons open their windows with no login.
            selectButton.addActionListener(e -> {
                dialog.openSessionWindow();
            });
            selectButton.setBackground(Colors.accent);
            selectButton.setAlignmentX(Component.CENTER_ALIGNMENT);
            box.add(selectButton);
            box.add(Box.createRigidArea(new Dimension(1, 20)));

            // new button
            JButton newButton = new StyledButton("patient_new", 250, 40, 16);
            newButton.addActionListener(e -> dialog.openNewWindow());

            newButton.setAlignmentX(Component.CENTER_ALIGNMENT);
            box.add(newButton);
        }
        box.add(Box.createVerticalGlue());
        add(box, BorderLayout.EAST);
    }

    // user guide viewer
    public WelcomePanel() {
        try {
            setLayout(new BorderLayout());
            SwingController controller = new SwingController();
            SwingViewBuilder factory = new SwingViewBuilder(controller);
            controller.setIsEmbeddedComponent(true);
            JPanel viewerComponentPanel = factory.buildViewerPanel();
            // Installs the viewer's keyboard shortcuts on the panel.
            ComponentKeyBinding.install(controller, viewerComponentPanel);
            controller.getDocumentViewController()
                    .setAnnotationCallback(new MyAnnotationCallback(controller.getDocumentViewController()));
            add(viewerComponentPanel, BorderLayout.CENTER);
            // System.err is diverted only for the openDocument call and then restored from the
            // saved stream, even when the call throws; the diverting stream is then closed.
            PrintStream errorStream = System.err;
            // Opening the diverting stream can itself throw, and the outer catch reports that.
            PrintStream divertedStream = new PrintStream("nul");
            System.setErr(divertedStream);
            try {
                // The guide is opened by a relative name, so it resolves against the working
                // directory.
                controller.openDocument("User Guide.pdf");
            } finally {
                System.setErr(new PrintStream(errorStream));
                divertedStream.close();
            }
            // Set after the document is open so that it shows one page at a time.
            controller.setPageViewMode(DocumentViewControllerImpl.ONE_PAGE_VIEW, false);
        } catch (Exception e) {
            // Any failure while building the viewer or opening the guide appears as an error
            // dialog, and the panel keeps whatever was added before the failure.
            JOptionPane.showMessageDialog(null, e.getMessage(), AppContext.getInstance().bundle.getString("error"), JOptionPane.ERROR_MESSAGE);
        }
    }

    // bold title banner
    public WelcomePanel(String text, Color color) {
        // A null color keeps the panel's default background.
        if (color != null) {
            setBackground(color);
        }

        setLayout(new FlowLayout());
        JLabel label = new JLabel(text);
        Font font = label.getFont();
        // The label is bold and twelve points larger than its default font, keeping any existing
        // style.
        label.setFont(new Font(font.getFontName(), font.getStyle() | Font.BOLD, font.getSize() + 12));
        add(label);
    }
}
