/*
 * Sends a close request on the PatientSelectDialog window through closeDialog, so closing the
 * window follows the same reopen rule as the close button.
 */
package unnamed;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class PatientSelectWindowListener extends WindowAdapter
{
	private PatientSelectDialog dialog; 
	
	PatientSelectWindowListener(PatientSelectDialog dialog) 
	{
		super(); 
		this.dialog = dialog; 
	}
	
	@Override
	public final void windowClosing(WindowEvent event)
	{
		dialog.closeDialog(); 
	}
}
