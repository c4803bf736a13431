/*
 * Runs one wizard step in two modes, chosen by the static frm_main.modalita. In INSTALL mode it
 * takes a target directory, creates it if it is absent, hides itself and shows frm_main.f_v_r. In
 * UPDATE mode it copies host, user name and password into frm_main.s, calls update_files and
 * reports frm_main.s.err_code. The Back button returns to frm_main.f_m, and moving the mouse over
 * the buttons puts a mode-specific hint from frm_main.res into lab_info. Closing the window runs
 * shutdown, which may call remove_icons before the process exits.
 */
package telrovel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.Border;

public class frm_path_upd extends JFrame {
    /**
     * Target directory for INSTALL mode; it can be typed in or filled by
     * pbn_sel_path_actionPerformed, and it is read only when Next is pressed.
     */
    public JTextField txf_path = new JTextField();
    public Label lab_info = new Label();
    public Label lab_sel_path = new Label();
    private JPanel jPanel2 = new JPanel();
    private JButton pbn_next = new JButton();
    private JButton pbn_back = new JButton();
    private Border border1;
    private JPanel jPanel1 = new JPanel();
    private JButton jButton1 = new JButton();
    private JPanel jPanel3 = new JPanel();
    private Border border2;
    JButton pbn_sel_path = new JButton();
    private JPanel jPanel4 = new JPanel();
    private Border border3;
    /**
     * The three credential fields are read only in UPDATE mode, each copied into frm_main.s before
     * it is checked.
     */
    JTextField txf_host_server = new JTextField();
    JTextField txf_username = new JTextField();
    Label lab_password = new Label();
    JPasswordField txf_password = new JPasswordField();
    Label lab_host_server = new Label();
    Label lab_username = new Label();
    
/**
 * Any exception from jbInit is printed and swallowed, so construction always returns, with a
 * possibly partly built frame.
 */
public frm_path_upd() {
    try {
        jbInit();
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/** Component initialization */
private void jbInit() throws Exception  {
    border1=BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    border2=BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
    border3=BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
    jPanel2.setLayout(null);
    this.setSize(new Dimension(585, 481));
    this.setTitle("---");
    jPanel2.setBorder(border1);
    jPanel2.setBounds(new Rectangle(8, 355, 566, 68));
    lab_info.setBounds(new Rectangle(8, 428, 568, 23));
    lab_info.setText("---");
    lab_info.setFont(new Font("Dialog", Font.BOLD, 12));
    lab_info.setAlignment(Label.CENTER);
    this.getContentPane().setLayout(null);
    pbn_next.setBackground(new Color(59, 98, 200));
    pbn_next.setBounds(new Rectangle(462, 4, 95, 60));
    pbn_next.setIcon(new ImageIcon(frm_main.class.getResource("next.gif")));
    pbn_next.addMouseMotionListener(new frm_path_upd_pbn_next_mouseMotionAdapter(this));
    pbn_next.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        pbn_next_actionPerformed(e);
       }
    });
    pbn_back.addActionListener(new frm_path_upd_pbn_back_actionAdapter(this));
    pbn_back.addMouseMotionListener(new frm_path_upd_pbn_back_mouseMotionAdapter(this));
    pbn_back.setIcon(new ImageIcon(frm_path_upd.class.getResource("back.gif")));
    pbn_back.setBounds(new Rectangle(365, 5, 95, 60));
    pbn_back.setBackground(new Color(59, 98, 200));
    jPanel1.setBorder(BorderFactory.createEtchedBorder());
    jPanel1.setBounds(new Rectangle(8, 8, 563, 341));
    jPanel1.setLayout(null);
    jButton1.setBounds(new Rectangle(139, 9, 297, 82));
    jButton1.setBorder(null);
    jButton1.setIcon(new ImageIcon(frm_path_upd.class.getResource("logo.gif")));
    jPanel3.setBorder(border2);
    jPanel3.setBounds(new Rectangle(12, 97, 537, 114));
    jPanel3.setLayout(null);
    lab_sel_path.setFont(new Font("Dialog", Font.BOLD, 16));
    lab_sel_path.setText("---");
    lab_sel_path.setBounds(new Rectangle(14, 15, 508, 35));
    txf_path.setFont(new Font("SansSerif", Font.BOLD, 14));
    txf_path.setBounds(new Rectangle(14, 61, 317, 31));
    pbn_sel_path.setFont(new Font("Dialog", Font.BOLD, 14));
    pbn_sel_path.setText("?");
    pbn_sel_path.setBounds(new Rectangle(358, 63, 44, 31));
    pbn_sel_path.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        pbn_sel_path_actionPerformed(e);
      }
    });
    jPanel4.setBorder(border3);
    jPanel4.setBounds(new Rectangle(12, 214, 537, 114));
    jPanel4.setLayout(null);
    txf_host_server.setFont(new Font("SansSerif", Font.BOLD, 14));
    txf_host_server.setBounds(new Rectangle(270, 9, 260, 29));
    txf_username.setBounds(new Rectangle(270, 41, 260, 29));
    txf_username.setFont(new Font("SansSerif", Font.BOLD, 14));
    lab_password.setAlignment(Label.CENTER);
    lab_password.setFont(new Font("Dialog", Font.BOLD, 16));
    lab_password.setBounds(new Rectangle(11, 77, 258, 29));
    lab_password.setText("---");
    txf_password.setText("jPasswordField1");
    txf_password.setBounds(new Rectangle(270, 75, 260, 30));
    lab_username.setText("---");
    lab_username.setBounds(new Rectangle(11, 44, 258, 29));
    lab_username.setAlignment(Label.CENTER);
    lab_username.setFont(new Font("Dialog", Font.BOLD, 16));
    lab_host_server.setText("---");
    lab_host_server.setBounds(new Rectangle(11, 10, 258, 29));
    lab_host_server.setAlignment(Label.CENTER);
    lab_host_server.setFont(new Font("Dialog", Font.BOLD, 16));
    this.getContentPane().add(lab_info, null);
    this.getContentPane().add(jPanel2, null);
    this.getContentPane().add(jPanel1, null);
    jPanel1.add(jButton1, null);
    jPanel1.add(jPanel3, null);
    jPanel3.add(txf_path, null);
    jPanel3.add(lab_sel_path, null);
    jPanel3.add(pbn_sel_path, null);
    jPanel1.add(jPanel4, null);
    jPanel4.add(txf_host_server, null);
    jPanel4.add(lab_password, null);
    jPanel4.add(txf_username, null);
    jPanel4.add(txf_password, null);
    jPanel4.add(lab_username, null);
    jPanel4.add(lab_host_server, null);
    jPanel2.add(pbn_next, null);
    jPanel2.add(pbn_back, null);
    // Centres the frame; for example a 1024x768 screen and a 585x481 frame give a location of
    // (219, 143).
    Dimension screenSize =  Toolkit.getDefaultToolkit().getScreenSize();
    Dimension frameSize = this.getSize();
        // Clamping keeps the computed offsets from going negative on a small screen; it changes
        // only the position, not the frame's size, because getSize returns a copy.
        if (frameSize.height > screenSize.height)
            frameSize.height = screenSize.height;
        if (frameSize.width > screenSize.width)
            frameSize.width = screenSize.width;
        this.setLocation((screenSize.width - frameSize.width) / 2,
            (screenSize.height - frameSize.height) / 2);
    // The default close action is turned off, so closing the window does only what
    // CloseHandler_pupd and shutdown decide.
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    this.addWindowListener(new CloseHandler_pupd(this,this));
}
    /**
     * The two mode checks are separate ifs, so a modalita matching neither does nothing but set
     * and reset the cursor.
     */
    void pbn_next_actionPerformed(ActionEvent e) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if(frm_main.modalita==frm_main.INSTALL)
        {
          // The frame is hidden before the directory is checked; the failure branch must call
          // show() again, or the wizard would have no visible window.
          this.hide();
          frm_main.s.path=txf_path.getText();
          // Only a missing path is created; an existing path is accepted as it stands and is not
          // checked to be a directory.
          File f_path=new File(frm_main.s.path);
          if(!f_path.exists())
          {
              try{
                  // A false result from mkdirs is turned into an exception, so that it and any
                  // exception thrown by mkdirs reach the same err_026 message.
                  if (!f_path.mkdirs()) throw new Exception();
              }catch(Exception ex)
              {
                JOptionPane.showMessageDialog(null,
                          frm_main.res.getString("err_026"),
                          "Error",JOptionPane.WARNING_MESSAGE);
                          this.setCursor(Cursor.getDefaultCursor());
                          this.show();
                          return;
              }
              
          }
          // On success this frame stays hidden and control passes to frm_main.f_v_r; the cursor
          // reset at the end then acts on the hidden frame.
          frm_main.f_v_r.show();
        }
        if(frm_main.modalita==frm_main.UPDATE)
        {
            //host server
            frm_main.s.host_server=txf_host_server.getText();
            // A null and an empty host give the same err_030 message; either returns early and
            // skips update_files.
            if (frm_main.s.host_server == null) {
                JOptionPane.showMessageDialog(null,frm_main.res.getString("err_030"),"Error",JOptionPane.WARNING_MESSAGE);
                this.setCursor(Cursor.getDefaultCursor());
                return;
            }
            if (frm_main.s.host_server.length()==0) {
                JOptionPane.showMessageDialog(null,frm_main.res.getString("err_030"),"Error",JOptionPane.WARNING_MESSAGE);
                this.setCursor(Cursor.getDefaultCursor());
                return;
            }
            //username
            frm_main.s.username=txf_username.getText();
            if (frm_main.s.username == null) {
                JOptionPane.showMessageDialog(null,frm_main.res.getString("err_031"),"Error",JOptionPane.WARNING_MESSAGE);
                this.setCursor(Cursor.getDefaultCursor());
                return;
            }
            if (frm_main.s.username.length()==0) {
                JOptionPane.showMessageDialog(null,frm_main.res.getString("err_031"),"Error",JOptionPane.WARNING_MESSAGE);
                this.setCursor(Cursor.getDefaultCursor());
                return;
            }
            //password
            frm_main.s.password=txf_password.getPassword();
            if (frm_main.s.password == null) {
                JOptionPane.showMessageDialog(null,frm_main.res.getString("err_032"),"Error",JOptionPane.WARNING_MESSAGE);
                this.setCursor(Cursor.getDefaultCursor());
                return;
            }
            if (frm_main.s.password.length==0) {
                JOptionPane.showMessageDialog(null,frm_main.res.getString("err_032"),"Error",JOptionPane.WARNING_MESSAGE);
                this.setCursor(Cursor.getDefaultCursor());
                return;
            }
           // update_files reports through frm_main.s.err_code; an empty string means success, and
           // any other value is looked up as a key in frm_main.res.
           frm_main.s.update_files();                                    
           /*Controllo errori in risposta alle operazioni richieste*/
            if (!frm_main.s.err_code.equals("")) {
                JOptionPane.showMessageDialog(null,frm_main.res.getString(frm_main.s.err_code),"Error",JOptionPane.WARNING_MESSAGE);
                this.setCursor(Cursor.getDefaultCursor());
                return;
            }
            lab_info.setText(frm_main.res.getString("cap_lab_info_update_ok"));
            JOptionPane.showMessageDialog(null,frm_main.res.getString("cap_lab_info_update_ok"),"Info",JOptionPane.WARNING_MESSAGE);
            // After a successful update Next is disabled, so update_files cannot be run again from
            // this window.
            pbn_next.setEnabled(false);
        }
       this.setCursor(Cursor.getDefaultCursor());        
    }

    /**
     * Hides this window and shows frm_main.f_m; no entered values are cleared, so they are still
     * there if this window is shown again.
     */
    void pbn_back_actionPerformed(ActionEvent e) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        this.hide();
        frm_main.f_m.show();
        this.setCursor(Cursor.getDefaultCursor());
    }
    void pbn_back_mouseMoved(MouseEvent e) {
        lab_info.setText(frm_main.res.getString("cap_pbn_back_f2"));
    }
    /**
     * Opens a frm_dsel dialog at the root of drive C and copies the chosen file's path into
     * txf_path; no selection gives err_027 and leaves txf_path as it was.
     */
    void pbn_sel_path_actionPerformed(ActionEvent e) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        this.repaint();
        frm_dsel fsb=new frm_dsel();
        fsb.fc1.setCurrentDirectory(new File("c:\\"));
        // The dialog is made modal before show(), so that fc1 is read only after the user has
        // closed the dialog.
        fsb.setModal(true);
        fsb.setTitle(frm_main.res.getString("cap_lab_sel_path"));
        fsb.show();
        File f=fsb.fc1.getSelectedFile();
         if (f==null) {
            JOptionPane.showMessageDialog(null,
                          frm_main.res.getString("err_027"),
                          "Error",JOptionPane.WARNING_MESSAGE);
                          this.setCursor(Cursor.getDefaultCursor());
                          return;
           }
        txf_path.setText(fsb.fc1.getSelectedFile().toString());
        this.setCursor(Cursor.getDefaultCursor());
    }
    /**
     * Same mode test as the Next handler, so the hint matches what Next will do.
     */
    void pbn_next_mouseMoved(MouseEvent e){
        if(frm_main.modalita==frm_main.INSTALL)
        {
            lab_info.setText(frm_main.res.getString("cap_pbn_next_f2"));
        }
        if(frm_main.modalita==frm_main.UPDATE)
        {
            lab_info.setText(frm_main.res.getString("cap_pbn_next_f2_upd"));
        }
    }
    
    /**
     * When fl_install_expl is false, remove_icons(true) runs first, and a non-empty err_code shows
     * the message and returns without exiting, which leaves the window open. Otherwise the process
     * ends with status 1.
     */
    void shutdown() {
        if (!frm_main.s.fl_install_expl) {
            frm_main.s.remove_icons(true);
            /*Controllo errori in risposta alle operazioni richieste*/
            if (!frm_main.s.err_code.equals("")) {
                JOptionPane.showMessageDialog(null,frm_main.res.getString(frm_main.s.err_code),"Error",JOptionPane.WARNING_MESSAGE);
                this.setCursor(Cursor.getDefaultCursor());
                return;
            }
        }
        System.exit(1);
    }

    /**
     * Passes windowClosing to shutdown on the frame given as the second constructor argument;
     * jbInit passes this frame for both arguments.
     */
    public static class CloseHandler_pupd extends WindowAdapter {
        frm_path_upd fp;
        public CloseHandler_pupd(frm_path_upd fp,frm_path_upd fp2) {
            this.fp=fp2;
        }
        public void windowClosing(WindowEvent e) {
            fp.shutdown();
        }
    }
    
}
/**
 * Each of the three adapter classes keeps a reference to the frame and passes its one event to the
 * matching package-private handler.
 */
class frm_path_upd_pbn_next_mouseMotionAdapter extends MouseMotionAdapter {
    private frm_path_upd adaptee;
    frm_path_upd_pbn_next_mouseMotionAdapter(frm_path_upd adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseMoved(MouseEvent e) {
        adaptee.pbn_next_mouseMoved(e);
    }
}
class frm_path_upd_pbn_back_actionAdapter implements java.awt.event.ActionListener {
    frm_path_upd adaptee;
    frm_path_upd_pbn_back_actionAdapter(frm_path_upd adaptee) {
        this.adaptee = adaptee;
    }
    public void actionPerformed(ActionEvent e) {
        adaptee.pbn_back_actionPerformed(e);
    }
}
class frm_path_upd_pbn_back_mouseMotionAdapter extends MouseMotionAdapter {
    private frm_path_upd adaptee;
    frm_path_upd_pbn_back_mouseMotionAdapter(frm_path_upd adaptee) {
        this.adaptee = adaptee;
    }
    public void mouseMoved(MouseEvent e) {
        adaptee.pbn_back_mouseMoved(e);
    }
}
