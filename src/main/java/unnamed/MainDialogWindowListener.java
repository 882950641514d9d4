/*
 * Disposes the MainDialog when the user asks to close its window; the dialog itself is set to
 * DO_NOTHING_ON_CLOSE.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class MainDialogWindowListener extends WindowAdapter
{
	private MainDialog dialog;
	
	MainDialogWindowListener(MainDialog dialog)
	{
		super(); 
		this.dialog = dialog; 
	}
	
	@Override
	public final void windowClosing(WindowEvent e)
	{
		dialog.dispose(); 
	}
}
