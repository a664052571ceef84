package com.meltatra.ias.tools.forte.i18n;

import com.meltatra.ias.tools.common.dd.webapp.LocaleCharsetInfo;
import com.meltatra.ias.tools.common.dd.webapp.LocaleCharsetMap;
import com.meltatra.ias.tools.common.dd.webapp.SunWebApp;
import com.meltatra.ias.tools.forte.util.NotifyUtil;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.filesystems.FileSystem;
import org.openide.loaders.DataObject;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

/**
 * Frame that copies selected JSP files into the WEB-INF folder of a web module. Each copy gets a
 * page directive whose charset comes from the locale-charset mappings in web.websun.
 */
public class ImportLocalizedJSP
    extends JFrame
    implements ActionListener, ImportLocalizedJSPInterface {

    private FileSelectionPanel _fileSelPanel;
    private JComboBox _selLocale = null;
    private JLabel _lbLocale = null;
    private JButton _ok;
    private JButton _help;
    private JButton _cancel = null;

    private String file_extension = "jsp";
    private LocaleCharsetInfo nls = null;
    private static String path = null;


    public ImportLocalizedJSP() {
        super();
    }

    public ImportLocalizedJSP(Node node) {
        super();
        setNode(node);
    }

    public void setNode(Node node) {

        // Setup icon for this window
        ImageIcon icon = new ImageIcon(getClass().getResource(
                "/com/meltatra/ias/tools/forte/resources/sun-cluster_16_pad.gif"));
        setIconImage(icon.getImage());

        // Set the title
        setTitle(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("titleImport"));
        initialize(node);
    }


    /**
     * Check if locale charset info has been defined for this project
     *
     * @param node The selected node in the explorer
     * @return <code>true</code> if the NLS has been defined for this project
     */
    public boolean isNLSDefined(Node node) {
        LocaleCharsetInfo nls = getCurrentNlsInfo(node);
        if (nls != null) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Returns null unless the node is a data object named exactly "WEB-INF" and backed by exactly
     * one folder. The folder must also hold a child named "web.websun" (case ignored) that parses
     * to a bean with locale charset info. As a side effect it sets the static path used as the
     * copy target, so it must run before saveImportLocFile.
     */
    private static LocaleCharsetInfo getCurrentNlsInfo(Node node) {
        String webAppDir = "WEB-INF";
	DataObject dob =
            (DataObject) node.getCookie(DataObject.class);

	if (dob == null) {
	    return null;
	}
        String dobName = dob.getName();
        // First check if Node is webapp directory
        if (dobName == null) {
            return null;
        }

        // To check the node is webapp
        if (!dobName.equals(webAppDir)) {
            return null;
        }

	Set set = dob.files();
        Object[] aObj = set.toArray();
        if (aObj.length != 1) {
            return null;
        }
        FileObject folder = (FileObject) aObj[0];

	// Get the source file system
        FileSystem fs = null;
        try {
            fs = folder.getFileSystem();
        } catch (FileStateInvalidException ee) {
            System.out.println(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").
                    getString("msgFileStateInvalid"));
            ee.printStackTrace();
        }
        // If getFileSystem threw, fs is still null here and this line throws NullPointerException.
        path = fs.getSystemName();
        // The path ends up pointing at WEB-INF itself. A system name "/proj" becomes
        // "/proj/WEB-INF", while "/proj/WEB-INF" is kept as is.
        if (! path.endsWith(webAppDir)) {
            path = new StringBuffer().append(path).append("/").append(webAppDir).toString();
        }

        // Get SunWebApp bean for the web.websun file
        FileObject[] aFile = folder.getChildren();
        FileObject fo = null;
        for (int i = 0; i < aFile.length; i++) {
            String name = aFile[i].getNameExt();
            if (name.equalsIgnoreCase("web.websun")) {
                fo = aFile[i];
                break;
            }
        }

        // Null is returned if "web.websun" file is is missing
        if (fo == null) {
            return null;
        }
        SunWebApp wap = null;
        try {
            // Only FileNotFoundException is caught here. Any other failure from createGraph
            // propagates to the caller.
            wap = SunWebApp.createGraph(fo.getInputStream());
        } catch (FileNotFoundException e) {
            System.out.println(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("msgFileNotFound"));
            e.printStackTrace();
            return null;
        }

        // Get LocaleCharsetInfo info if exists
        LocaleCharsetInfo nls = wap.getLocaleCharsetInfo();
        if (nls == null) {
            return null;
        } else {
            return nls;
        }
    }


    /**
     * Expects a node that passes isNLSDefined. Otherwise nls is null and the locale loop below
     * throws NullPointerException.
     */
    private void initialize(Node node) {

	// Load the help
	HelpCtx.setHelpIDString(getRootPane(), ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("idImportLoc"));

        // Get LocaleCharsetInfo informatoin. The bean is supposed not to be null
        // because the check for NLS is done before this frame is created
        nls = getCurrentNlsInfo(node);
        _lbLocale = new JLabel(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("labelLocale"));
        _selLocale = new JComboBox();
        _fileSelPanel = new FileSelectionPanel(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("panelSelLocale"));

        // Preferred size for buttons
        Dimension dm = new Dimension(100, 30);

        // Setup for Buttons
        _ok = new JButton(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("btnOK"));
        _ok.addActionListener(this);
        _ok.setPreferredSize(dm);

        _cancel = new JButton(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("btnCancel"));
        _cancel.addActionListener(this);
        _cancel.setPreferredSize(dm);

        _help = new JButton(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("btnHelp"));
        _help.addActionListener(this);
        _help.setPreferredSize(dm);

        setResizable(true);
        addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent evt) {
                    exitForm(evt);
                }
            });

        // Layout packs and shows the frame before the combo is filled, so the locales are added to
        // a frame that is already visible.
        layoutComponents();

        for (int i = 0; i < nls.sizeLocaleCharsetMap(); i++) {
	    LocaleCharsetMap lcm = nls.getLocaleCharsetMap(i);
            // The combo holds the Locale attribute of each mapping, in mapping order. These
            // strings later become file-name suffixes and the key for the charset lookup.
            _selLocale.addItem(lcm.getAttributeValue("Locale"));
        }
    }


    private void layoutComponents() {

        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        getContentPane().setLayout(gridbag);
        c.fill = GridBagConstraints.BOTH;

        // Label for locale selection
        c.weightx = 1.0;
        getContentPane().add(_lbLocale, c);

        // The combux that lists locales
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 2.0;
        getContentPane().add(_selLocale, c);

        // The file selection panel
        c.gridwidth = GridBagConstraints.REMAINDER;
        getContentPane().add(_fileSelPanel, c);

        // Buttons
        c.gridwidth = 1;
        c.weightx = 1.0;
        getContentPane().add(_ok, c);
        c.gridwidth = GridBagConstraints.RELATIVE;
        getContentPane().add(_cancel, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        getContentPane().add(_help, c);

        // Do the final thing
        pack();
        // Places the frame one and a half widths from the left and one height down. A pack width
        // of 400 gives x = 800 - 200 = 600.
        int x = getWidth() * 2 - (getWidth() / 2);
        setLocation(x, getHeight());
        setVisible(true);
    }


    /** Hides this window when it is closed
     */
    final void exitForm(WindowEvent evt) {
        setVisible(false);
    }


    /** Determines what action is to be performed for a button click
     */
    public void actionPerformed(ActionEvent event) {
        Object source = event.getSource();
        if (source.equals(_ok)) {
            boolean ret = saveImportLocFile();
	    if (ret) {
                setVisible(false);
            }
        } else if (source.equals(_cancel)) {
            setVisible(false);
        } else if (source.equals(_ok)) {
            setVisible(false);
        } else if (source.equals(_help)) {
            SystemAction sa = SystemAction.get(org.openide.actions.HelpAction.class);
            sa.actionPerformed(null);
        }
    }


    /**
     * Returns true, which closes the frame, once at least one file was accepted for copying, even
     * if a copy later fails. A file named "page.jsp" with locale "ja" is written as "page_ja.jsp".
     * A file already suffixed with the selected locale keeps its name. Any other locale suffix is
     * reported and skipped.
     */
    private boolean saveImportLocFile() {

        String loc = (String) _selLocale.getSelectedItem();
        File[] selFile = _fileSelPanel.getSelectedFiles();
        File projFile = new File(path);
        String jspExt = ".jsp";
        boolean okCopy = false;
        boolean okSave = false;

	for (int i = 0; i < selFile.length; i++) {
            String fileName = selFile[i].getName();
            // Splits at the first dot. "a.b.jsp" gives base "a" and extension "b.jsp", so that
            // file is rejected as non-JSP. A name with no dot, such as a folder, has no extension.
            String extension = fileName.indexOf('.') == -1 ? "" : fileName.substring(fileName.indexOf('.') + 1);
            String baseName = fileName.indexOf('.') == -1 ? fileName : fileName.substring(0, fileName.indexOf('.'));
	    File out = null;

            // Options for JOptionPane
            Object[] options = {ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("msgHelp"),
                                ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("btnOK")};


	    // Check if the extension is JSP
	    if (! extension.toUpperCase().equals("JSP")) {
		okCopy = false;
                NotifyUtil.showError(
                    (fileName + ": " +
                    ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("msgJSPonly")),
                    ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("titleImport"));
            } else {
                String localeName = getValidLocFileName(fileName);
		if (localeName == null) {
		    out = new File(projFile, new StringBuffer().append(baseName).append("_").append(loc).append(jspExt).toString());
                    okCopy = true;
                    // okSave is never reset, so a later rejected file does not undo an earlier
                    // acceptance.
                    okSave = true;
                } else if (localeName.toUpperCase().equals(loc.toUpperCase())) {
                    out = new File(projFile, selFile[i].getName());
                    okCopy = true;
                    okSave = true;
                } else {
                    okCopy = false;
                    NotifyUtil.showError(
                        (fileName + ": " +
                        ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("msgInvalidLocaleExt")),
                        ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("titleImport"));
                }
            }

            if (okCopy) {
                boolean checkCopy = true;
                try {
                    checkCopy = copyFile(selFile[i], out, loc);
		} catch (IOException e) {
                    System.out.println(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("msgFileError"));
                    e.printStackTrace();
                }
                if (false == checkCopy) {
                    System.out.println(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("msgUnsuccessfulCopy"));
                }
            }
        }
        if (okSave) {
            return true;
        } else {
            return false;
        }
    }


    /** Check locale extension validity and returns locale name if it got one
     */
    private String getValidLocFileName(String fileName) {
        String baseName = fileName.substring(0, fileName.indexOf('.'));
        // The case of {base}.jsp
        if (baseName.lastIndexOf('_') == -1) {
            return null;
        }

        String localeName = baseName.substring(
                                        baseName.lastIndexOf('_') + 1,
                                        baseName.length());
        String beginStr = null;

        // The case of {base}_{language}.jsp
        if (isValidLocale(localeName)) {
            return localeName;
        }

        // The case of {base}_{language}_{region}.jsp
        // the whole locale name is "{language}_{region}"
        // It is necessary to take care the case of {base}_{language}_
        // in which ends with {language}_
        if (baseName.lastIndexOf('_') == -1) {
            return null;
        }
        // Cuts the base just before the last occurrence of the current candidate and its leading
        // underscore, then takes the part after the previous underscore as the next, longer
        // candidate.
        beginStr = baseName.substring(0, baseName.lastIndexOf(localeName) - 1);
        beginStr = beginStr.substring(beginStr.lastIndexOf('_') + 1, beginStr.length());
        localeName = new StringBuffer().append(beginStr).append("_").append(localeName).toString();
        if (isValidLocale(localeName)) {
            return localeName;
        }

        // The case of {base}_{language}_{region}_{variant}.jsp
        // The whole locale name is "{language}_{region}_{variant}"
        // It is necessary to take care the case of {base}_{language}_{reason}_
        // in which ends with {language}_{reason}_
        if (baseName.lastIndexOf('_') == -1) {
            return null;
        }
        // Stops once the candidate has consumed the whole base name, since there is nothing left
        // to prepend.
        if (localeName.equals(baseName)) {
            return null;
        }
        beginStr = baseName.substring(0, baseName.lastIndexOf(localeName) - 1);
        beginStr = beginStr.substring(beginStr.lastIndexOf('_') + 1, beginStr.length());
        localeName = new StringBuffer().append(beginStr).append("_").append(localeName).toString();
        if (isValidLocale(localeName)) {
            return localeName;
        }
        return null;
    }


    private boolean isValidLocale(String loc) {

        // Exact-match lookup table. Some entries are repeated, which does not change the result.
        String[] locStr = { "ar", "ar_AE", "ar_BH", "ar_DZ", "ar_EG", "ar_IQ", "ar_JO", "ar_KW", "ar_LB", "ar_LY",
                            "ar_MA", "ar_OM", "ar_QA", "ar_SA", "ar_SD", "ar_SY", "ar_TN", "ar_YE", "be", "be_BY",
                            "bg", "bg_BG", "ca", "ca_ES", "ca_ES_EURO", "cs", "cs_CZ", "da", "da_DK", "de", "de_AT", "de_AT_EURO", "de_CH",
                            "de_DE", "de_DE_EURO", "de_LU", "de_LU_EURO", "de_CH", "de_DE", "de_DE_EURO", "de_LU", "de_LU_EURO",
                            "el", "el_GR", "en", "en_AU", "en_BE", "en_CA", "en_GB", "en_IE", "en_IE_EURO", "en_NZ", "en_US",
                            "en_ZA", "es", "es_AR", "es_BO", "es_CL", "es_CO", "es_CR", "es_DO", "es_EC", "es_ES", "es_ES_EURO",
                            "es_GT", "es_HN", "es_MX", "es_NI", "es_PA", "es_PE", "es_PR", "es_PY", "es_SV", "es_UY", "es_VE",
                            "et", "et_EE", "fi", "fi_FI", "fi_FI_EURO", "fr", "fr_BE", "fr_BE_EURO", "fr_CA", "fr_CH", "fr_FR",
                            "fr_FR_EURO", "fr_LU", "fr_LU_EURO", "hr", "hr_HR", "hu", "hu_HU", "is", "is_IS",
                            "it", "it_CH", "it_IT", "it_IT_EURO", "iw", "iw_IL", "ja", "ja_JP", "ko", "ko_KR", "lt_LT",
                            "lv", "lv_LV", "mk", "mk_MK", "nl", "nl_BE", "nl_BE_EURO", "nl_NL", "nl_NL_EURO", "lt",
                            "no", "no_NO", "no_NO_NY", "pl", "pl_PL", "pt", "pt_BR", "pt_PT", "pt_PT_EURO", "ro", "ro_RO",
                            "ru", "ru_RU", "sh", "sh_YU", "sk", "sk_SK", "sl", "sl_SI", "sq", "sq_AL", "sr", "sr_YU",
                            "sv", "sv_SE", "th", "th_TH", "tr", "tr_TR", "uk", "uk_UA", "vi", "vi_VN", "zh", "zh_CN",
                            "zh_HK", "zh_TW" };

        for (int index = 0; index < locStr.length; index++) {
            if (locStr[index].equals(loc)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Writes a page directive line with the charset mapped to localeName, then copies the input
     * character by character. The input is read in the platform default encoding, the copy is
     * written in the mapped charset. A failure to open either file returns false without throwing.
     * If only the writer fails to open, the reader is left open.
     */
    private boolean copyFile(File input, File output, String localeName) throws IOException {
        FileReader reader = null;
        Writer writer = null;
	int i = -1;
	// To copy the directive, charset and locale
	// will be changed according to the locale selected for import
	String charset = null;
            for (int index = 0; index < nls.sizeLocaleCharsetMap(); index++) {
                LocaleCharsetMap lcm = nls.getLocaleCharsetMap(index);
	        if (localeName.equalsIgnoreCase(lcm.getAttributeValue("Locale"))) {
		    charset = lcm.getAttributeValue("Charset");
                    break;
	        }
	    }
        // Opening the output would truncate the input when both are the same file
        if (input.getCanonicalFile().equals(output.getCanonicalFile())) {
            return false;
        }
        try {
	    reader = new FileReader(input);
            writer = new OutputStreamWriter(new FileOutputStream(output), charset);
        } catch (FileNotFoundException e) {
	    e.printStackTrace();
            return false;
        } catch (IOException e) {
	    e.printStackTrace();
            return false;
	}

	BufferedReader bufReader = new BufferedReader(reader);
        BufferedWriter bufWriter = new BufferedWriter(writer);

        try {
	    String pageDirective = new StringBuffer().append("<%@ page contentType=\"text/html; charset=").append(charset).append("\"%>").toString();
            bufWriter.write(pageDirective, 0, pageDirective.length());
	    bufWriter.newLine();

            // This is the part that actually copies
            do {
	        i = bufReader.read();
		if (i != -1) {
	            bufWriter.write(i);
	        }
	    } while (i != -1);

        } catch (IOException e) {
	    System.out.println(ResourceBundle.getBundle("com/meltatra/ias/tools/forte/i18n/Bundle").getString("msgCopyError"));
            e.printStackTrace();

	    bufReader.close();
	    bufWriter.close();

	    return false;
        }

	bufReader.close();
        bufWriter.close();

	return true;
    }
}
