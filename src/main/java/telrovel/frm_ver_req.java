/*
 * A Swing wizard step that runs a chain of system checks through the shared frm_main.s object when
 * CHECK is pressed. Each check that leaves err_code empty ticks its checkbox; a failing check
 * shows a warning whose text comes from frm_main.res under that code. Back and Next hide this
 * frame and show frm_main.f_p_u or frm_main.f_i. Next becomes enabled only when the check chain
 * runs to its end or when the logo button is clicked. The chain also sets the static flags
 * selfan.fl_install_expl and selfan.fl_install_mdac, and closing the window routes through
 * shutdown, which reads the first of these flags.
 */
package telrovel;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

/**
 * Frame per la verifica dei requisiti minimi...
 */
public class frm_ver_req extends JFrame {

    /**
     * Heading label placed above the result checkboxes; its text stays "---" unless other code
     * sets it.
     */
    public Label lab_ver_req = new Label();
    /**
     * Result boxes are display only: jbInit disables all seven, so only pbn_start_actionPerformed
     * changes their ticks.
     */
    public JCheckBox ck_os = new JCheckBox();
    public JCheckBox ck_ram = new JCheckBox();
    public JCheckBox ck_hd = new JCheckBox();
    public JCheckBox ck_office = new JCheckBox();
    public JButton pbn_start = new JButton();
    /**
     * Status line under the button panel, rewritten with a resource caption whenever the mouse
     * moves over Back or Next.
     */
    private Label lab_info = new Label();
    private JPanel jPanel2 = new JPanel();
    private JButton pbn_back = new JButton();
    private JButton pbn_next = new JButton();
    private Border border1;
    private JPanel jPanel1 = new JPanel();
    /**
     * Logo button; clicking it enables Next directly, without running any check.
     */
    private JButton jButton1 = new JButton();
    public JCheckBox ck_explorer_vs = new JCheckBox();
    JCheckBox ck_temp = new JCheckBox();
    JCheckBox ck_start_w98 = new JCheckBox();
    
    
    /**
     * Any exception from jbInit is printed, not rethrown, so the frame still gets built even if
     * setup stopped partway.
     */
    public frm_ver_req() {
        try {
            jbInit();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }
    //Component initialization
    private void jbInit() throws Exception  {
       
        border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));

        jPanel2.setBorder(border1);
        // The null layouts here and on the content pane mean every component is placed only by its
        // setBounds rectangle.
        jPanel2.setBounds(new Rectangle(9, 342, 566, 68));
        jPanel2.setLayout(null);          
        this.setSize(new Dimension(585, 481));
        this.setTitle("---");
        lab_info.setAlignment(Label.CENTER);
        lab_info.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        lab_info.setText("---");
        lab_info.setBounds(new Rectangle(9, 415, 568, 23));
        this.getContentPane().setLayout(null);
        pbn_back.addActionListener(new frm_ver_req_pbn_back_actionAdapter(this));
        pbn_back.addMouseMotionListener(new frm_ver_req_pbn_back_mouseMotionAdapter(this));
        // Class.getResource resolves the relative image name against the package of the class it
        // is called on, so the gif must sit beside frm_path_upd or frm_main.
        pbn_back.setIcon(new ImageIcon(frm_path_upd.class.getResource("back.gif")));
        pbn_back.setBounds(new Rectangle(365, 5, 95, 60));
        pbn_back.setBackground(new Color(59, 98, 200));
        pbn_next.setBackground(new Color(59, 98, 200));
        pbn_next.setBounds(new Rectangle(462, 4, 95, 60));
        
        pbn_next.setIcon(new ImageIcon(frm_main.class.getResource("next.gif")));
        pbn_next.addMouseMotionListener(new frm_ver_req_pbn_next_mouseMotionAdapter(this));
        pbn_next.addActionListener(new frm_ver_req_pbn_next_actionAdapter(this));
        
        // Next stays disabled until the check chain finishes or the logo button is clicked.
        pbn_next.setEnabled(false);
        jPanel1.setBorder(BorderFactory.createEtchedBorder());
        jPanel1.setBounds(new Rectangle(9, 6, 565, 332));
        jPanel1.setLayout(null);        
        
        lab_ver_req.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 16));
        lab_ver_req.setText("---");
        lab_ver_req.setBounds(new Rectangle(35, 97, 508, 35));
        ck_os.setText("jCheckBox1");
        ck_os.setBounds(new Rectangle(69, 128, 385, 22));
        ck_ram.setBounds(new Rectangle(69, 156, 385, 22));
        ck_ram.setText("jCheckBox1");
        ck_hd.setBounds(new Rectangle(69, 183, 385, 22));
        ck_hd.setText("jCheckBox1");
        ck_office.setBounds(new Rectangle(69, 211, 385, 22));
        ck_office.setText("jCheckBox1");
        jButton1.setBounds(new Rectangle(145, 7, 297, 82));
        jButton1.setBorder(null);
        jButton1.setIcon(new ImageIcon(frm_path_upd.class.getResource("logo.gif")));
        jButton1.addActionListener(new frm_ver_req_jButton1_actionAdapter(this));
        pbn_start.setBounds(new Rectangle(470, 183, 83, 52));
        pbn_start.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
        pbn_start.setMargin(new Insets(2, 2, 2, 2));
        pbn_start.setText("CHECK");
        pbn_start.addActionListener(new frm_ver_req_pbn_start_actionAdapter(this));
        // These three boxes are disabled as they are configured; the other four are disabled at
        // the end of jbInit.
        ck_explorer_vs.setEnabled(false);
        ck_explorer_vs.setText("jCheckBox1");
        ck_explorer_vs.setBounds(new Rectangle(69, 238, 385, 22));
        ck_temp.setBounds(new Rectangle(69, 266, 385, 22));
        ck_temp.setText("jCheckBox1");
        ck_temp.setEnabled(false);
        ck_start_w98.setBounds(new Rectangle(69, 293, 385, 22));
        ck_start_w98.setText("jCheckBox1");
        ck_start_w98.setEnabled(false);
        jPanel2.add(pbn_next, null);
        jPanel2.add(pbn_back, null);
        this.getContentPane().add(lab_info, null);
        this.getContentPane().add(jPanel1, null);
        this.getContentPane().add(jPanel2, null);
        jPanel1.add(lab_ver_req, null);
        jPanel1.add(jButton1, null);        
        jPanel1.add(pbn_start, null);
        jPanel1.add(ck_os, null);
        jPanel1.add(ck_ram, null);
        jPanel1.add(ck_hd, null);
        jPanel1.add(ck_office, null);        
        jPanel1.add(ck_explorer_vs, null);
        jPanel1.add(ck_temp, null);
        jPanel1.add(ck_start_w98, null);
        //Center the window
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = this.getSize();
        // The frame is clamped to the screen before centering; for example, a 1024x768 screen and
        // the 585x481 frame give a location of (219, 143) after integer division.
        if (frameSize.height > screenSize.height) {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width) {
          frameSize.width = screenSize.width;
        }
        this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
        // The close button alone does nothing, so the window listener decides whether the program
        // exits.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        this.addWindowListener(new CloseHandler_vreq(this, this));
    
        pbn_next.setEnabled(false);
        // With these four, all seven result boxes are read-only.
        ck_hd.setEnabled(false);
        ck_office.setEnabled(false);        
        ck_os.setEnabled(false);        
        ck_ram.setEnabled(false);
    }
    /**
     * The wait cursor is shown while this frame hides and the previous step is shown.
     */
    void pbn_back_actionPerformed(ActionEvent e) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        this.hide();
        frm_main.f_p_u.show();
        this.setCursor(Cursor.getDefaultCursor());
    }
    void pbn_back_mouseMoved(MouseEvent e) {
        lab_info.setText(frm_main.res.getString("cap_pbn_back_f3"));
    }
    void pbn_next_actionPerformed(ActionEvent e) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        this.hide();
        frm_main.f_i.show();
        this.setCursor(Cursor.getDefaultCursor());
    }
    void pbn_next_mouseMoved(MouseEvent e) {
        lab_info.setText(frm_main.res.getString("cap_pbn_next_f3"));
    }
    /**
     * Unlike pbn_start_actionPerformed, this enables Next without touching any flag or checkbox.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        
        pbn_next.setEnabled(true);
        
    }
    /**
     * Order matters: OS, RAM, disk, Office, temp, Windows 98 startup, Explorer, then MDAC. An OS
     * or startup failure only warns and goes on. A RAM, disk, or non-err_023 Explorer failure
     * warns and returns with Next still disabled. Boxes are never unticked here except ck_office,
     * so on a second run ticks from an earlier run remain.
     */
    void pbn_start_actionPerformed(ActionEvent e) {
       this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
       //Verifica la versione...
       int ret;
       // Each verifica_ call reports through frm_main.s.err_code, where an empty string means the
       // check passed, so it is read right after the call.
       frm_main.s.verifica_o_s();
       if (!frm_main.s.err_code.equals("")) {
         JOptionPane.showMessageDialog(null,frm_main.res.getString(frm_main.s.err_code),"Error",JOptionPane.WARNING_MESSAGE);
       }
       //se tutto ok mette il flag...
       else ck_os.setSelected(true);
       //Verifica Memoria Disponibile e Minima
       frm_main.s.verifica_ram();
       if (!frm_main.s.err_code.equals("")) {
         JOptionPane.showMessageDialog(null,frm_main.res.getString(frm_main.s.err_code),"Error",JOptionPane.WARNING_MESSAGE);
         this.setCursor(Cursor.getDefaultCursor());
         // The cursor is reset before the early return; without that the wait cursor would stay on
         // the frame.
         return;
       }
       //se tutto ok mette il flag...
       else ck_ram.setSelected(true);
       //Verifica Spazio disco Disponibile...
       frm_main.s.verifica_spazio_disco();
       if (!frm_main.s.err_code.equals("")) {
         JOptionPane.showMessageDialog(null,frm_main.res.getString(frm_main.s.err_code),"Error",JOptionPane.WARNING_MESSAGE);
         this.setCursor(Cursor.getDefaultCursor());
         return;
       }
       //se tutto ok mette il flag...
       else ck_hd.setSelected(true);
       //verifica Office
       if (!frm_main.s.verifica_ms_office()) ck_office.setSelected(false);
       else ck_office.setSelected(true);
       //Verifica Esistenza Directory Temp, se manca la crea...
       frm_main.s.verifica_temp();
       if (!frm_main.s.err_code.equals("")) {
         // A missing temp directory is created here; the warning appears only if creation fails,
         // and ck_temp is left unticked in both cases.
         if (!frm_main.s.crea_temp()) {
           JOptionPane.showMessageDialog(null,frm_main.res.getString(frm_main.s.err_code),"Error",JOptionPane.WARNING_MESSAGE);
         }
       }
       else ck_temp.setSelected(true);
       //verifica Avvio W98
       frm_main.s.verifica_start_w98();
       if (!frm_main.s.err_code.equals("")) {
         JOptionPane.showMessageDialog(null,frm_main.res.getString(frm_main.s.err_code),"Error",JOptionPane.WARNING_MESSAGE);
       }
       else ck_start_w98.setSelected(true);
       //verifica Versione di Explorer
       frm_main.s.verifica_explorer_vs();
       if (!frm_main.s.err_code.equals("")) {
         // err_023 is the one Explorer result that does not stop the chain; any other code aborts
         // it.
         if (!frm_main.s.err_code.equals("err_023")) {
           JOptionPane.showMessageDialog(null,frm_main.res.getString(frm_main.s.err_code),"Error",JOptionPane.WARNING_MESSAGE);
           this.setCursor(Cursor.getDefaultCursor());
           return;
         }
         else {
           // Only an explicit No clears the flag; closing the dialog returns CLOSED_OPTION, which
           // is not NO_OPTION, so it sets fl_install_expl to true.
           ret = JOptionPane.showConfirmDialog(null,frm_main.res.getString("err_023"),"",JOptionPane.YES_NO_OPTION);
           //se ha risposto no non installa Explorer...
           if (ret == JOptionPane.NO_OPTION) {
             selfan.fl_install_expl = false;
           }
           else {
             selfan.fl_install_expl = true;
           }
         }
       }
       else {
         ck_explorer_vs.setSelected(true);

       }
       //controllo lingua scaricamento
       if (selfan.fl_install_expl) if (selfan.lingua != selfan.ITALIANO) {
         javax.swing.JOptionPane.showConfirmDialog(null,frm_main.res.getString("cap_ie_download"),"",JOptionPane.OK_CANCEL_OPTION);
       }
       //verifico se ha installato o no il componente MDAC.
       if (!frm_main.s.verifica_data_access()) selfan.fl_install_mdac = true;
       else selfan.fl_install_mdac = false;
       //Se va tutto bene - Abilito avanti...
       pbn_next.setEnabled(true);
       this.setCursor(Cursor.getDefaultCursor());
    }
    /**
     * Called from the window listener. When Explorer is not being installed, icons are removed
     * first; a failure there warns and returns, leaving the window open. Otherwise the process
     * exits with status 1.
     */
    void shutdown(){
       //Prima di uscire rimuovo le icone...
       if (!selfan.fl_install_expl) {
         frm_main.s.remove_icons(true);
         if (!frm_main.s.err_code.equals("")){
     	      JOptionPane.showMessageDialog(null,frm_main.res.getString(frm_main.s.err_code),"Error",JOptionPane.WARNING_MESSAGE);
     	      this.setCursor(Cursor.getDefaultCursor());
     	      return;}
       }
       //Fine, ora chiudo effettivamente...
       System.exit(1);
    }
    /**
     * Window listener installed by jbInit; every close request is passed to fv.shutdown.
     */
    public static class CloseHandler_vreq extends WindowAdapter {
        private final frm_ver_req	owner;
        frm_ver_req            fv;
        public CloseHandler_vreq(frm_ver_req owner,frm_ver_req fv) {
            this.owner = owner;
            this.fv = fv;
        }
        public void windowClosing(WindowEvent e) {
            fv.shutdown();
        }
    }
}
/**
 * Each adapter class below keeps the frame and forwards its single event to the matching frame
 * method.
 */
class frm_ver_req_pbn_back_actionAdapter implements ActionListener {
  private frm_ver_req adaptee;
  frm_ver_req_pbn_back_actionAdapter(frm_ver_req adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.pbn_back_actionPerformed(e);
  }
}
class frm_ver_req_pbn_back_mouseMotionAdapter extends MouseMotionAdapter {
  private frm_ver_req adaptee;
  frm_ver_req_pbn_back_mouseMotionAdapter(frm_ver_req adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseMoved(MouseEvent e) {
    adaptee.pbn_back_mouseMoved(e);
  }
}

class frm_ver_req_pbn_next_actionAdapter implements ActionListener {
  private frm_ver_req adaptee;
  frm_ver_req_pbn_next_actionAdapter(frm_ver_req adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.pbn_next_actionPerformed(e);
  }
}
class frm_ver_req_pbn_next_mouseMotionAdapter extends MouseMotionAdapter {
  private frm_ver_req adaptee;
  frm_ver_req_pbn_next_mouseMotionAdapter(frm_ver_req adaptee) {
    this.adaptee = adaptee;
  }
  public void mouseMoved(MouseEvent e) {
    adaptee.pbn_next_mouseMoved(e);
  }
}

class frm_ver_req_jButton1_actionAdapter implements ActionListener {
  private frm_ver_req adaptee;
  frm_ver_req_jButton1_actionAdapter(frm_ver_req adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton1_actionPerformed(e);
  }
}
class frm_ver_req_pbn_start_actionAdapter implements ActionListener {
  private frm_ver_req adaptee;
  frm_ver_req_pbn_start_actionAdapter(frm_ver_req adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.pbn_start_actionPerformed(e);
  }
}
