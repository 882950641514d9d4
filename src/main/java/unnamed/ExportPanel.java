/*
 * Writes the patients chosen in the side list, with every stored session of each, to the chosen
 * .imp file when the single large button is pressed. The click handler reads the selection from
 * the record list and the target file from the file chooser. It reaches both through the owning
 * MainDialog, so both must be set before a click. An empty selection or a missing file raises a
 * localized message that ends in the error dialog. writeExport then emits, for each patient, a
 * marker line, one header line and one line per session, with "$&%" after every field.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public final class ExportPanel extends JPanel
{
	private MainDialog owner; 
	
	public ExportPanel(MainDialog owner) 
	{
		super(); 
		this.owner = owner; 
		this.setLayout(new BorderLayout());  
		this.setBackground(Color.white); 
		final ResourceBundle msg = AppContext.getInstance().bundle; 
		final JButton button = new JButton(msg.getString("menu_export")); 
		button.setFont(new Font("Tahoma",Font.BOLD,18)); 
		button.setMnemonic(KeyEvent.VK_C); 
		this.add(button,BorderLayout.CENTER);
		
		button.addActionListener(event -> 
		{			
			// Every failure, including one thrown by writeExport, ends in the single catch below,
			// so the success message appears only after the whole file has been written.
			try 
			{
				// This is the list RecordList.setRecords stored: the Patient objects selected in
				// the sorted patient list, in ascending row order.
				final ArrayList list = owner.exportSidePanel.recordPanel.recordList.records; 
				if(list == null || list.isEmpty())
					throw new Exception(msg.getString("patients_not_selected")); 
				// When set, the file already ends in .imp, because FileChooserPanel appends the
				// extension on approval.
				final File selectedFile = owner.exportSidePanel.fileChooser.selectedFile; 
				if(selectedFile == null) 
					throw new Exception(msg.getString("export_no_file")); 
				writeExport(selectedFile,list); 
				JOptionPane.showMessageDialog(owner,
					msg.getString("export_patients_success"));
			} 
			catch(Exception E)
	    	{
				// The error dialog shows the exception's message text.
				JOptionPane.showMessageDialog(null,
				    	E.getMessage(),
				    	msg.getString("error"),
				    	JOptionPane.ERROR_MESSAGE);
			}
		});
	}
	
	/**
	 * FileWriter opens the file without append, so an existing file is overwritten. The finally
	 * block closes the writers whether or not a database load or a write fails; lines written
	 * before a failure remain in the file.
	 */
	private static void writeExport(File file,ArrayList list) throws IOException,SQLException
	{
		final FileWriter     out = new FileWriter(file); 
		final BufferedWriter bw  = new BufferedWriter(out); 		
		try
		{
			for(Patient patient : (ArrayList<Patient>)list)
			{
				// Each patient block starts with this fixed marker line.
				bw.write("AURIS PATIENT RECORD"); 
				bw.newLine();  
				/* write patient header */ 
				// id 
				String toWrite = null; 
				// The header holds ten fields in fixed order, each followed by the separator, the
				// last one too. birthDate and the archived flag bypass nullToText; string
				// concatenation writes a null birthDate as "null".
				toWrite = patient.id + ""; 
				toWrite = toWrite + "$&%"; 
				// surname
				toWrite = toWrite + nullToText(patient.surname) + "$&%";   
				// givenname 
				toWrite = toWrite + nullToText(patient.givenName) + "$&%"; 
				// address 
				toWrite = toWrite + nullToText(patient.address) + "$&%"; 
				// birth date  
				toWrite = toWrite + patient.birthDate + "$&%"; 
				// phone 
				toWrite = toWrite + nullToText(patient.phone) + "$&%"; 
				// email 
				toWrite = toWrite + nullToText(patient.email) + "$&%"; 
				// insurance  
				toWrite = toWrite + nullToText(patient.insurance) + "$&%"; 
				// notes 
				toWrite = toWrite + nullToText(patient.notes) + "$&%"; 
				// archived 
				toWrite = toWrite + (patient.archived ? "true" : "false") + "$&%"; 
				// write header line 
				bw.write(toWrite); 
				bw.newLine(); 
				/* write record entries */ 
				ArrayList<Session> records = PatientDatabase.loadRecords(patient.id);
				// Sessions are loaded by patient id, one database read per patient; a SQLException
				// here stops the export at this patient.
				for(Session r : records) 
				{
					// Each session line starts with the session id, then the formatted values in
					// this order: audiometry, speech, high frequency.
					toWrite = ""; 
					toWrite = toWrite + nullToText(String.valueOf(r.id)) + "$&%"; 
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.audiometry[0])) + "$&%"; 
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.audiometry[1])) + "$&%"; 
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.audiometry[2])) + "$&%";
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.audiometry[3])) + "$&%";
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.audiometry[4])) + "$&%";
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.audiometry[5])) + "$&%";
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.speech[0])) + "$&%";
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.speech[1])) + "$&%";
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.speech[2])) + "$&%";
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.speech[3])) + "$&%";
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.speech[4])) + "$&%";
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.speech[5])) + "$&%"; 
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.highFrequency[0])) + "$&%";
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.highFrequency[1])) + "$&%"; 
					// The last two fields repeat audiometry[0] and audiometry[1], giving 17 fields in
					// all.
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.audiometry[0])) + "$&%"; 
					toWrite = toWrite + nullToText(IconLoader.formatValue(r.audiometry[1])) + "$&%";
					bw.write(toWrite); 
					bw.newLine(); 
				}
			}
		}
		finally
		{
			// Closing the BufferedWriter flushes its buffer into the file before the underlying
			// writer is closed.
			bw.close(); 
			out.close(); 
		}
	}
	
	/**
	 * Keeps every field non-empty. A null becomes the text "null" and an empty string becomes one
	 * space, so an empty email is written as " $&%" rather than "$&%". Other strings pass
	 * unchanged.
	 */
	private static String nullToText(String value)
	{
		if(value == null) return "null"; 
		return value.isEmpty() ? " " : value; 
	}
}
