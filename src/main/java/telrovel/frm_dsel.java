/*
 * Shows a directory-only file chooser inside a dialog and reports the result through fc1 itself.
 * Every end of the choice reaches fc1_actionPerformed: OK, Annulla, or closing the window, which
 * is turned into a cancel. That method keeps the selected file only for an approval and then hides
 * the dialog. A caller therefore reads fc1.getSelectedFile() after the dialog hides, and null
 * means no folder.
 */
package telrovel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFileChooser;

/**
 * Dialog per la scelta della cartella di installazione: OK la chiude con la cartella
 * selezionata in fc1, Annulla (o la chiusura) la chiude senza selezione.
 */
public class frm_dsel extends JDialog {
    /**
     * Public so callers read the chosen folder after the dialog hides, and so tests can approve or
     * cancel without showing it.
     */
    public JFileChooser fc1 = new JFileChooser();

    public frm_dsel() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Component initialization */
    private void jbInit() throws Exception  {
        this.getContentPane().setLayout(new BorderLayout());
        this.setSize(new Dimension(585, 400));
        fc1.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc1.addActionListener(new frm_dsel_fc1_actionAdapter(this));
        this.getContentPane().add(fc1, BorderLayout.CENTER);
        this.setLocationRelativeTo(null);
        // Closing the window goes through cancelSelection, which fires a cancel action, so the
        // same handler clears the selection and hides the dialog.
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                fc1.cancelSelection();
            }
        });
    }

    void fc1_actionPerformed(ActionEvent e) {
        // Any command but an approval clears the file. A folder highlighted before Annulla is
        // therefore never read back as a choice, as CartellaTest checks.
        if (!JFileChooser.APPROVE_SELECTION.equals(e.getActionCommand()))
            fc1.setSelectedFile(null);
        this.hide();
    }
}
/**
 * Forwards the chooser's action events to the dialog's package-level handler.
 */
class frm_dsel_fc1_actionAdapter implements ActionListener {
    private frm_dsel adaptee;
    frm_dsel_fc1_actionAdapter(frm_dsel adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.fc1_actionPerformed(e);
    }
}
