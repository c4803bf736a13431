/*
 * Shows the uninstall step of the wizard. Next asks for a yes/no confirmation, calls
 * frm_main.s.uninstall and checks frm_main.s.err_code; on success it disables Next and enables
 * Exit. Exit and the window close button both call frm_main.f_m.shutdown, and Back hides this
 * frame and shows frm_main.f_m. Small adapter classes pass button events to the handlers, and
 * hover handlers write hints from frm_main.res into lab_info.
 */
package telrovel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class frm_uninstall extends JFrame {
    private JPanel jPanel2 = new JPanel();
    private JButton jButton5 = new JButton();
    private JPanel jPanel1 = new JPanel();
    /**
     * ImageIcon(String) treats its argument as a file path, so this image is looked up relative to
     * the working directory, not on the classpath like the button icons.
     */
    private JLabel imageLabel = new JLabel(new ImageIcon("sfondocbi.gif"));
    private JButton pbn_back = new JButton();
    private JButton pbn_exit = new JButton();
    private JButton pbn_next = new JButton();
    private Border border1;
    private Border border2;
    private Label lab_info = new Label();
    
    public frm_uninstall() {
        try {
            jbInit();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /** Component initialization */
    private void jbInit() throws Exception  {
        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
        border2=BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
        jPanel2.setLayout(null);
        jPanel2.setBorder(border1);
        jPanel2.setBounds(new Rectangle(2, 440, 566, 68));
        this.getContentPane().setLayout(null);
        this.setSize(new Dimension(585, 566));
        lab_info.setAlignment(Label.CENTER);
        lab_info.setFont(new Font("Dialog", Font.BOLD, 12));
        jButton5.setBounds(new Rectangle(4, 6, 556, 426));
        jButton5.setIcon(new ImageIcon(frm_main.class.getResource("logocbi.gif")));
        jButton5.setText("jButton5");
        jPanel1.setLayout(null);
        jPanel1.setBorder(border2);
        jPanel1.setBounds(new Rectangle(3, 4, 564, 435));
        imageLabel.setBounds(new Rectangle(0, 0, -1, -1));
        pbn_back.addActionListener(new frm_uninstall_pbn_back_actionAdapter(this));
        pbn_back.addMouseMotionListener(new frm_uninstall_pbn_back_mouseMotionAdapter(this));
        pbn_back.setIcon(new ImageIcon(frm_path_upd.class.getResource("back.gif")));
        pbn_back.setBounds(new Rectangle(366, 4, 95, 60));
        pbn_back.setBackground(new Color(59, 98, 200));
        pbn_exit.setEnabled(true);
        pbn_exit.setText("---");
        // The later call wins, so Exit starts disabled and is enabled only after a successful
        // uninstall.
        pbn_exit.setEnabled(false);
        pbn_exit.addActionListener(new frm_uninstall_pbn_exit_actionAdapter(this));
        pbn_exit.addMouseMotionListener(new frm_uninstall_pbn_exit_mouseMotionAdapter(this));
        pbn_exit.setMargin(new Insets(2, 2, 2, 2));
        pbn_exit.setFont(new Font("Dialog", Font.BOLD, 18));
        pbn_exit.setBounds(new Rectangle(16, 4, 95, 60));
        pbn_exit.setBackground(Color.lightGray);
        pbn_next.setBackground(Color.lightGray);
        pbn_next.setBounds(new Rectangle(462, 4, 95, 60));
        pbn_next.setFont(new Font("Dialog", Font.BOLD, 18));
        pbn_next.setIcon(new ImageIcon(frm_uninstall.class.getResource("next.gif")));
        pbn_next.setMargin(new Insets(2, 2, 2, 2));
        pbn_next.addMouseMotionListener(new frm_uninstall_pbn_next_mouseMotionAdapter(this));
        pbn_next.addActionListener(new frm_uninstall_pbn_next_actionAdapter(this));
        pbn_next.setEnabled(false);
        // The later call wins, so Next starts enabled.
        pbn_next.setEnabled(true);
        lab_info.setText("---");
        lab_info.setBounds(new Rectangle(3, 512, 563, 17));
        jPanel2.add(pbn_next, null);
        jPanel2.add(pbn_back, null);
        jPanel2.add(pbn_exit, null);
        this.getContentPane().add(lab_info, null);
        this.getContentPane().add(jPanel1, null);
        jPanel1.add(imageLabel);
        jPanel1.add(jButton5, null);
        this.getContentPane().add(jPanel2, null);
        
        
        Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        if (frameSize.height > screenSize.height)
            frameSize.height = screenSize.height;
        if (frameSize.width > screenSize.width)
            frameSize.width = screenSize.width;
        this.setLocation((screenSize.width - frameSize.width) / 2,
            (screenSize.height - frameSize.height) / 2);
        // Closing does not exit here; it goes through frm_main.f_m.shutdown, the same path as the
        // Exit button.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent e) {
                frm_main.f_m.shutdown();
            }
        });
    }
    void pbn_back_mouseMoved(MouseEvent e) {
        lab_info.setText(frm_main.res.getString("cap_pbn_back_funinst"));
    }
    void pbn_back_actionPerformed(ActionEvent e) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        this.hide();
        frm_main.f_m.show();
        this.setCursor(Cursor.getDefaultCursor());
    }
    /**
     * Empty on purpose in effect: hovering over Exit leaves lab_info showing the previous hint.
     */
    void pbn_exit_mouseMoved(MouseEvent e) {
        
    }
    void pbn_exit_actionPerformed(ActionEvent e) {
        frm_main.f_m.shutdown();
    }
    void pbn_next_mouseMoved(MouseEvent e) {
        lab_info.setText(frm_main.res.getString("cap_pbn_next_funinst"));
    }
    /**
     * Any answer other than YES_OPTION, including closing the confirmation dialog, cancels without
     * calling uninstall.
     */
    void pbn_next_actionPerformed(ActionEvent e) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        /*Disinstallazione */
        int ret=JOptionPane.showConfirmDialog(null,
                        frm_main.res.getString("cap_uninst_conf"),
                                              "",
                                              JOptionPane.YES_NO_OPTION);
        if(ret!=JOptionPane.YES_OPTION)
        {
            this.setCursor(Cursor.getDefaultCursor());
            return;
        }
        // uninstall reports only through err_code; an empty string means success, and any other
        // value is used as a resource key for the error text.
        frm_main.s.uninstall();
        /*Controllo errori in risposta alle operazioni richieste*/
        if (!frm_main.s.err_code.equals("")) {
            JOptionPane.showMessageDialog(null,frm_main.res.getString(frm_main.s.err_code),"Error",JOptionPane.WARNING_MESSAGE);
            this.setCursor(Cursor.getDefaultCursor());
            return;
        }
        lab_info.setText(frm_main.res.getString("cap_lab_info_uninstl_ok"));
        // Disabling Next stops a second uninstall, and Exit, now enabled and given its label from
        // frm_main.res, becomes the way to leave.
        pbn_next.setEnabled(false);
        pbn_exit.setEnabled(true);
        pbn_exit.setText(frm_main.res.getString("cap_pbn_exit"));
        this.setCursor(Cursor.getDefaultCursor());
    }

}class frm_uninstall_pbn_exit_actionAdapter implements ActionListener
{
  private frm_uninstall adaptee;
  frm_uninstall_pbn_exit_actionAdapter(frm_uninstall adaptee)
  {
    this.adaptee = adaptee;
  }
  /**
   * This and the other adapter classes below each keep one frm_uninstall and pass one event to its
   * package-private handler.
   */
  public void actionPerformed(ActionEvent e)
  {
    adaptee.pbn_exit_actionPerformed(e);
  }
}
class frm_uninstall_pbn_next_actionAdapter implements ActionListener
{
  private frm_uninstall adaptee;
  frm_uninstall_pbn_next_actionAdapter(frm_uninstall adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.pbn_next_actionPerformed(e);
  }
}
class frm_uninstall_pbn_back_actionAdapter implements java.awt.event.ActionListener {
    frm_uninstall adaptee;
    frm_uninstall_pbn_back_actionAdapter(frm_uninstall adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.pbn_back_actionPerformed(e);
    }
}
class frm_uninstall_pbn_back_mouseMotionAdapter extends MouseMotionAdapter {
    private frm_uninstall adaptee;
    frm_uninstall_pbn_back_mouseMotionAdapter(frm_uninstall adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseMoved(MouseEvent e) {
        adaptee.pbn_back_mouseMoved(e);
    }
}
class frm_uninstall_pbn_exit_mouseMotionAdapter extends MouseMotionAdapter
{
  private frm_uninstall adaptee;
  frm_uninstall_pbn_exit_mouseMotionAdapter(frm_uninstall adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseMoved(MouseEvent e)
  {
    adaptee.pbn_exit_mouseMoved(e);
  }
}
class frm_uninstall_pbn_next_mouseMotionAdapter extends MouseMotionAdapter
{
  private frm_uninstall adaptee;
  frm_uninstall_pbn_next_mouseMotionAdapter(frm_uninstall adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseMoved(MouseEvent e)
  {
    adaptee.pbn_next_mouseMoved(e);
  }
}
