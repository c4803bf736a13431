/*
 * Installs, updates and removes the selfan program on Windows through static methods that share
 * their state in static fields. Each step clears err_code when it starts and leaves an error code
 * there on failure, so install() and uninstall() call their steps in a fixed order and stop at the
 * first non-empty code. install() reads install.lst into lst, finds the shared files folder,
 * records the install path in the registry, then copies, runs and registers each listed item and
 * creates shortcuts. uninstall() reverses this using the path stored in the registry.
 * update_files() downloads update.lst from host_server and fetches each entry that is missing or
 * newer than the copy on disk. get_file_version and get_file_creation_date return their results
 * through the fields vn and db rather than as return values.
 */
package telrovel;

import com.ice.jni.registry.RegStringValue;
import com.ice.jni.registry.Registry;
import com.ice.jni.registry.RegistryKey;
import com.jconfig.AppCommand;
import com.jconfig.AppFile;
import com.jconfig.AppProcess;
import com.jconfig.DateBundle;
import com.jconfig.DiskFile;
import com.jconfig.DiskVolume;
import com.jconfig.FileRegistry;
import com.jconfig.RawDate;
import com.jconfig.Trace;
import com.jconfig.VersionInfo;
import com.jconfig.VersionNumber;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class selfan {
	
	/**
	 * verifica_spazio_disco requires free space above DISK_REQ times 1.1. Since 150736896 × 1.1 =
	 * 165810585.6, a free-space value of 165810585 or less fails.
	 */
	static final long DISK_REQ = 150736896;
	
	static final long RAM_REQ = 32768;
	
	/**
	 * install.lst is read from the working directory. update.lst is downloaded into PATH_FILE_UPD
	 * and read from there, which is the directory that crea_temp and verifica_temp check.
	 */
	static final String NOME_FILE_LST="install.lst";
	static final String NOME_FILE_UPD="update.lst";
	static final String PATH_FILE_UPD="c:\\temp" + File.separator;
	
	/**
	 * These are compared exactly against the os.name system property in verifica_o_s,
	 * verifica_start_w98 and remove_icons.
	 */
	static final String WINDOWS_95 = "Windows 95";
	static final String WINDOWS_98 = "Windows 98";
	static final String WINDOWS_NT = "Windows NT";
	static final String WINDOWS_2K = "Windows 2000";
	static final String WINDOWS_ME = "Windows Me";
	static final String WINDOWS_XP = "Windows XP";
	
	static final String HKLM = "HKEY_LOCAL_MACHINE";
	static final String HKCU = "HKEY_CURRENT_USER";
	
	
	/**
	 * The App Paths keys are read through their default, empty-named value, which holds a full
	 * executable path. The shell folders key is read under HKCU for its Desktop and Programs
	 * values.
	 */
	static final String KEY_REG_SHELL_FOLDERS = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Explorer\\Shell Folders";
	static final String KEY_REG_SELFAN = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\selfan.exe";
	static final String KEY_REG_UNINSTALL = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\UNINSTALL\\selfan";
	static final String KEY_REG_EXCEL = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\excel.exe";
	static final String KEY_REG_EXPLORER = "SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\App Paths\\iexplore.exe";
	
	static final String KEY_REG_DATA_ACCESS = "SOFTWARE\\Microsoft\\DataAccess";
	
	/**
	 * Setup programs are resolved under classes\support, and install_files picks one of the four
	 * by lingua.
	 */
	static final String EXE_SELFAN = "selfan.exe";
	static final String EXE_SETUP_EXPLORER = "ie" + File.separator + "ie6setup.exe";
	static final String EXE_SETUP_EXPLORER_ING = "ie" + File.separator + "ie6setup_inglese.exe";
	static final String EXE_SETUP_EXPLORER_TED = "ie" + File.separator + "ie6setup_tedesco.exe";
	static final String EXE_SETUP_EXPLORER_FRA = "ie" + File.separator + "ie6setup_francese.exe";
	/**
	 * This program runs only when fl_install_mdac is set, and then with /Q appended to the
	 * command.
	 */
	static final String MDAC_TYP ="MDAC_TYP.EXE";


	
	/**
	 * Number of copy attempts per file before install_files falls back to the install folder or
	 * reports err_009.
	 */
	static final int N_RETRY = 5;
	
	/**
	 * Minimum major version that verifica_explorer_vs accepts.
	 */
	static final int MIN_VS_EXPLORER = 6;
	
	/**
	 * Values for lingua, which select the EXE_SETUP_EXPLORER variant that install_files runs.
	 */
	static final int ITALIANO = 0;
	static final int INGLESE = 1;
	static final int TEDESCO = 2;
	static final int FRANCESE= 3;
	
	
	/**
	 * Free space of the volume holding path, set by verifica_spazio_disco. It stays -1 after
	 * construction until a volume matches.
	 */
	public static long disk_avail;
	public static long ram_avail;
	/**
	 * Install directory. get_path_selfan fills it from the registry with a trailing separator, and
	 * most paths are built by appending File.separator and a name to it.
	 */
	public static String path;
	public static String path_desktop;
	public static String path_programs;
	public static String os;
	public static String windir;
	public static String path_explorer;
	public static String shared_dir;
	
	public static String cur_dir;
	
	/**
	 * Result of the last step: empty means success, otherwise a code such as err_009. Every step
	 * rewrites it, so callers must check it right after each call.
	 */
	public static String err_code;
	
	/**
	 * Prefix for update downloads; update_files appends "/" and a file name to it.
	 */
	public static String host_server; 
	public static String username; 
	public static char[] password;

	/**
	 * lst holds the install.lst items and lst_upd the update.lst items. Each reader clears its
	 * list before refilling it.
	 */
	public static ArrayList lst = new ArrayList();
	public static ArrayList lst_upd = new ArrayList();
	
	/**
	 * fl_install_expl and fl_install_mdac make install_files run the browser setup and MDAC_TYP.
	 * fl_install_ok and fl_uninstall_ok become true only when install_files or remove_files reach
	 * their end.
	 */
	public static boolean fl_install_expl = false;
	public static boolean fl_install_mdac = false;
	public static boolean fl_install_ok = false;
	public static boolean fl_uninstall_ok = false;
	public static int lingua = ITALIANO;
	
	/**
	 * vn and db hold the outputs of get_file_version and get_file_creation_date. Callers read them
	 * after the call, so each later call overwrites what an earlier one left.
	 */
	static VersionInfo vn;
	static DateBundle db;
	/**
	 * Shell program chosen in verifica_o_s and used by the two *_old icon methods. It stays null
	 * until verifica_o_s sees a matching os.
	 */
	static String cmd_win;
	/**
	 * Names of files that are placed in the install directory instead when copying them to their
	 * listed destination keeps failing.
	 */
	static ArrayList vbvm_items = new ArrayList();


	
	/**
	 * Resets the shared flags and paths and initializes FileRegistry on the working directory. If
	 * that fails, err_code is err_017 and vbvm_items stays unfilled, because the return comes
	 * before the list is built.
	 */
	public selfan() {
		
		disk_avail = -1;
		ram_avail = -1;
		path = "";
		err_code = "";
		fl_install_ok = false;
		fl_uninstall_ok = false;
		fl_install_expl = false;
		cur_dir = System.getProperty("user.dir");
		
		try {
			File curDir = new File(System.getProperty("user.dir"));
			FileRegistry.initialize(curDir, 0);
			if (!FileRegistry.isInited()) {	
				err_code = "err_017";
				return;
			}
			
		}
		catch (Exception e) {
			e.printStackTrace();
			err_code = "err_017";
			return;
		}
		
		// The list is cleared first so that constructing the class again does not add duplicate
		// names.
		vbvm_items.clear();
		vbvm_items.add("VB6STKIT.DLL");
		vbvm_items.add("COMCAT.DLL");
		vbvm_items.add("MSVCRT40.DLL");
		vbvm_items.add("VB6IT.DLL");
		vbvm_items.add("STDOLE2.TLB");
		vbvm_items.add("ASYCFILT.DLL");
		vbvm_items.add("OLEPRO32.DLL");
		vbvm_items.add("OLEAUT32.DLL");	
		
		
	}				
	

	/**
	 * Finds the volume whose prefix starts the upper-cased absolute install path and stores its
	 * free space in disk_avail. For example, prefix "C:\" matches "C:\PROG\SELFAN". Low space or
	 * any exception gives err_035.
	 */
	public static void verifica_spazio_disco() {
		
		DiskVolume dv[] = null;
		err_code = "";

		try {
			
			// FileRegistry is initialized again only if the constructor did not leave it ready.
			if (!FileRegistry.isInited()) {
				
				File curDir = new File(cur_dir);
				FileRegistry.initialize(curDir, 0);
				
			}
			
			dv = FileRegistry.getVolumes();
			
			if (dv == null) {
				
				Trace.println("fs = null");
			}
			for (int i = 0; i < dv.length; i++) {
				Trace.println("Vol. n."
					+ (i+1)
					+ "; Nome = "
					+ dv[i].getDisplayName()
					+ "; "
					+ dv[i].getPrefix()
					+ "; "
					+ "Capacita' "
					+ "=" 
					+ dv[i].getFreeSpace()
				);
				// Both sides are upper-cased so the case of the drive letter does not matter, and
				// the first matching volume wins.
				String str1 = new File(path).getAbsolutePath().toUpperCase();
				String str2 = dv[i].getPrefix().toUpperCase();
				if (str1.startsWith(str2)) {
					disk_avail = dv[i].getFreeSpace();
					break;
				}
			}			
			// When no volume matches, disk_avail keeps its earlier value, which is -1 after
			// construction, and that value fails this check.
			if (disk_avail <= DISK_REQ*1.1) {
				err_code = "err_035";
				return;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			err_code = "err_035";
			return;
		}

		return;
		

	}

	
	/**
	 * Reads the browser path from the default value of KEY_REG_EXPLORER, checks that the file
	 * exists, then reads its version into vn. Any lookup failure gives err_022; a major version
	 * below MIN_VS_EXPLORER gives err_023, so 5.5 fails and 6.0 passes.
	 */
	public static void verifica_explorer_vs() {

		String val = "";
		RegistryKey reg_top_key, reg_sub_key = null;
		err_code = "";
		
		reg_top_key = Registry.getTopLevelKey(HKLM);	
		
		try {
			reg_sub_key = reg_top_key.openSubKey(KEY_REG_EXPLORER, 1);
		}
		catch (Exception e) {
			err_code = "err_022"; 
			return;
		}
		try {
			val = reg_sub_key.getStringValue("");
		}		
		catch (Exception e) {
			err_code = "err_022"; 
			return;
		}
		try {
			reg_sub_key.closeKey();
			reg_top_key.closeKey();
		}
		catch (Exception e) {
			err_code = "err_022"; 
			return;
		}
		
		try {
			File f_path_explorer = new File(val);
			if (!f_path_explorer.exists()) {
				err_code = "err_022"; 
				return;
			}
			// path_explorer is set only after the file is confirmed to exist.
			path_explorer = val;
		}
		catch (Exception e) {
			err_code = "err_022"; 
			return;
		}
	
		// get_file_version clears err_code and fills vn, so err_code must be checked before vn is
		// read.
		get_file_version(path_explorer);
		if (err_code.length() > 0)
			return;
		if (vn.getMajorVersion() < MIN_VS_EXPLORER) {
			
			err_code = "err_023"; 
			return;
		}
		
		
	}
	
	/**
	 * Records os.name in os and flags 95 and Me with err_010. It still goes on to pick cmd_win and
	 * windir, so callers get both the error and the settings.
	 */
	public static void verifica_o_s() {

		File win_base = null;
		err_code = "";
		java.util.Properties p = System.getProperties();
		os = p.getProperty("os.name");
		Trace.println("Os = " + os);
		
		if (os.equals(WINDOWS_95) || os.equals(WINDOWS_ME)) {
			err_code = "err_010";
		}
		
		// cmd_win becomes cmd.exe for 2000, NT and XP, and command.com for 95, 98 and Me, with
		// both the "Me" and "ME" spellings matched. Any other name leaves cmd_win unchanged.
		if (os.equals(WINDOWS_2K))
			cmd_win = "cmd.exe";
		if (os.equals(WINDOWS_NT))
			cmd_win = "cmd.exe";		
		if (os.equals(WINDOWS_XP))
			cmd_win = "cmd.exe";		
		if (os.equals("Windows ME"))
			cmd_win = "command.com";		
		if (os.equals(WINDOWS_ME))
			cmd_win = "command.com";		
		if (os.equals(WINDOWS_98))
			cmd_win = "command.com";		
		if (os.equals(WINDOWS_95))
			cmd_win = "command.com";		

		try {
			win_base = new File("c:\\winnt");			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// windir is C:\winnt when that directory exists and C:\windows otherwise. update_files and
		// install_files build their System32 paths from it.
		if (win_base.exists() == false)
			windir = "C:\\windows";			
		else 
			windir = "C:\\winnt"; 

		
		return;
			
	}

	public static void verifica_ram() {
		
		err_code = "";
	
	}
	
	
	/**
	 * Returns true exactly when KEY_REG_DATA_ACCESS opens under HKLM. It sets no error code on
	 * failure.
	 */
	public static boolean verifica_data_access() {

		RegistryKey reg_top_key, reg_sub_key = null;
		err_code = "";
		
		reg_top_key = Registry.getTopLevelKey(HKLM);	
		
		try {
			reg_sub_key = reg_top_key.openSubKey(KEY_REG_DATA_ACCESS, 1);
			reg_sub_key.closeKey();
		}
		catch (Exception e) {
			return false;
		}
		return true;

		
		
	}
	
	/**
	 * Returns true if c:\temp already exists or mkdir creates it; any exception gives false.
	 */
	public static boolean crea_temp() {
	
		File temp = new File("c:\\temp") ;		
		boolean fl_ok = false;		
		try {
			if (temp.exists()) 
				return true;
			fl_ok =temp.mkdir();
			return fl_ok;
		}
		catch (Exception e) {
			e.printStackTrace();
			return false;
			
		}
	}
	
	/**
	 * Reports err_037 and false when c:\temp is missing. update_files downloads update.lst into
	 * that folder and copia_file writes its batch file there.
	 */
	public static boolean verifica_temp() {
		
		File temp = new File("c:\\temp") ;
		err_code = "";
		if (!temp.exists()) {
			err_code = "err_037";
			return false;
		}
		err_code = "";
		return true;		
		
	}
	/**
	 * Needs os set by verifica_o_s first. Only on 98 and Me does it require
	 * c:\windows\command\start.exe, reporting err_037 when it is absent; every other os passes.
	 */
	public static boolean verifica_start_w98() {
		
		File start = new File("c:\\windows\\command\\start.exe") ;
		err_code = "";
		if (!(os.equals(WINDOWS_98) || os.equals(WINDOWS_ME))) {
			err_code = "";
			return true;
		}
		
		if (!start.exists()) {
			err_code = "err_037";
			return false;
		}
		err_code = "";
		return true;		
		
	}	
	
	

	/**
	 * Returns true only when the default value of KEY_REG_EXCEL names an existing file. Failures
	 * give false and set no error code.
	 */
	public static boolean verifica_ms_office() {

		String val = "";
		RegistryKey reg_top_key, reg_sub_key = null;
		err_code = "";
		
		reg_top_key = Registry.getTopLevelKey(HKLM);	
		
		try {
			reg_sub_key = reg_top_key.openSubKey(KEY_REG_EXCEL, 1);
		}
		catch (Exception e) {
			return false;
		}
		try {
			val = reg_sub_key.getStringValue("");
		}		
		catch (Exception e) {
			return false;
		}
		try {
			reg_sub_key.closeKey();
			reg_top_key.closeKey();
		}
		catch (Exception e) {
			return false;
		}
		
		try {
			File path_excel = new File(val);
			if (!path_excel.exists()) {
				return false;
			}
		}
		catch (Exception e) {
			return false;
		}

		return true;
		
		
	}

	/**
	 * Sets shared_dir from CommonFilesDir, and a registry failure gives err_015. A value naming a
	 * missing folder falls back to the default folder, which is created if needed. The msdaopath
	 * destinations are built under shared_dir.
	 */
	public static void get_shared_loc() {
		
		File destPath = null;
		err_code = "";
		shared_dir = "";
		
		try {
			RegistryKey sharedDirKey = Registry.HKEY_LOCAL_MACHINE.openSubKey("SOFTWARE\\Microsoft\\Windows\\CurrentVersion");
			destPath = new File(sharedDirKey.getStringValue("CommonFilesDir"));
			sharedDirKey.closeKey();
		}

		catch (Exception rex) {
			err_code = "err_015";
			return;		
		}

		if ( destPath == null || !destPath.exists() ) { // if cannot retrieve file path from the registry use the default value
			destPath = new File("C:\\Program Files\\Common Files");
			if ( !destPath.exists() )
				destPath.mkdirs(); // create necessary directories
		}

		shared_dir = destPath.getAbsolutePath();		
		
	}

	
	/**
	 * True only when the default value of KEY_REG_SELFAN names an existing file. uninstall uses
	 * this check to refuse with err_018.
	 */
	public static boolean selfan_installato( ) {
		
		String val = "";
		RegistryKey reg_top_key, reg_sub_key = null;
		err_code = "";
		
		reg_top_key = Registry.getTopLevelKey(HKLM);	
		
		try {
			reg_sub_key = reg_top_key.openSubKey(KEY_REG_SELFAN, 1);
		}
		catch (Exception e) {
			return false;
		}
		try {
			val = reg_sub_key.getStringValue("");
		}		
		catch (Exception e) {
			return false;
		}
		try {
			reg_sub_key.closeKey();
			reg_top_key.closeKey();
		}
		catch (Exception e) {
			return false;
		}
		
		try {
			File path_selfan = new File(val);
			if (!path_selfan.exists()) {
				return false;
			}
		}
		catch (Exception e) {
			return false;
		}
		return true;
		
		
	}

	/**
	 * Reads the current user's Desktop and Programs folder paths. Both fields are assigned only
	 * after every read and close has succeeded; otherwise err_033 leaves them as they were.
	 */
	public static void get_system_path() {

		String val_d = "",val_p = "";
		RegistryKey reg_top_key, reg_sub_key = null;
		err_code = "";
		
		reg_top_key = Registry.getTopLevelKey(HKCU);	
		
		try {
			reg_sub_key = reg_top_key.openSubKey(KEY_REG_SHELL_FOLDERS, 1);
			val_d = reg_sub_key.getStringValue("Desktop");
			val_p = reg_sub_key.getStringValue("Programs");
		}
		catch (Exception e) {
			err_code = "err_033"; 
			return;
		}
		try {
			reg_sub_key.closeKey();
			reg_top_key.closeKey();
		}
		catch (Exception e) {
			err_code = "err_033"; 
			return;
		}
		path_desktop = val_d;
		path_programs = val_p;
		
		
	}
	
	/**
	 * Takes the registered executable path and keeps everything before EXE_SELFAN, so
	 * "C:\App\selfan.exe" gives "C:\App\" with its trailing separator.
	 */
	public static void get_path_selfan() {

		String val = "";
		RegistryKey reg_top_key, reg_sub_key = null;
		err_code = "";
		
		reg_top_key = Registry.getTopLevelKey(HKLM);	
		
		try {
			reg_sub_key = reg_top_key.openSubKey(KEY_REG_SELFAN, 1);
		}
		catch (Exception e) {
			err_code = "err_019"; 
			return;
		}
		try {
			val = reg_sub_key.getStringValue("");
		}		
		catch (Exception e) {
			err_code = "err_019"; 
			return;
		}
		try {
			reg_sub_key.closeKey();
			reg_top_key.closeKey();
		}
		catch (Exception e) {
			err_code = "err_019"; 
			return;
		}
		int pos = val.indexOf(EXE_SELFAN);
		val = val.substring(0, pos);
		path = val;
		
		
	}	


	public static void show_html(String url) {
		
		err_code = "";

		FileRegistry.launchURL(
			url,
			1,
			null		
		);
		
		
		
		
	}
	
	/**
	 * Stores the named file's version in vn. An empty name, a null disk object or an exception
	 * gives err_016. A file without version data leaves vn null and err_code empty, and
	 * install_files then treats it as version 0.0.
	 */
	public static void get_file_version(String nome) {

		File file_v = null;
		DiskFile disk_o = null;
		err_code = "";
		
		if (nome == null || nome.length() == 0) {
			err_code = "err_016";
			return;
		}
		file_v = new File(nome);
		
		try {
			disk_o = (DiskFile) FileRegistry.createDiskObject(file_v, 0);
			if (disk_o == null) {
				err_code = "err_016";
				return;
			}
			vn = disk_o.getVersion();
			if (vn == null) 
				return;
			Trace.println("File=" + nome + "; Vers. =" + vn.getVersionString()
				+ "; Maj=" + vn.getMajorVersion() + "; Min=" + vn.getMinorVersion());
		}
		catch (Exception e) {
			e.printStackTrace();
			err_code = "err_016";
			return;
		}

		
		
	}
	

	/**
	 * Stores the file's DateBundle in db. The trace labels index 1 as the creation date and index
	 * 0 as the modification date, and update_files compares against index 1.
	 */
	public static void get_file_creation_date(String nome) {

		File file_v = null;
		DiskFile disk_o = null;
		err_code = "";
		
		if (nome == null || nome.length() == 0) {
			err_code = "err_016";
			return;
		}
		file_v = new File(nome);
		
		try {
			disk_o = (DiskFile) FileRegistry.createDiskObject(file_v, 0);
			if (disk_o == null) {
				err_code = "err_016";
				return;
			}
			db = disk_o.getDateBundle();
			Trace.println("File=" + nome + "; Data cr. =" + db.getRawDate(1)
				+ "; Data mod.=" + db.getRawDate(0) );
		}
		catch (Exception e) {
			e.printStackTrace();
			err_code = "err_016";
			return;
		}

		
		
	}

	

	/**
	 * Creates KEY_REG_SELFAN under HKLM with its default value set to path plus EXE_SELFAN.
	 * selfan_installato and get_path_selfan later read this entry. Errors give err_014.
	 */
	public static void registrazione_installazione_selfan() {

		RegistryKey reg_sub_key = null;
		RegStringValue val = null;
		err_code = "";
		try {

			reg_sub_key = Registry.HKEY_LOCAL_MACHINE.createSubKey(KEY_REG_SELFAN,  "", 2);
			val = new RegStringValue(reg_sub_key, "");
			val.setData (path + File.separator + EXE_SELFAN);
			reg_sub_key.setValue(val);
			reg_sub_key.closeKey();


		}
		catch (Exception e) {
			e.printStackTrace();
			err_code = "err_014";
			return;
		}

		
	}

	/**
	 * Deletes KEY_REG_SELFAN and reports err_014 on failure, the same code that registration uses.
	 */
	public static void deregistrazione_installazione_selfan() {

		err_code = "";
		try {

			Registry.HKEY_LOCAL_MACHINE.deleteSubKey(KEY_REG_SELFAN);
			
		}
		catch (Exception e) {
			e.printStackTrace();
			err_code = "err_014";
			return;
		}

		
	}


	
	/**
	 * Reads install.lst from the working directory into lst, skipping the first line. Each
	 * following line, up to the first empty line or end of file, must have five comma-separated
	 * fields: name, destination, version, registered flag and executed flag, e.g. "x.dll,
	 * path_inst, 1.2, true, false". Any other field count stops with err_002 and leaves lst partly
	 * filled; open failures give err_001.
	 */
	public static void get_install_list() {
		
		FileReader fr = null;
		LineNumberReader inp = null;
		String str = null, nome = NOME_FILE_LST;
		String str_reg = "", str_exe = "";
		StringTokenizer st;
		err_code = "";
		
		if (lst.size() > 0)
			lst.clear();
		try {
			fr = new FileReader(nome);
					
		}
		catch(Exception e) {
			err_code = "err_001"; 
			e.printStackTrace();
			return;
		}

		try {
			inp = new LineNumberReader(fr);
							
		}
		catch(Exception e) {
			err_code = "err_001";
			return;
		}
		
		try {
			str = inp.readLine(); // leggo il nome del prodotto 
		}
		catch (Exception e) {
			err_code = "err_002";
			return;
		}
		
		while ( true) {
			
			try {
					str = inp.readLine();}
			catch (Exception e) { 
				err_code = "err_002";
				return;
			}
			if (str == null || str.length() == 0)
				break; 
			Trace.println(str);
			Selfan_item si = new Selfan_item();
			st = new StringTokenizer(str, ",");
			int num = st.countTokens();
			if (num != 5) {
				err_code = "err_002";
				return;
			}
			si.nome = st.nextToken().trim();
			si.dest = st.nextToken().trim();
			si.vers = new VersionNumber(st.nextToken().trim());
			
			str_reg = st.nextToken().trim();
			// Only the exact text "true" sets a flag, so "TRUE" or "yes" count as false.
			if (str_reg.equals("true"))
				si.to_be_registered = true;
			else
				si.to_be_registered = false;

			str_exe = st.nextToken().trim();
			if (str_exe.equals("true"))
				si.to_be_executed = true;
			else
				si.to_be_executed = false;

			lst.add(si);
		}

		try {
			inp.close();
		}
		catch (Exception e) {
		}
		err_code = "";
		
	}

	/**
	 * Uses the same layout as get_install_list but reads PATH_FILE_UPD plus update.lst into
	 * lst_upd. Lines have four fields, the fourth being a day/month/year date. Both flags are
	 * always false for update items.
	 */
	public static void get_update_list() {
		
		FileReader fr = null;
		LineNumberReader inp = null;
		String str = null, nome = PATH_FILE_UPD + NOME_FILE_UPD;
		String str2 = null;
		StringTokenizer st;
		err_code = "";
		
		if (lst_upd.size() > 0)
			lst_upd.clear();
		try {
			fr = new FileReader(nome);
					
		}
		catch(Exception e) {
			err_code = "err_001"; 
			e.printStackTrace();
			return;
		}

		try {
			inp = new LineNumberReader(fr);
							
		}
		catch(Exception e) {
			err_code = "err_001";
			return;
		}
		
		try {
			str = inp.readLine(); // leggo il nome del prodotto 
		}
		catch (Exception e) {
			err_code = "err_002";
			return;
		}
		
		while ( true) {
			
			try {
					str = inp.readLine();}
			catch (Exception e) { 
				err_code = "err_002";
				return;
			}
			if (str == null || str.length() == 0)
				break; 
			Trace.println(str);
			Selfan_item si = new Selfan_item();
			st = new StringTokenizer(str, ",");
			int num = st.countTokens();
			if (num != 4) {
				err_code = "err_002";
				return;
			}
			si.nome = st.nextToken().trim();
			si.dest = st.nextToken().trim();
			si.vers = new VersionNumber(st.nextToken().trim());
			
			str2 = st.nextToken();
			Trace.println(str2);
			StringTokenizer st2 = null;
			st2 = new StringTokenizer(str2, "/");
			num = st2.countTokens();
			if (num != 3) {
				err_code = "err_002";
				return;
			}
			int gg = Integer.parseInt(st2.nextToken().trim());
			int mm = Integer.parseInt(st2.nextToken().trim());
			int aa = Integer.parseInt(st2.nextToken().trim());
			// Two-digit years below 15 map to the 2000s and the rest to the 1900s, so "3/7/05"
			// gives 2005 and "3/7/98" gives 1998. Four-digit years pass unchanged.
			if (aa < 100) {
				if (aa < 15)
					aa += 2000;
				else
					aa += 1900;
			}
			// The time of day is fixed at 12:00:00 because update_files compares only year, month
			// and day.
			int hh = 12;
			int min = 0;
			int ss = 0;
			si.data = new RawDate (aa, mm, gg, hh, min, ss);	
			
			si.to_be_registered = false;
			si.to_be_executed = false;
			
			lst_upd.add(si);
		}

		try {
			inp.close();
		}
		catch (Exception e) {
		}
		err_code = "";
		
	}	


	/**
	 * Streams url_name into file_download under path_inst, and connection setup errors give
	 * err_028. The target's canonical path must begin with path_inst's canonical path plus a
	 * separator. A name such as "..\x.dll" that resolves outside it gives err_029 before any data
	 * is read.
	 */
	public static void download_file(String url_name, String file_download, String path_inst) {
	
		URLConnection connection = null;
		URL url = null;
		
		err_code = "";
		try {
			url = new URL(url_name);
			connection = url.openConnection();
		}
		catch (Exception e) {
			err_code = "err_028";
			return;
		}
		
		try {
			File target = new File(path_inst + File.separator + file_download);
			String base = new File(path_inst + File.separator).getCanonicalPath();
			// Adding the separator stops a sibling folder such as "C:\App2" from matching "C:\App"
			// as a prefix.
			if (!base.endsWith(File.separator))
				base += File.separator;
			if (!target.getCanonicalPath().startsWith(base)) {
				err_code = "err_029";
				return;
			}
			InputStream stream = connection.getInputStream() ;
			BufferedInputStream in = new BufferedInputStream(stream);
			FileOutputStream file = new FileOutputStream(target);
			BufferedOutputStream out = new BufferedOutputStream(file);
			int i;
			while ((i = in.read()) != -1) {
				out.write(i);
			}
			out.flush();
			out.close();
			in.close();
		}
		catch(Exception e) {
			err_code = "err_029";
			e.printStackTrace();
			return;
		}
		
	}
	
	
	/**
	 * Needs host_server, windir and shared_dir set beforehand. Confirms the installed executable
	 * exists, downloads update.lst into PATH_FILE_UPD and parses it. Each entry is then downloaded
	 * into path when it is missing locally or newer than the local copy, stopping at the first
	 * error.
	 */
	public static void update_files() {

		err_code = "";		
	
		get_path_selfan();
		if (!err_code.equals("")) {
			return;
		}
		File self = new File (path + File.separator + EXE_SELFAN); 
		if (!self.exists()) {
			err_code = "err_003";
			return;
		}
		
	
		download_file(host_server + "/" +NOME_FILE_UPD, NOME_FILE_UPD, PATH_FILE_UPD);
		if (!err_code.equals("")) {
			return;
		}
	
		get_update_list();
		if (!err_code.equals("")) {
			return;
		}
	
		if (lst_upd == null) {
			err_code = "err_005";
			return;
		}
	
		for (int i=0; i<lst_upd.size(); i++){
	
			boolean fl_download = false;
			Selfan_item si = (Selfan_item) lst_upd.get(i);
			String dest = "";
			// Maps the destination to a real path for the comparison. Unknown values use the bare
			// name, relative to the working directory.
			if (si.dest.equals("windir\\System32"))
				dest = windir + File.separator + "System32" + File.separator + si.nome;
			else if (si.dest.equals("path_inst"))
				dest = path + File.separator + si.nome;
			else if (si.dest.equals("path_inst\\disegni"))
				dest = path + File.separator + "disegni" + File.separator + si.nome;
			else if (si.dest.equals("msdaopath"))
				dest = shared_dir + File.separator + "Microsoft Shared" + File.separator + "DAO" + File.separator + si.nome;
			else 
				dest = si.nome;
			// selfan.zip is compared against the installed executable. path already ends in a
			// separator from get_path_selfan, so none is added here.
			if (si.nome.equals("selfan.zip"))
				dest = path + "selfan.exe";
	
			if (!new File(dest).exists())
				fl_download = true;
			else {
				// These two calls fill db and vn for the checks below.
				get_file_creation_date(dest);
				get_file_version(dest);
				if (si.nome.equals("selfan.zip")) {
					// For selfan.zip a higher remote version also forces a download: remote 2.1
					// over local 2.0 downloads, but 1.9 over 2.0 does not.
					if ((si.vers.getMajorVersion() > vn.getMajorVersion())
						||((si.vers.getMajorVersion() == vn.getMajorVersion())
							&& (si.vers.getMinorVersion() > vn.getMinorVersion())))
						fl_download = true;
				}
		
				// Compares year, then month, then day of the listed date against the local
				// creation date. A listed 10/3/2005 (day/month/year) against a local 2/3/2005
				// downloads, while equal dates do not.
				if (si.data.getYear() > db.getRawDate(1).getYear())
					fl_download = true;
				else if (si.data.getYear() == db.getRawDate(1).getYear()
					&& si.data.getMonth() > db.getRawDate(1).getMonth())
					fl_download = true;
				else if (si.data.getYear() == db.getRawDate(1).getYear()
					&& si.data.getMonth() == db.getRawDate(1).getMonth()
					&& si.data.getDay() > db.getRawDate(1).getDay())
					fl_download = true;
			}
		
			frm_main.f_p_u.lab_info.setText(
				frm_main.res.getString("cap_lab_info_upd")
				+ " "
				+ si.nome 
				);
		
			// Downloads always land in path under the entry name, whatever the mapped destination
			// was.
			if (fl_download)
				download_file(host_server + "/" + si.nome, si.nome, path);
			// err_code here holds the result of the last call in this iteration, so a failed
			// version or date read also stops the loop when no download runs.
			if (!err_code.equals("")) {
				return;
			}
		
		}
	
	}


	/**
	 * Requires path, a filled lst, windir, shared_dir and lingua set beforehand. Opens
	 * selfan_install.log in path, ensures the disegni subfolder exists and optionally runs the
	 * browser setup. It then handles each item in order: executed items are launched from
	 * classes\support, and the others are copied when absent or older, optionally registered, and
	 * logged. It ends by creating shortcuts and setting fl_install_ok.
	 */
	public static void install_files() {
		
		File path_inst = null;
		File file_item = null;		
		FileWriter fw = null;
		String src = "";
		int maj_vs_dst=0, min_vs_dst=0;
		int maj_vs_src=0, min_vs_src=0;		
		
		err_code = "";

		if (path.length() == 0) {
			err_code = "err_003";
			return;
		}

		try {
			path_inst = new File(path);
		}
		catch (Exception e) {
			e.printStackTrace();
			err_code = "err_003";
			return;			
		}

		if (path_inst.canWrite() == false) {
			err_code = "err_004";
			return;			
		}

		if (lst == null || lst.size() == 0) {
			err_code = "err_005";
			return;			
		}

		try {
			fw = new FileWriter(path + File.separator + "selfan_install.log");
		}
		catch (Exception e) {
			e.printStackTrace();
			err_code = "err_011";
			return;						
		}

		try {
			fw.write("Selfan installation log file\n\n");
		}
		catch (Exception e) {
			e.printStackTrace();
			err_code = "err_011";
			return;			
		}


		try {
			String path_disegni = path + File.separator + "disegni";
			File dis_dir = new File(path_disegni);
			// mkdir also returns false when the folder already exists, so only a folder that is
			// still missing counts as an error.
			if (dis_dir.mkdir() == false) {
				if (dis_dir.exists() == false) {
					err_code = "err_012";
					return;
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			err_code = "err_012";
			return;
		}

		
		
		if (fl_install_expl == true) {
			frm_main.f_i.lab_info.setText(
				frm_main.res.getString("cap_lab_info_exe")
				+ " "
				+ EXE_SETUP_EXPLORER 
			);
			
			try {
				// Support programs live under classes\support, and "classes" is appended only when
				// the working directory does not already contain it.
				String comando = cur_dir;
				if (comando.indexOf("classes") == -1)
					comando += File.separator + "classes";
				if (lingua == ITALIANO)
					comando += File.separator + "support" + File.separator + EXE_SETUP_EXPLORER;
				if (lingua == INGLESE)
					comando += File.separator + "support" + File.separator + EXE_SETUP_EXPLORER_ING;
				if (lingua == TEDESCO)
					comando += File.separator + "support" + File.separator + EXE_SETUP_EXPLORER_TED;
				if (lingua == FRANCESE)
					comando += File.separator + "support" + File.separator + EXE_SETUP_EXPLORER_FRA;
				exe_run(comando, "", true);
				if (!err_code.equals(""))
					return;
			}
			catch (Exception e) {
				e.printStackTrace();
				err_code = "err_013";
				return;			
			}
		}
		
		 
		for (int i=0; i<lst.size(); i++) {
			
			if (i == 0)
				Trace.println("Inizio installazione");
			Selfan_item si = (Selfan_item) lst.get(i);
			if (si.to_be_executed == true) {
				frm_main.f_i.lab_info.setText(
					frm_main.res.getString("cap_lab_info_exe")
					+ " "
					+ si.nome 
					);
				try {
					String comando = cur_dir;
					if (comando.indexOf("classes") == -1)
						comando += File.separator + "classes";
					comando += File.separator + "support" + File.separator + si.nome;
					Trace.println("Comando = " + comando);
					// MDAC_TYP is skipped entirely unless fl_install_mdac is set. Other executed
					// items always run and are waited for.
					if (si.nome.equals(MDAC_TYP)) {
						if (fl_install_mdac) {	
							comando += " /Q";
							exe_run(comando, "", true);
							if (!err_code.equals(""))
								return;
						}
					}
					else {
						exe_run(comando, "", true);
						if (!err_code.equals(""))
							return;
					}	
				}
				catch (Exception e) {
					e.printStackTrace();
					err_code = "err_013";
					Trace.println(e.getMessage());
					return;			
				}
			}
			else {
				frm_main.f_i.lab_info.setText(
					frm_main.res.getString("cap_lab_info_instl")
					+ " "
					+ si.nome 
					);
				String dest = "";
				// A destination other than the four known values leaves dest empty. copia_file
				// then rejects it with err_007 on each attempt, so the item ends in err_009.
				if (si.dest.equals("windir\\System32")) 
					dest = windir + File.separator + "System32" + File.separator + si.nome;
				if (si.dest.equals("path_inst")) 
					dest = path + File.separator + si.nome;					
				if (si.dest.equals("path_inst\\disegni"))
					dest = path + File.separator + "disegni" + File.separator + si.nome;
				if (si.dest.equals("msdaopath")) {
					File dest_dao = new File (shared_dir + File.separator + "Microsoft Shared" + File.separator + "DAO");
					if (!dest_dao.exists()) {
						dest_dao.mkdirs();
					}
					dest = shared_dir + File.separator + "Microsoft Shared" + File.separator + "DAO" + File.separator + si.nome;
				}				
				// Source files come from classes\support under the working directory.
				src = cur_dir + File.separator + "classes" + File.separator + "support" + File.separator + si.nome;
				file_item = new File(dest);
				if (!file_item.exists()) {
					boolean l_fl_ok;
					int num_attempt;					
					try {
						fw.write(
							"File: "
							+ dest
							+ "; NOT existing in the system, installed"
							+ "\n"); // scrivo il log
						l_fl_ok = false;
						num_attempt = 0;
					}
					catch(Exception e) {
						e.printStackTrace();
						err_code = "err_011";
						return;						
					}
					// Up to N_RETRY copies are tried. copia_file clears err_code on each call, so
					// the first empty result means success.
					for (num_attempt=0; num_attempt<N_RETRY; num_attempt++) {
						Trace.println(src + " ===> " + dest + " num tentativi=" + num_attempt);
						copia_file (src,dest,true) ;
						if (err_code.length() == 0) {
							l_fl_ok = true;
							break;
						}
					}	
					if (!l_fl_ok) {
						// Files listed in vbvm_items get one more try into the install directory,
						// and the log line still records the listed destination.
						if (vbvm_items.contains(si.nome)) {
							Trace.println("Copia di "
								+ src
								+ " su "
								+ dest
								+ " fallita. Effettuata su "
								+ path 
							);
							copia_file (src,path + File.separator + si.nome,true) ;
							if (err_code.length() == 0)
								l_fl_ok = true;
						}
					}
					if (!l_fl_ok) {
						err_code = "err_009";
						return;
					}
				}
				else {
					// The existing file's version decides whether to overwrite it. A read error
					// aborts the installation with get_file_version's code.
					get_file_version(dest);
					if (err_code.length() != 0)
						return;
					maj_vs_dst=0;
					min_vs_dst=0;
					maj_vs_src=0;
					min_vs_src=0;					
					if (vn != null) {
						Trace.println("Vs. dest. = " + vn.getMajorVersion() + "." 
	    			      	+ vn.getMinorVersion()
							+ "; Vs.src. = " + si.vers.getMajorVersion() + "."
							+ si.vers.getMinorVersion()
						)	;
						maj_vs_dst = vn.getMajorVersion();
						min_vs_dst = vn.getMinorVersion();
						maj_vs_src = si.vers.getMajorVersion();
						min_vs_src = si.vers.getMinorVersion();
					}	
					else {
						maj_vs_dst = 0;
						min_vs_dst = 0;
						maj_vs_src = si.vers.getMajorVersion();
						min_vs_src = si.vers.getMinorVersion();
					}
					// Overwrites only when the destination is older. A destination at 5.3 is
					// replaced by source 5.4 or 6.0, while 5.4 against 5.4, or 6.0 against 5.9, is
					// kept.
					if (	
						(maj_vs_dst < maj_vs_src)
							||
						(maj_vs_dst == maj_vs_src
							&& min_vs_dst < min_vs_src)
					){
						boolean l_fl_ok = false;
						for (int num_attempt=0; num_attempt<N_RETRY; num_attempt++) {
							Trace.println(src + " ===> " + dest + " num tentativi=" + num_attempt);
							copia_file (src,dest,true) ;
							if (err_code.length() == 0) {
								l_fl_ok = true;
								break;
							}
						}	
						if (!l_fl_ok) {
							if (vbvm_items.contains(si.nome)) {
								Trace.println("Copia di "
									+ src
									+ " su "
									+ dest
									+ " fallita. Effettuata su "
									+ path 
								);
								copia_file (src,path + File.separator + si.nome,true) ;
								if (err_code.length() == 0)
									l_fl_ok = true;
							}
						}
						if (!l_fl_ok) {
							err_code = "err_009";
							return;
						}
						try {
							fw.write(
								"File: "
								+ dest
								+ "; existing in the system, version lower, updated"
								+ "\n"); // scrivo il log
						}
						catch (Exception e) {
							e.printStackTrace();
							err_code = "err_011";
							return;						
						}
					}
					else {
						try {
							fw.write(
								"File: "
								+ dest
								+ "; existing in the system, not installed"
								+ "\n"); // scrivo il log
						}
						catch (Exception e) {
							e.printStackTrace();
							err_code = "err_011";
							return;						
						}
					}
				}	
				// Registration runs whether or not the file was just copied. It uses the regsvr32
				// found in the working directory, with /s for silent mode.
				if (si.to_be_registered == true) {
					String comando = "";
					frm_main.f_i.lab_info.setText(
						frm_main.res.getString("cap_lab_info_reg")
						+ " "
						+ si.nome 
						);
					try {
						Runtime rt = Runtime.getRuntime();
						comando = cur_dir + File.separator 
							+ "regsvr32" 
							+  " /s \"" 
							+ dest 
							+"\"";
						Process pr = rt.exec(comando);	
						// waitFor makes registration finish before the next item is handled.
						pr.waitFor();
					}
					catch (Exception e) {
						e.printStackTrace();
						err_code = "err_013";
						return;
					}
					try {

						fw.write(
							"Registering file: "
							+ comando
							+ " \n"
							); // scrivo il log
					}
					catch (Exception e) {
						e.printStackTrace();
						err_code = "err_011";
						return;						
					}
				}
			}	
		}

		Trace.println("Fine installazione ");

		try {

			fw.close();
		}
		catch (Exception e) {

		}

		frm_main.f_i.lab_info.setText(
			frm_main.res.getString("cap_lab_info_exe")
			+ " "
			+ "cr_icons.bat"
		);

		// Shortcuts are made last, and a failure here leaves fl_install_ok false even though the
		// files are installed.
		create_icons (false);
		if (err_code.length() != 0)
			return;
		
		fl_install_ok = true;
	
		
	}

	/**
	 * Launches nome through the "open" command of a jconfig AppFile, passing arg; a null or empty
	 * name returns without error. With fl_sincro it sleeps ten seconds, then polls until the
	 * process stops, so callers block until the program ends. Any exception gives err_013.
	 */
	public static void exe_run(String nome, String arg,  boolean fl_sincro) {
	
		AppCommand app_cmd;
		AppFile app_file;
		err_code = "";
		
		if (nome == null || nome.equals(""))
				return;
		try {
			File curDir = new File(cur_dir);
			FileRegistry.initialize(curDir, 0);
			File exeToRun = new File(nome);
			app_file = FileRegistry.createAppFile(exeToRun);
			app_cmd = app_file.getCommand("open");
			app_cmd.clearArgs();
			app_cmd.addArg(arg);
			if (app_cmd != null) {
           		if (fl_sincro) {
           			AppProcess appProcess = app_file.performCommand(app_cmd, 0);
               		Thread.sleep(10000);
					// wait until the launched process terminates
					while (appProcess.isRunning()) { 
					}
				}	
				else
           			app_file.performCommand(app_cmd, 0);
			}
		
		}
		catch (Exception e) {
			e.printStackTrace();
			err_code = "err_013";
			return;
		}
		
		
	}


	

	
	/**
	 * Needs path and lst from get_path_selfan and get_install_list. For each item that is not
	 * executed, it unregisters the item with regsvr32 /s /u if it was registered, then deletes it
	 * from the install folder or its disegni subfolder. Afterwards it removes the disegni and doc
	 * folders and the shortcuts.
	 */
	public static void remove_files() {
		
		File path_inst = null;
		File file_item = null;		
		err_code = "";

		if (path.length() == 0) {
			err_code = "err_003";
			return;
		}

		try {
			path_inst = new File(path);
		}
		catch (Exception e) {
			e.printStackTrace();
			err_code = "err_003";
			return;	
						
		}

		if (path_inst.canWrite() == false) {
			err_code = "err_004";
			return;			
		}

		if (lst == null || lst.size() == 0) {
			err_code = "err_005";
			return;			
		}

		for (int i=0; i<lst.size(); i++) {
			Selfan_item si = (Selfan_item) lst.get(i);
			if (si.to_be_executed == false) {
				frm_main.f_i.lab_info.setText(
					frm_main.res.getString("cap_lab_info_uninstl")
					+ " "
					+ si.nome 
					);
				String dest = si.nome;
				if (si.to_be_registered == true) {
					frm_main.f_i.lab_info.setText(
						frm_main.res.getString("cap_lab_info_dereg")
						+ " "
						+ si.nome 
						);
					// Only install-folder destinations are resolved here; other registered items
					// pass their bare name to regsvr32.
					if (si.dest.equals("path_inst"))
						dest = path + File.separator + si.nome;
					if (si.dest.equals("path_inst\\disegni"))
						dest = path + File.separator + "disegni" + File.separator + si.nome;
					try {
						Runtime rt = Runtime.getRuntime();
						String comando = "regsvr32" 
							+  " /s /u \"" + dest + "\"";
						Process pr = rt.exec(comando);
						pr.waitFor();
					}
					catch (Exception e) {
						e.printStackTrace();
						err_code = "err_020";
						return;
					}
				}
				// path_inst items are deleted from both disegni and the install folder, so a
				// path_inst file is removed from either place.
				if (si.dest.equals("path_inst\\disegni") || si.dest.equals("path_inst")) {
					dest = path + File.separator + "disegni" + File.separator + si.nome;
					file_item = new File(dest);
					if (file_item.exists())
						file_item.delete();
				}
				if (si.dest.equals("path_inst")) {
					dest = path + File.separator + si.nome;
					file_item = new File(dest);
					if (file_item.exists())
						file_item.delete();
				}	
			}	
		}
		// File.delete removes a directory only when it is empty, so any leftover files keep these
		// folders in place.
		String dest = path + File.separator + "disegni" + File.separator ;
		file_item = new File(dest);
		if (file_item.exists())
			file_item.delete();
		dest = path + File.separator + "doc" + File.separator ;
		file_item = new File(dest);
		if (file_item.exists())
			file_item.delete();
		frm_main.f_i.lab_info.setText(
			frm_main.res.getString("cap_lab_info_exe")
			+ " "
			+ "rm_icons.bat"
		);
		
		remove_icons(false);
		if (err_code.length() != 0)
			return;
		
		fl_uninstall_ok = true;

		
		
	}
	
	
	/**
	 * Fills path_desktop and path_programs through get_system_path when either is missing. With
	 * fl_install it builds one desktop WindowsShortcut to install.bat in the working directory.
	 * Otherwise it builds desktop and Programs shortcuts to the installed executable with
	 * selfan.ico, stopping at the first failure with err_034.
	 */
	public static void create_icons(boolean fl_install) {
		
		if (path_desktop == null || path_desktop.length() == 0 
			|| path_programs == null || path_programs.length() == 0) 
			get_system_path();

		if (fl_install) {

			try {
				new WindowsShortcut(path_desktop + File.separator + "selfan_install.lnk",
					cur_dir + File.separator + "install.bat", null, cur_dir,
					cur_dir + File.separator + "selfan.ico");

			}
			catch(Exception e) {
				e.printStackTrace();
				err_code = "err_034";
				return;	
				
			}
		}	
		else {
			try {
				new WindowsShortcut(path_desktop + File.separator + "selfan.lnk",
					path + File.separator + EXE_SELFAN, null, path,
					path + File.separator + "selfan.ico");
			}
			catch(Exception e) {
				e.printStackTrace();
				err_code = "err_034";
				return;	
				
			}
			try {
				new WindowsShortcut(path_programs + File.separator + "selfan.lnk",
					path + File.separator + EXE_SELFAN, null, path,
					path + File.separator + "selfan.ico");
			}
			catch(Exception e) {
				e.printStackTrace();
				err_code = "err_034";
				return;	
				
			}
	
		}
		
		
		
		
		
	}
	
	/**
	 * Starts cr_icons.bat from the working directory through cmd_win /c start without waiting. It
	 * needs verifica_o_s to have chosen cmd_win.
	 */
	public static void create_icons_old() {
		
		try {
			Runtime rt = Runtime.getRuntime();
			String comando = cur_dir;
			comando = cmd_win + " /c start " + comando + "\\" + "cr_icons.bat";
			Trace.println(comando);
			rt.exec(comando);
		}
		catch (Exception e) {
			e.printStackTrace();
			err_code = "err_024";
			return;	
		}		
		
	}	

	/**
	 * Deletes the shortcuts that create_icons made, ignoring any that are missing. The installer
	 * shortcut is a .pif on 98 and Me and a .lnk elsewhere, so os must already be set.
	 */
	public static void remove_icons(boolean fl_install) {

		File icon_instl = null;
		err_code = "";
		
		if (fl_install) {
			try {
				if (os.equals(WINDOWS_98) || os.equals(WINDOWS_ME)) {
					icon_instl = new File (path_desktop + File.separator + "selfan_install.pif");
				} else {
					icon_instl = new File (path_desktop + File.separator + "selfan_install.lnk");
				}
				
				Trace.println("Path desktop =" + path_desktop);
				if (icon_instl.exists())
					icon_instl.delete();
			}
			catch(Exception e) {
				e.printStackTrace();
				err_code = "err_025";
				return;	
			}		
		}
		else {
			try {
				File icon_selfan_d = new File (path_desktop + File.separator + "selfan.lnk");
				File icon_selfan_p = new File (path_programs + File.separator + "selfan.lnk");
				if (icon_selfan_d.exists())
					icon_selfan_d.delete();
				if (icon_selfan_p.exists())
					icon_selfan_p.delete();
				
			}
			catch(Exception e) {
				e.printStackTrace();
				err_code = "err_025";
				return;	
			}		

		}
		
	}

	/**
	 * Does the same as create_icons_old but runs rm_icons.bat, reporting err_025 on failure.
	 */
	public static void remove_icons_old() {
		
		try {
			Runtime rt = Runtime.getRuntime();
			String comando = cur_dir;
			comando = cmd_win + " /c start " + comando + "\\" + "rm_icons.bat";
			Trace.println(comando);
			rt.exec(comando);
		}
		catch (Exception e) {
			e.printStackTrace();
			err_code = "err_025";
			return;	
		}		
		
	}

	
	
	
	/**
	 * Copies src to dest. Empty names give err_006 or err_007, and a missing source gives err_008.
	 * With interno the copy goes through FileTransfer, whose false result becomes err_009.
	 * Otherwise a one-line copy batch file is written to c:\temp and started.
	 */
	public static void copia_file(String src, String dest, boolean interno) {
		
		String comando = "";
		
		err_code = "";
		
		if (src.length() == 0) {
			err_code = "err_006";
			return;
		}
		if (dest.length() == 0) {
			err_code = "err_007";
			return;
		}
		File inp_file = new File(src);
		if (!inp_file.exists()) {
			err_code = "err_008";
			return;
		}
		
		if (interno) {
			File out_file = new File(dest);
			FileTransfer ft = new FileTransfer();
			if (!ft.copy(inp_file, out_file)) {
				err_code = "err_009";
				return;
			}		
		}
		else {	
			comando = "copy " + src + " " + dest ;
			try {
				FileWriter outf = new FileWriter("c:\\temp\\copia.bat");
				outf.write(comando + "\n");
				outf.close();
				comando = "c:\\temp\\copia.bat";
				Runtime rt = Runtime.getRuntime();
				Process pr = rt.exec(comando);
				File fc = new File("c:\\temp\\copia.bat");
				fc.delete();			
			}
			catch (Exception e) {
				e.printStackTrace();
				err_code = "err_009";
				return;
			}        
		}
	}

	/**
	 * Order matters: the registry check and path lookup come first because remove_files needs path
	 * and lst. The registry key is deleted only after the files are removed, so it stays in place
	 * if removal fails.
	 */
	public static void uninstall() {
		
		err_code = "";
		
		if (!selfan_installato() ) {
			err_code = "err_018";
			return;	
		}
		
		get_path_selfan();
		if (err_code.length() != 0)
			return;
		
		get_install_list();
		if (err_code.length() != 0)
			return;
		
		remove_files();
		if (err_code.length() != 0)
			return;
		
		deregistrazione_installazione_selfan();
		if (err_code.length() != 0)
			return;
		

	}

	/**
	 * Reads the list, finds the shared folder, writes the registry entry and installs the files,
	 * in that order, stopping at the first error. path must already hold the chosen install
	 * folder, because registration writes it.
	 */
	public static void install() {
		
		err_code = "";
		
		get_install_list();
		if (err_code.length() != 0)
			return;
	
		get_shared_loc();
		if (err_code.length() != 0)
			return;
		
		registrazione_installazione_selfan();
		if (err_code.length() != 0)
			return;
	
		install_files();
		if (err_code.length() != 0)
			return;
		

	}

	
	
	
	
	  /**
	   * One line of install.lst or update.lst. dest holds a destination (windir\System32,
	   * path_inst, path_inst\disegni or msdaopath) that the callers map to a real folder. data is
	   * set only for update entries.
	   */
	  static class Selfan_item {
		  
		  String nome = "";
		  String dest = "";
		  VersionNumber vers = null;
		  RawDate data;
		  boolean to_be_registered = false;
		  boolean to_be_executed = false;
	  }	
	
	
}
