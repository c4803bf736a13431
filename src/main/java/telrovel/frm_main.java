/*
 * Builds the first window of a setup program, where the user picks a language and then one of
 * three modes, and presses next to open the following window. main creates this frame, four other
 * frames and a selfan, and keeps them all in static fields. It then sets up Trace, calls four
 * selfan methods and shows the frame. A language button loads the "Testi" bundle into the static
 * res and relabels controls across the frames; until then res is null and the next button stays
 * disabled. The next button reads the static modalita to decide which frame to show, and closing
 * the window goes through shutdown.
 */
package telrovel;

import com.jconfig.Trace;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Label;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.Border;

public class frm_main extends JFrame implements ActionListener
{
  /**
   * Mode codes kept in modalita and compared, in this order, by pbn_next_actionPerformed.
   */
  static final int INSTALL=0;
  static final int UPDATE=1;
  static final int UNINSTALL=2;

  /**
   * Static references let setup_forms and pbn_next_actionPerformed reach every window; main
   * assigns all five before the main frame is shown, so no handler can run while they are still
   * null.
   */
  public static frm_main f_m;
  public static frm_path_upd f_p_u;
  public static frm_ver_req f_v_r;
  public static frm_install f_i;
  public static frm_uninstall f_u;

  /**
   * Read only by set_debug; with these defaults Trace gets destination 1.
   */
  public static  boolean     fl_debug=true;
  public static  boolean     fl_debug_out=false;
  /**
   * Written by the three radio-button handlers and reset to INSTALL by setup_forms, so it always
   * matches the selected radio button after a language change.
   */
  public static  int         modalita=INSTALL;
  public static  selfan      s;
  /**
   * loc and res stay null until a language button is pressed; each language handler sets both
   * together.
   */
  public static  Locale      loc;
  public static  ResourceBundle res;

  private JPanel jPanel1 = new JPanel();
  private Border border1;
  private JPanel jPanel2 = new JPanel();
  private Border border2;
  private JButton pbn_ita = new JButton();
  private JButton pbn_eng = new JButton();
  private JButton pbn_ted = new JButton();
  private JButton pbn_fra = new JButton();
  private JButton jButton5 = new JButton();
  private Border border3;
  private JButton pbn_next = new JButton();
  private Label lab_info = new Label();
  private JPanel jPanel3 = new JPanel();
  private Border border4;
  private JRadioButton sw_install = new JRadioButton();
  private JRadioButton sw_update = new JRadioButton();
  private JRadioButton sw_uninstall = new JRadioButton();
  /**
   * Groups the three mode radio buttons so only one can be selected; they are added at the end of
   * jbInit.
   */
  private ButtonGroup sw_modalita = new ButtonGroup();
  private JLabel jLabel1 = new JLabel();

  //Construct the frame
  public frm_main()
  {
    try
    {
      // A failure while building the layout is printed and the constructor still returns, leaving
      // a partly built frame.
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  //Setup Trace
  public static void set_debug()
  {
    // Picks the Trace destination: fl_debug false gives 3, fl_debug true with fl_debug_out false
    // gives 1, and both true sends output to a file with destination 2.
    if (!fl_debug)
    {
      Trace.setDestination(3);
    }
    else
    {
      if (!fl_debug_out)
      {
        Trace.setDestination(1);
      }
      else
      {
        // If the file cannot be opened, the stack trace is printed and the Trace destination is
        // left as it was.
        try
        {
          // The file sits in the working directory, and FileOutputStream without append replaces
          // any earlier contents on each run.
          PrintStream myStream = new PrintStream (new FileOutputStream(new File(System.getProperty("user.dir"), "debug.out")));
          Trace.setOut(myStream);
          Trace.setDestination(2);
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  //Main
  public static void main(String[] args)
  {
    // Every frame is built before set_debug and the selfan calls run, and the main frame is shown
    // last, so user events can only arrive once all static fields are set.
    f_m=new frm_main();
    f_p_u=new frm_path_upd();
    f_v_r=new frm_ver_req();
    f_i=new frm_install();
    f_u=new frm_uninstall();
    modalita=INSTALL;
    s=new selfan();
    set_debug();

    s.crea_temp();
    s.get_system_path();
    s.create_icons(true);
    s.verifica_o_s();

    f_m.show();
  }

  //actionPerformed
  public void actionPerformed(ActionEvent e)
  {
    // Only repaints this frame; the buttons in jbInit route to their own handlers instead.
    repaint();
  }

  //Stop the program
  void shutdown()
  {
    // When s.fl_install_expl is false, icons are removed first. A non-empty s.err_code is then
    // used as a resource key for a warning dialog, and the method returns without exiting, so the
    // window stays open. In every other case the process ends with status 1.
    if (!s.fl_install_expl)
    {
      s.remove_icons(true);
      if (!s.err_code.equals(""))
      {
        JOptionPane.showMessageDialog(null, res.getString(s.err_code), "Error", JOptionPane.WARNING_MESSAGE);
        setCursor(Cursor.getDefaultCursor());
        return;
      }
    }
    System.exit(1);
  }

  //Init GUI
  private void jbInit() throws Exception
  {
    border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
    border3 = BorderFactory.createEmptyBorder();
    border4 = BorderFactory.createEtchedBorder(Color.white,new Color(165, 163, 151));
    // With a null layout, every component is placed by the pixel rectangles passed to setBounds
    // below.
    this.getContentPane().setLayout(null);
    this.setSize(new Dimension(585, 640));
    this.setTitle("---");
    jPanel1.setBorder(border1);
    jPanel1.setBounds(new Rectangle(6, 6, 564, 429));
    jPanel1.setLayout(null);
    // The background image is loaded from a path relative to the working directory, unlike the
    // other icons, which are loaded as class resources beside frm_main.class.
    JLabel background = new JLabel(new ImageIcon("sfondocbi.gif"));
    // jButton5 nearly fills jPanel1 and, with an empty border, acts only as a frame for the logo
    // icon.
    jButton5.setBounds(new Rectangle(3, 3, 556, 426));
    jButton5.setBorder(border3);
    jButton5.setIcon(new ImageIcon( frm_main.class.getResource( "logocbi.gif" ) ));
    jButton5.setText("jButton5");
    // The four language buttons each forward to their own handler; the handlers differ only in the
    // locale and the selfan language constant they set.
    pbn_ita.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        pbn_ita_actionPerformed(e);
      }
    });
    pbn_eng.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        pbn_eng_actionPerformed(e);
      }
    });
    pbn_ted.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        pbn_ted_actionPerformed(e);
      }
    });
    pbn_fra.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        pbn_fra_actionPerformed(e);
      }
    });
    pbn_next.setBackground(new Color(59, 98, 200));
    pbn_next.setBounds(new Rectangle(462, 4, 95, 60));
    pbn_next.setIcon(new ImageIcon( frm_main.class.getResource( "next.gif" ) ));
    // Hovering over the next button or a flag button writes a hint from res into lab_info.
    pbn_next.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
    {
      public void mouseMoved(MouseEvent e)
      {
        pbn_next_mouseMoved(e);
      }
    });
    pbn_next.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        pbn_next_actionPerformed(e);
      }
    });
    lab_info.setAlignment(Label.CENTER);
    lab_info.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
    lab_info.setText("---");
    lab_info.setBounds(new Rectangle(4, 564, 568, 23));
    pbn_ita.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
    {
      public void mouseMoved(MouseEvent e)
      {
        pbn_ita_mouseMoved(e);
      }
    });
    pbn_eng.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
    {
      public void mouseMoved(MouseEvent e)
      {
        pbn_eng_mouseMoved(e);
      }
    });
    pbn_ted.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
    {
      public void mouseMoved(MouseEvent e)
      {
        pbn_ted_mouseMoved(e);
      }
    });
    pbn_fra.addMouseMotionListener(new java.awt.event.MouseMotionAdapter()
    {
      public void mouseMoved(MouseEvent e)
      {
        pbn_fra_mouseMoved(e);
      }
    });
    jPanel3.setBorder(border4);
    jPanel3.setBounds(new Rectangle(6, 436, 563, 51));
    jPanel3.setLayout(null);
    sw_install.setText("---");
    sw_install.setBounds(new Rectangle(3, 15, 179, 24));
    sw_install.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        sw_install_actionPerformed(e);
      }
    });
    sw_update.setBounds(new Rectangle(201, 15, 179, 24));
    sw_update.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        sw_update_actionPerformed(e);
      }
    });
    sw_update.setText("---");
    sw_uninstall.setBounds(new Rectangle(399, 15, 157, 24));
    sw_uninstall.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        sw_uninstall_actionPerformed(e);
      }
    });
    sw_uninstall.setText("---");
    jLabel1.setMinimumSize(new Dimension(54, 15));
    jLabel1.setText("15/12/2003");
    jLabel1.setBounds(new Rectangle(7, 590, 127, 16));
    // The background label is added before jButton5, so it is the first child of jPanel1.
    jPanel1.add(background);
    jPanel1.add(jButton5, null);
    this.getContentPane().add(jPanel2, null);
    jPanel2.setBorder(border2);
    jPanel2.setBounds(new Rectangle(4, 491, 566, 68));
    jPanel2.setLayout(null);
    pbn_ita.setBackground(new Color(59, 98, 200));
    pbn_ita.setBounds(new Rectangle(3, 4, 95, 60));
    pbn_ita.setIcon(new ImageIcon( frm_main.class.getResource( "band_it.gif" ) ));
    pbn_eng.setIcon(new ImageIcon( frm_main.class.getResource( "band_ing.gif" ) ));
    pbn_eng.setBounds(new Rectangle(102, 5, 95, 60));
    pbn_eng.setBackground(new Color(59, 98, 200));
    pbn_ted.setIcon(new ImageIcon( frm_main.class.getResource( "band_ted.gif" ) ));
    pbn_ted.setBounds(new Rectangle(201, 5, 95, 60));
    pbn_ted.setBackground(new Color(59, 98, 200));
    pbn_fra.setIcon(new ImageIcon( frm_main.class.getResource( "band_fra.gif" ) ));
    pbn_fra.setBounds(new Rectangle(299, 4, 95, 60));
    pbn_fra.setBackground(new Color(59, 98, 200));
    this.getContentPane().add(jPanel1, null);
    jPanel2.add(pbn_fra, null);
    jPanel2.add(pbn_ita, null);
    jPanel2.add(pbn_eng, null);
    jPanel2.add(pbn_ted, null);
    jPanel2.add(pbn_next, null);
    this.getContentPane().add(lab_info, null);
    this.getContentPane().add(jPanel3, null);
    jPanel3.add(sw_install, null);
    jPanel3.add(sw_update, null);
    jPanel3.add(sw_uninstall, null);
    this.getContentPane().add(jLabel1, null);

    //Center the window
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Each dimension of the frame is clamped to the screen before centring, so the offset is never
    // negative. Example: a 1024x768 screen and this 585x640 frame give a location of (219, 64).
    Dimension frameSize = this.getSize();

    if (frameSize.height > screenSize.height)
    {
      frameSize.height = screenSize.height;
    }
    if (frameSize.width > screenSize.width)
    {
      frameSize.width = screenSize.width;
    }
    this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

    // The default close action is switched off so closing reaches only CloseHandler, which calls
    // shutdown; shutdown may keep the window open.
    this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    this.addWindowListener(new CloseHandler(this, this));

    //Init GUI
    pbn_next.setEnabled(false);
    // The next button was disabled just above because its target frames have no texts until
    // setup_forms runs.
    sw_modalita.add(sw_install);
    sw_modalita.add(sw_update);
    sw_modalita.add(sw_uninstall);
  }

  //* language selection ita *
  void pbn_ita_actionPerformed(ActionEvent e)
  {
    // The wait cursor covers the bundle lookup and the relabelling of every frame; s.lingua is set
    // only after setup_forms returns.
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    loc=new Locale("it", "IT");
    res=ResourceBundle.getBundle("Testi", loc);
    setup_forms();
    s.lingua=selfan.ITALIANO;
    setCursor(Cursor.getDefaultCursor());
  }

  //* language selection eng *
  void pbn_eng_actionPerformed(ActionEvent e)
  {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // ResourceBundle falls back from Testi_en_EN to Testi_en and then to the base bundle when a
    // more specific one is missing.
    loc=new Locale("en", "EN");
    res=ResourceBundle.getBundle("Testi", loc);
    setup_forms();
    s.lingua=selfan.INGLESE;
    setCursor(Cursor.getDefaultCursor());
  }

  //* language selection ted *
  void pbn_ted_actionPerformed(ActionEvent e)
  {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    loc=new Locale("de", "DE");
    res=ResourceBundle.getBundle("Testi", loc);
    setup_forms();
    s.lingua=selfan.TEDESCO;
    setCursor(Cursor.getDefaultCursor());
  }

  //* language selection fra *
  void pbn_fra_actionPerformed(ActionEvent e)
  {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    loc=new Locale("fr", "FR");
    res=ResourceBundle.getBundle("Testi", loc);
    setup_forms();
    s.lingua=selfan.FRANCESE;
    setCursor(Cursor.getDefaultCursor());
  }

  //setup forms
  void setup_forms()
  {
    // Works through the static f_m even when called on this frame. Each call also refills the
    // frm_path_upd text fields with bundle defaults, so values typed there are overwritten
    // whenever the language is changed again.
    f_m.setTitle(res.getString("cap_frm_main"));
    f_m.sw_install.setText(res.getString("cap_sw_install"));
    f_m.sw_uninstall.setText(res.getString("cap_sw_unistall"));
    f_m.sw_update.setText(res.getString("cap_sw_update"));
    // Selecting the install radio button and setting modalita together keep the visible choice and
    // the stored mode in step after a language change.
    f_m.sw_install.setSelected(true);
    modalita=INSTALL;
    pbn_next.setEnabled(true);
    f_p_u.lab_sel_path.setText(res.getString("cap_lab_sel_path"));
    f_p_u.txf_path.setText(res.getString("txf_path_inst"));
    f_p_u.lab_host_server.setText(res.getString("cap_lab_host_server"));
    f_p_u.txf_host_server.setText(res.getString("txf_host_server"));
    f_p_u.lab_username.setText(res.getString("cap_lab_username"));
    f_p_u.txf_username.setText(res.getString("txf_username"));
    f_p_u.lab_password.setText(res.getString("cap_lab_password"));
    f_p_u.txf_password.setText(res.getString("txf_password"));
    f_v_r.ck_hd.setText(res.getString("cap_ck_hd"));
    f_v_r.ck_os.setText(res.getString("cap_ck_os"));
    f_v_r.ck_ram.setText(res.getString("cap_ck_ram"));
    f_v_r.ck_office.setText(res.getString("cap_ck_office"));
    f_v_r.ck_explorer_vs.setText(res.getString("cap_ck_expl_vers"));
    f_v_r.ck_temp.setText(res.getString("cap_ck_temp"));
    f_v_r.ck_start_w98.setText(res.getString("cap_ck_start_w98"));
    f_v_r.lab_ver_req.setText(res.getString("cap_lab_ver_req"));
    f_v_r.pbn_start.setText(res.getString("cap_pbn_start"));
    f_i.pbn_next.setText(res.getString("cap_pbn_next_install"));
  }

  //* pbn_next_press
  void pbn_next_actionPerformed(ActionEvent e)
  {
    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    // This frame is hidden before the next one is shown. err_code is cleared so that shutdown does
    // not report an error left over from an earlier pass.
    this.hide();
    s.err_code="";
    // INSTALL enables only the path controls of frm_path_upd and disables the server and login
    // fields. UPDATE does the reverse, UNINSTALL shows the frm_uninstall frame instead, and any
    // other value shows nothing.
    if (modalita==INSTALL)
    {
      f_p_u.lab_host_server.setEnabled(false);
      f_p_u.lab_username.setEnabled(false);
      f_p_u.lab_password.setEnabled(false);
      f_p_u.txf_host_server.setEnabled(false);
      f_p_u.txf_username.setEnabled(false);
      f_p_u.txf_password.setEnabled(false);
      f_p_u.txf_path.setEnabled(true);
      f_p_u.lab_sel_path.setEnabled(true);
      f_p_u.pbn_sel_path.setEnabled(true);
      f_p_u.show();
    }
    else if (modalita==UPDATE)
    {
      f_p_u.lab_host_server.setEnabled(true);
      f_p_u.lab_username.setEnabled(true);
      f_p_u.lab_password.setEnabled(true);
      f_p_u.txf_host_server.setEnabled(true);
      f_p_u.txf_username.setEnabled(true);
      f_p_u.txf_password.setEnabled(true);
      f_p_u.txf_path.setEnabled(false);
      f_p_u.lab_sel_path.setEnabled(false);
      f_p_u.pbn_sel_path.setEnabled(false);
      f_p_u.show();
    }
    else if (modalita==UNINSTALL)
    {
      f_u.show();
    }
    setCursor(Cursor.getDefaultCursor());
  }

  //* mouse over language selection  ita *
  void pbn_ita_mouseMoved(MouseEvent e)
  {
    // Before a language is chosen res is null, so each hover handler checks it and writes nothing.
    if (res!=null)
    {
      lab_info.setText(res.getString("cap_lab_info_ita"));
    }
  }

  //* mouse over language selection  eng *
  void pbn_eng_mouseMoved(MouseEvent e)
  {
    if (res!=null)
    {
      lab_info.setText(res.getString("cap_lab_info_eng"));
    }
  }

  //* mouse over language selection  ted *
  void pbn_ted_mouseMoved(MouseEvent e)
  {
    if (res!=null)
    {
      lab_info.setText(res.getString("cap_lab_info_ted"));
    }
  }

  //* mouse over language selection  fra *
  void pbn_fra_mouseMoved(MouseEvent e)
  {
    if (res!=null)
    {
      lab_info.setText(res.getString("cap_lab_info_fra"));
    }
  }

  //* mouse moved next button *
  void pbn_next_mouseMoved(MouseEvent e)
  {
    if (res!=null)
    {
      lab_info.setText(res.getString("cap_pbn_next"));
    }
  }

  //* sw_install_actionPerformed *
  void sw_install_actionPerformed(ActionEvent e)
  {
    // The radio handlers only store the mode; nothing happens until the next button is pressed.
    modalita=INSTALL;
  }

  //* sw_update_actionPerformed *
  void sw_update_actionPerformed(ActionEvent e)
  {
    modalita=UPDATE;
  }

  //* sw_uninstall_actionPerformed *
  void sw_uninstall_actionPerformed(ActionEvent e)
  {
    modalita=UNINSTALL;
  }

  //* Window close handle *
  public static class CloseHandler extends WindowAdapter
  {
    /**
     * jbInit passes the same frame as both constructor arguments; windowClosing uses only fm.
     */
    frm_main fm;
    public CloseHandler(frm_main c, frm_main fm)
    {
      super();

      this.owner=c;
      this.fm=fm;
    }

    public void windowClosing( WindowEvent e )
    {
      // Delegates to shutdown, which decides whether the process exits or the window stays open.
      fm.shutdown();
    }
    private final frm_main owner;
  }

}
