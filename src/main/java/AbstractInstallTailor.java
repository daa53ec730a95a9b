/*
 * Reads a key=value properties file from the working directory into a map on the first lookup,
 * then serves every later lookup from that map. The typed getters all go through
 * getTailorProperty: getIntegerProperty and getBooleanProperty parse the raw string, and the int
 * and boolean getters turn a missing value into -1 or false. The instance state fInitialized,
 * PropertyMap and fullPropFile ties these calls together. A failed load leaves fInitialized false,
 * so the next lookup reads the file again. Subclasses supply the install and uninstall steps
 * through the two abstract methods.
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.StringTokenizer;

/**
******************************************************************************************
* Some constants and properties needed for both installs or uninstalls.
******************************************************************************************
*/
abstract public class AbstractInstallTailor
{
    public static final int NORMALMODE      = 0;
    /**
     * Apart from NORMALMODE, which is zero, each mode value is a distinct single bit, so modes can
     * be ORed into one int without overlap.
     */
    public static final int RECORDMODE      = 1;
    public static final int SILENTMODE      = 2;
    public static final int SERVICEPACKMODE = 4;
    public static final int UNINSTALLMODE   = 8;
    
/*
** product numbers
*/    
    public static final int PRODNUM_OE_PERSONALDB      = 102;
    public static final int PRODNUM_OE_WORKGROUPDB     = 104;
    public static final int PRODNUM_OE_ENTERPRISEDB    = 105;
    public static final int PRODNUM_OE_ORACLE_DS       = 106;
    public static final int PRODNUM_OE_ODBC_DS         = 107;
    public static final int PRODNUM_OE_MSSQLSRVR       = 108;
    public static final int PRODNUM_OE_DEVSERVER       = 109;
    public static final int PRODNUM_OE_AS_BASIC        = 111;
    public static final int PRODNUM_OE_AS_ENT          = 113;
    public static final int PRODNUM_OESTUDIO           = 114;
    public static final int PRODNUM_OE_ESB_ADPTR       = 115;
    public static final int PRODNUM_CLIENT_NET         = 217;
    public static final int PRODNUM_TRANMAN            = 219;
    public static final int PRODNUM_4GLDEV             = 244;
    public static final int PRODNUM_VISTRANS           = 246;
    public static final int PRODNUM_QUERY_RES          = 248;
    public static final int PRODNUM_WS_WORKSHOP        = 268;
    public static final int PRODNUM_WS_MESSENGER       = 284;
    public static final int PRODNUM_NAMESERVER         = 311;
    public static final int PRODNUM_NAMESERVER_LB     = 314;
    public static final int PRODNUM_WEBCLIENT          = 336;
    public static final int PRODNUM_AIA                = 337;
    public static final int PRODNUM_WSA                = 343;
    
    public static final int BIT_ENT_DB      = 0x90;
    public static final int BIT_WKGRP_DB    = 0xd0;
    public static final int BIT_APP_SERV    = 0x180;
    public static final int BIT_WEB_CLIENT  = 0x42;
    public static final int BIT_DISPATCHER  = 0x48;
    public static final int BIT_ODBC_DS     = 0xa4;
    public static final int BIT_ORACLE_DS   = 0x10a;

    public static final int HASH_ENT_DB      = 0;
    public static final int HASH_WKGRP_DB    = 1;
    public static final int HASH_APP_SERV    = 0;
    public static final int HASH_WEB_CLIENT  = 0;
    public static final int HASH_DISPATCHER  = 0;
    public static final int HASH_ODBC_DS     = 0;
    public static final int HASH_ORACLE_DS   = 0;


    /**
     * Key names looked up in the properties file; each getter below passes one of these to
     * getTailorProperty.
     */
    public static String INSTALL_DIR     = "installationPath";
    public static String WORK_DIR        = "workingPath";
    public static String DOCROOT_DIR     = "docRootDir";
    public static String CGISCRIPT_DIR   = "CGIScriptDir";
    public static String INSTALLTYPE     = "installType";
    public static String WEBSERVER_BITMASK     = "webserverBitMask";
    public static String INSTALLED_COMPONENT_MASK     = "installedComponentMask";
    public static String COPYHTML_VIRTUALDIR_BITMASK     = "copyHtmlVirtualDirBitMask";

    public static String ASSOC_PROGRESS_VERSION = "szProgressVersion";
    public static String ASSOC_PROGRESS_DIR     = "szProgressInstallationPath";
    public static String VERSION                = "szVersion";
    public static String ADDON_VERSION_BEING_UPDATED = "szVersionBeingUpdated";  
    public static String GROUP_ACCOUNTS              = "szGroupAccounts";

    public static String WEBSERVICESURL     = "szWebServicesUrl";
    public static String WSA_SECURITY   = "bDisableWsaSecurity";
    public static String SONICDIR     = "szPathToSonic";
    public static String INSTALLMODE     = "installMode";
    public static String SONIC_URL       = "szSonicUrl";
    public static String SONIC_USERNAME  = "szSonicUsername";
    public static String SONIC_PASSWORD  = "szSonicPassword";

    
    /**
     * Set only after the whole file has been read without an exception, which is what lets a
     * failed load be retried.
     */
    private boolean fInitialized = false;
    
    private HashMap PropertyMap = null;
    /**
     * Stays null until the first load, which then fixes it to the default relative path.
     */
    private String fullPropFile = null;
    private static String PROP_FILENAME = "installtlr.properties";
    
    /**
    **************************************************************************************
    * constructor
    **************************************************************************************
    */
    public AbstractInstallTailor()
    {
    }
    
    /**
    **************************************************************************************
    * loads all the properties into a hash map.  
    **************************************************************************************
    */

    private void loadpropfile() throws FileNotFoundException, IOException
    {
        // A fresh map on each load, so a retry after a failed read does not keep entries from the
        // partial attempt.
        PropertyMap = new HashMap();
        String s = null;

        if (fullPropFile == null)
        {
            // A relative path, so it resolves against the process's current working directory, not
            // this class's location.
            fullPropFile = "." + File.separator + PROP_FILENAME;
        }

        // A missing file throws FileNotFoundException out of this method; try-with-resources
        // closes the reader on both normal exit and exceptions.
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(new File(fullPropFile)))))
        {
            while ((s = br.readLine()) != null)
		{
                //if s is valid, insert it in hash map
                if (s.length() > 0 && s.charAt(0) != '#')
			{
                    // Keys are not trimmed. For example, "a = b" stores key "a " with value " b".
                    StringTokenizer stok = new StringTokenizer(s, "=");
                    String key = (String)stok.nextElement();
                    String value = null;

                    try
                    {
                        // the rest of the line after the key's '=', which may hold '=' itself
                        value = stok.nextToken("").substring(1);
                    }
                    catch (Exception e) {}

                    // A line with a key but no '=' throws from nextToken, which is swallowed, so
                    // the key maps to "" rather than being skipped.
                    if (value == null ) value = new String("");

                    // When a key appears on more than one line, the last line read wins.
                    PropertyMap.put(key, value);
                }
            }
        }
        
        fInitialized = true;
    }
    
    /**
    **************************************************************************************
    * gets a value for a given key
    * 
    * This will read in the entire properties file the first time it is called. After 
    * that the installtailor object has all the properties loaded and will just read 
    * them out of the HashMap. 
    * 
    * @param szKey  The key for the property.
    * @return        The value as a String (or null)
    **************************************************************************************
    */
    public String getTailorProperty(String szKey)
    {
        if (!fInitialized)
        {
            try
            {
                // Any exception, including a missing file, is turned into a null result for this
                // one call, and fInitialized stays false.
                loadpropfile();
            }
            catch (Exception e)
            {
                return null;
            }
        }
         
        // Null when the key is absent. A present key with no value gives "".
        return (String)PropertyMap.get(szKey);
    }
    
         
    /**
     * Null when the key is absent or the load failed. Only the exact string "1" gives TRUE;
     * "true", " 1" and "" all give FALSE.
     */
    public Boolean getBooleanProperty(String szKey)
    {
        Boolean oValue = null;
        String szValue = getTailorProperty(szKey);
            
        if (szValue != null)
        	oValue = new Boolean((szValue.equals("1"))?"true":"false");
        
        return oValue;
    }
            
    /**
     * Parses as a signed decimal. "12" gives 12 and "-3" gives -3, while " 12", "0x10" and ""
     * throw NumberFormatException and give null, the same as an absent key.
     */
    public Integer getIntegerProperty(String szKey)
    {
    	Integer oValue = null;
        String szValue = getTailorProperty(szKey);
        
        if (szValue != null)
        {
	        try
	        {
	            oValue = new Integer(szValue);
	        }
           	catch (NumberFormatException e)
	        {
	            oValue = null;
	        }
        }	
        return oValue;
    }
    
    /**
    **************************************************************************************
    * Provides an interface to the installation tailor data  
    **************************************************************************************
    */
    public String getInstallDir() { return getTailorProperty(INSTALL_DIR); }
    public String getWorkDir() { return getTailorProperty(WORK_DIR); }
    public String getDocRootDir() { return getTailorProperty(DOCROOT_DIR); }
    public String getCgiScriptDir() { return getTailorProperty(CGISCRIPT_DIR); }
    public String getInstallVersion() { return getTailorProperty(VERSION); }
    
    /**
     * Returns -1 when the value is absent, unparsable or the file could not be read, so a stored
     * -1 cannot be told apart from a missing one. The other int getters below follow the same
     * pattern.
     */
    public int getInstallType()
    {
    	int result = -1;
    	Integer oValue = getIntegerProperty(INSTALLTYPE);
    	if (oValue != null)
    		result = oValue.intValue();
        return result; 
    }
    public int getWebServerBitmask()
    {
    	int result = -1;
    	Integer oValue = getIntegerProperty(WEBSERVER_BITMASK);
    	if (oValue != null)
    		result = oValue.intValue();
        return result; 
    }
    
    public int getInstalledComponentMask()
    {
    	int result = -1;
    	Integer oValue = getIntegerProperty(INSTALLED_COMPONENT_MASK);
    	if (oValue != null)
    		result = oValue.intValue();
        return result; 
    }

  public int getCopyHtmlVirtualDirBitMask()
    {
    	int result = -1;
    	Integer oValue = getIntegerProperty(COPYHTML_VIRTUALDIR_BITMASK);
    	if (oValue != null)
    		result = oValue.intValue();
        return result; 
    }

    public String getAssocProgressVersion()                 { return getTailorProperty(ASSOC_PROGRESS_VERSION);     }
    public String getAssocProgressDir()                     { return getTailorProperty(ASSOC_PROGRESS_DIR);         }
    public String getAddonVersionBeingUpdated()                     { return getTailorProperty(ADDON_VERSION_BEING_UPDATED);         }
    public String getGroupAccounts()                     { return getTailorProperty(GROUP_ACCOUNTS);          }
 
    public String getWebServicesUrl()                     { return getTailorProperty(WEBSERVICESURL);         }
    public String getSonicDir()                     { return getTailorProperty(SONICDIR);         }
  
    public int getInstallMode()
    {
    	int result = -1;
    	Integer oValue = getIntegerProperty(INSTALLMODE);
    	if (oValue != null)
    		result = oValue.intValue();
        return result;
    }
    
    /**
     * Absent or unreadable values count as false, so security is disabled only when the file holds
     * exactly "1".
     */
    public boolean isDisableWsaSecurity()                     
    { 
        boolean fResult = false;
        Boolean oValue = getBooleanProperty(WSA_SECURITY);
        if (oValue != null)
            fResult = oValue.booleanValue();
        return fResult;
         
    }
    
	/**
	 * These return the raw stored string, or null when the key is absent or the file could not be
	 * loaded.
	 */
	public String getSonicURL()                     { return getTailorProperty(SONIC_URL);     }
	public String getSonicUsername()                     { return getTailorProperty(SONIC_USERNAME);     }
	public String getSonicPassword()                     { return getTailorProperty(SONIC_PASSWORD);     }
   
	/**
    **************************************************************************************
    * tailoring requirements
    **************************************************************************************
    */
    abstract public int TailoringSetup();
    /**
     * Each subclass defines what these int results mean; nothing here reads them.
     */
    abstract public int UninstallDispatch();
}
