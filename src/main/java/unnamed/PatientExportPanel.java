/*
 * White right-aligned row holding one export button that opens a MainDialog; the button starts
 * disabled and is switched only through setExportEnabled.
 */
package unnamed;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JPanel;

/**
 * The picker's export button, which opens the export window.
 */
public final class PatientExportPanel extends JPanel
{
	private final StyledButton exportButton = new StyledButton("menu_export",120,25);

	public PatientExportPanel()
	{
		super(new FlowLayout(FlowLayout.RIGHT));
		this.setBackground(Color.white);
		exportButton.addActionListener(event -> new MainDialog());
		exportButton.setEnabled(false);
		this.add(exportButton);
	}

	public final void setExportEnabled(boolean b)
	{
		exportButton.setEnabled(b);
	}
}
