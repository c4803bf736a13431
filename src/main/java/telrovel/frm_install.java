/*
 * Installation step of a wizard: a fixed-layout frame with a logo panel, a hint label and Next,
 * Back and Exit buttons. Next calls frm_main.s.install(), shows a warning keyed by a non-empty
 * err_code, otherwise opens an HTML page from cur_dir and moves the frame to its finished state by
 * disabling Next and enabling Exit. Back hides this frame and shows frm_main.f_v_r. Moving the
 * mouse over a button puts text from frm_main.res into lab_info, and closing the window calls
 * remove_icons(true) unless fl_install_expl is set, then exits.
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
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class frm_install extends JFrame
{
	public JButton pbn_next=new JButton();
	public JButton pbn_back=new JButton();
	private JPanel jPanel1=new JPanel();
	/**
	 * Hint and status line below the button panel.
	 */
	public Label lab_info=new Label();
	private JLabel imageLabel=new JLabel(new ImageIcon("sfondocbi.gif"));
	private JButton jButton5=new JButton();
	private JPanel jPanel2=new JPanel();
	private Border border1;
	private Border border2;
	private JButton pbn_exit=new JButton();

	/**
	 * Initialization errors are printed and swallowed, so the frame can still be shown partly
	 * built.
	 */
	public frm_install() {
		// initialize the form ---
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//Component Initialization
	private void jbInit() throws Exception  {
		border1 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		border2 = BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140));
		//--- form ini ---
		jPanel1.setLayout(null);
		jPanel1.setBorder(border1);
		jPanel1.setBounds(new Rectangle(11, 5, 564, 435));
		// With null layouts, every component is placed only by the setBounds values here; moving
		// one means editing its rectangle.
		getContentPane().setLayout(null);
		this.setSize(new Dimension(585,566));
		lab_info.setAlignment(Label.CENTER);
		lab_info.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
		lab_info.setText("---");
		lab_info.setBounds(new Rectangle(10, 510, 568, 23));
		jButton5.setBounds(new Rectangle(4, 6, 556, 426));
		// Loaded through frm_main's class resources, while imageLabel's icon loads "sfondocbi.gif"
		// from the working directory.
		jButton5.setIcon(new ImageIcon(telrovel.frm_main.class.getResource("logocbi.gif")));
		jButton5.setText("jButton5");
		pbn_next.setBackground(Color.lightGray);
		pbn_next.setBounds(new Rectangle(462, 4, 95, 60));
		pbn_next.setFont(new java.awt.Font("Dialog", Font.BOLD, 18));
		pbn_next.setMargin(new Insets(2, 2, 2, 2));
		pbn_next.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {

		public void mouseMoved(MouseEvent e) {
		    pbn_next_mouseMoved(e);
		}
		});
		pbn_next.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
		    pbn_next_actionPerformed(e);
		}
		});
		// Disabled during setup and enabled again at the end of jbInit.
		pbn_next.setEnabled(false);
		pbn_next.setText("---");
		jPanel2.setBorder(border2);
		jPanel2.setBounds(new Rectangle(9, 440, 566, 68));
		jPanel2.setLayout(null);
		imageLabel.setBounds(new Rectangle(0, 0, -1, -1));
		pbn_back.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
		    pbn_back_actionPerformed(e);
		}

		});
		pbn_back.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {

			public void mouseMoved(MouseEvent e) {
			    pbn_back_mouseMoved(e);
			}
			});
		pbn_back.setIcon(new ImageIcon(telrovel.frm_path_upd.class.getResource("back.gif")));
		pbn_back.setBounds(new Rectangle(366, 4, 95, 60));
		pbn_back.setBackground(new Color(59, 98, 200));
		pbn_exit.setEnabled(true);
		pbn_exit.setText("---");
		// The later call wins: Exit starts disabled and is enabled only after a successful
		// install.
		pbn_exit.setEnabled(false);
		pbn_exit.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
		    pbn_exit_actionPerformed(e);
		}
		});
		pbn_exit.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {

		  public void mouseMoved(MouseEvent e) {
		      pbn_exit_mouseMoved(e);
		  }
		});
		pbn_exit.setMargin(new Insets(2, 2, 2, 2));
		pbn_exit.setFont(new java.awt.Font("Dialog", Font.BOLD, 18));
		pbn_exit.setBounds(new Rectangle(16, 4, 95, 60));
		pbn_exit.setBackground(Color.lightGray);
		jPanel1.add(imageLabel);
		jPanel1.add(jButton5, null);
		this.getContentPane().add(jPanel2, null);
		jPanel2.add(pbn_next, null);
		jPanel2.add(pbn_back, null);
		jPanel2.add(pbn_exit, null);
		this.getContentPane().add(lab_info, null);
		this.getContentPane().add(jPanel1, null);
		// centering the form in the desktop ---
		Dimension screenSize =Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize=this.getSize();
		// Clamping to the screen first keeps the centering offsets non-negative: a 585x566 frame
		// on a 1024x768 screen is placed at (219,101).
		if (frameSize.height>screenSize.height) frameSize.height=screenSize.height;
		if (frameSize.width>screenSize.width) frameSize.width=screenSize.width;
		this.setLocation((screenSize.width-frameSize.width)/2,(screenSize.height-frameSize.height)/2);
		// Closing event ---
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new frm_install.CloseHandler_inst(this,this));
		// Enabled only after every component and listener is in place.
		pbn_next.setEnabled(true);
	}

	void pbn_next_actionPerformed(ActionEvent e) {
		// install() runs on the event thread, so the wait cursor is set first and restored on both
		// the error and the success path.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		frm_main.s.install();
		// An empty err_code means success; any other value is used as a key into frm_main.res for
		// the message text.
		if(! frm_main.s.err_code.equals("") ) {
			JOptionPane.showMessageDialog(null, frm_main.res.getString(frm_main.s.err_code), "Error", JOptionPane.WARNING_MESSAGE);
			setCursor(Cursor.getDefaultCursor());
			return;
		}

		//Display the installation page in the browser ---
		frm_main.s.show_html(frm_main.s.cur_dir+File.separator+"Selfan installer.htm");

		// the end!
		lab_info.setText(frm_main.res.getString("cap_lab_info_instl_ok"));
		// Next stays disabled afterwards, so the install cannot be run twice from this frame.
		pbn_next.setEnabled(false);
		pbn_exit.setEnabled(true);
		pbn_exit.setText(frm_main.res.getString("cap_pbn_exit"));
		setCursor(Cursor.getDefaultCursor());
	}

	void pbn_next_mouseMoved(MouseEvent e) {
		// The hint depends on fl_install_ok, switching to the finished message after a successful
		// install.
		if(!frm_main.s.fl_install_ok)  lab_info.setText(frm_main.res.getString("cap_pbn_next_f4"));
		else lab_info.setText(frm_main.res.getString("cap_lab_info_instl_ok"));
	}

	void pbn_back_mouseMoved(MouseEvent e) { lab_info.setText(frm_main.res.getString("cap_pbn_back_f4")); }

	void pbn_back_actionPerformed(ActionEvent e) {
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Hides rather than disposes, so returning to this frame keeps its state.
		this.hide();
		frm_main.f_v_r.show();
		setCursor(Cursor.getDefaultCursor());
	}

	void pbn_exit_mouseDragged(MouseEvent e)  {	}

	void pbn_exit_mouseMoved(MouseEvent e)  { }

	void pbn_exit_actionPerformed(ActionEvent e)
	{
		// Exit goes through frm_main.f_m.shutdown() instead of calling this frame's own shutdown
		// directly.
		frm_main.f_m.shutdown();
	}

	void shutdown() {
		// When fl_install_expl is false, remove_icons(true) runs first; if it sets err_code, the
		// warning is shown and the program keeps running.
		if (!frm_main.s.fl_install_expl){
			frm_main.s.remove_icons(true);
			if(! frm_main.s.err_code.equals("") ) {
				JOptionPane.showMessageDialog(null, frm_main.res.getString(frm_main.s.err_code), "Error", JOptionPane.WARNING_MESSAGE);
				setCursor(Cursor.getDefaultCursor());
				return;
			}
		}
		// Reached only when no error was reported; the process ends with status 1.
		System.exit(1);
	}

	/**
	 * Routes the window's close button to shutdown; the constructor receives the same frame twice,
	 * and only fi is used.
	 */
	public static class CloseHandler_inst extends WindowAdapter
	{
		frm_install fi;
		private final frm_install owner;
		public CloseHandler_inst(frm_install owner,frm_install fi)
		{
			this.owner = owner;
			this.fi=fi;
		}



		public void windowClosing(WindowEvent e) {
			fi.shutdown();
		}
	}


}
