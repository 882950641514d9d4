/*
 * Shows an always-open JFileChooser that starts in the working directory and lists only .imp
 * files. It records the file the user approves in selectedFile, which ExportPanel reads. The
 * cancel button is hidden by walking the chooser's component tree, and a name approved without the
 * extension gets ".imp" appended.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileNameExtensionFilter;

public final class FileChooserPanel extends JPanel
{
	/**
	 * Stays null until the first approval; later commands other than approve leave the last
	 * approved file in place.
	 */
	File selectedFile = null; 
	
	FileChooserPanel()
	{
		super();       
        this.setBorder(BorderFactory.createLineBorder(Color.black));
                			
        // export file label
        JLabel label = new JLabel(AppContext.getInstance().bundle.getString("export_file") + " ");
        label.setFont(new Font(label.getFont().getFontName(),label.getFont().getStyle(),label.getFont().getSize() + 3)); 
        label.setForeground(Color.black);
        this.add(label);
		
        final String filePath = System.getProperty("user.dir");
        final JFileChooser chooser = new JFileChooser(filePath); 
        chooser.setBackground(Color.blue);
        
        // tries to hide the cancel buttons 
        hideCancelButtons(chooser);
        // Only APPROVE_SELECTION changes the field. For example, a name typed as report becomes
        // report.imp in the same folder, while Report.IMP is kept as is because the check
        // lower-cases the name first.
        chooser.addActionListener(e -> 
        {
        	String cmdString = e.getActionCommand();

            if (cmdString.equals(JFileChooser.APPROVE_SELECTION)) 
            {
            	selectedFile = chooser.getSelectedFile();
            	if(!selectedFile.getName().toLowerCase().endsWith(".imp"))
            	{
            		String path = selectedFile.getAbsolutePath() + ".imp";  
            		selectedFile = new File(path);
            	}
            }
        });
        this.add(chooser);
        // With the accept-all filter off, the .imp filter is the only choice;
        // FileNameExtensionFilter still lists directories, so the user can navigate.
        chooser.setAcceptAllFileFilterUsed(false);
        FileNameExtensionFilter filter = new FileNameExtensionFilter(
				"*.imp", "imp");
        chooser.setFileFilter(filter);
	}
	
	/**
	 * Recurses into every nested Container and hides each JButton whose text equals "cancel",
	 * ignoring case; buttons with other labels stay visible.
	 */
	private static void hideCancelButtons(Container container)
	{
		for (int i = 0, numChildren = container.getComponentCount(); i < numChildren; i++) 
		{
			Component ithChild = container.getComponent(i);
			if (ithChild instanceof JButton) 
			{
				JButton button = (JButton) ithChild;
				if (button.getText() != null && button.getText().equalsIgnoreCase("CANCEL")) 
				{
					button.setVisible(false);
				}
			}
			else if (ithChild instanceof Container) 
			{
				hideCancelButtons((Container) ithChild);
			}
		}
	}
}
