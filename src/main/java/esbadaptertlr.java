/*
 * Tailors an ESB adapter installation. The constructor resolves the install and ESB directories
 * and opens a log, then TailoringSetup runs four steps in a fixed order, each only when the one
 * before returned 0. The steps read text templates from the install's esbadapter/config directory,
 * replace bracketed tags with values from inherited getters, write the result back over the
 * template and copy it into the ESB tree. They also merge editor entries into an explorer
 * properties file and finally run a tailored admin script through the ESB admin tool. All steps
 * share m_logFile, which is null whenever the log is unavailable or closed, so every log write is
 * guarded.
 */
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Properties;

public class esbadaptertlr
	extends AbstractInstallTailor
{
  private static final String ENV_DIR  = "/setenv";
  private static final String ENV_WIN_FILE  = "openedge_env.bat";
  private static final String ENV_UNIX_FILE = "openedge_env.sh";
  private static final String ADMIN_WIN_FILE = "/bin/esbadmin.bat";
  private static final String ADMIN_UNIX_FILE = "/bin/esbadmin.sh";
  private static final String SRV_PROPS_FILE = "OpenEdgeSrvType.properties";
  private static final String SRV_PROPS_PATH = "/explorer/ext/servicetypes/";
  private static final String EXP_PROP_FILE = "/explorer/ext/resourceEditors.properties";
  private static final String SERVICE_TYPE_FILE = "OpenEdgeSrvType.xml";
  private static final String ADMIN_SCRIPT_FILE = "adapter-config.script";
  private static final String INSTALL_DIR_TAG = "[[install-dir]]";
  private static final String DS_DOMAIN = "[[ds-domain]]";
  private static final String DS_URL = "[[ds-url]]";
  private static final String DS_USER = "[[ds-user]]";
  private static final String DS_PASSWORD = "[[ds-password]]";
  private static final String DS_OVERRIDE = "[[ds-override]]";
  private static final String ESB_DIR_TAG = "[[sonic-esb]]";
  private static final String LOG_FILE = "/install/tlr/esbadaptertlr.log";

  /**
   * Evaluated once when the class loads: any os.name containing "Windows" selects the .bat env and
   * admin scripts, anything else the .sh ones.
   */
  private static final boolean m_isWindows = System.getProperty("os.name").indexOf("Windows") >= 0;
  private String m_esbDir = null;
  /**
   * Holds the unixfied install root until the constructor opens the log, then becomes
   * <install>/esbadapter/config, the directory every template is read from.
   */
  private String m_cfgDir = null;
  private String m_envFile = null;
  private String m_adminFile = null;
  /**
   * Null when the log could not be created or after it has been closed; every write checks this
   * first, so steps keep running without a log.
   */
  private BufferedWriter  m_logFile = null;

  /**
   * Returns the whole file as text, or null after logging an IOException or SecurityException, and
   * callers pass that null on through replaceTag and writeFile. An empty file gives an empty
   * string.
   */
  private String readFile( File f )
  {
    String content = null;
    try ( FileReader fr = new FileReader( f ) )
    {
      // the byte length bounds the characters; read until end of file and keep only what was read
      int n = (int) f.length( );
      char[] buf1 = new char[n];
      int read = 0;
      int r;
      while ( read < n && ( r = fr.read( buf1, read, n - read ) ) > 0 )
      {
        read += r;
      }
      content = new String( buf1, 0, read );
    }
    catch ( IOException ioe )
    {
      if ( null != m_logFile )
      {
        try
        {
          m_logFile.write( "Unable to read file:" + ioe.toString( ) );
          m_logFile.newLine( );
        }
        catch ( IOException io )
        {
          System.err.println( "Error writing to log: " + io.toString( ) );
        }
      }
    }
    catch ( SecurityException se )
    {
      if ( null != m_logFile )
      {
        try
        {
          m_logFile.write( "Security exception reading file:" + se.toString( ) );
          m_logFile.newLine( );
        }
        catch ( IOException io )
        {
          System.err.println( "Error writing to log: " + io.toString( ) );
        }
      }
    }

    return content;
  }

  // Replaces every occurrence of sTag in content with newVal
  private String replaceTag( String content, String sTag, String newVal )
  {
    // a template that could not be read stays unread
    if ( content == null )
    {
      return null;
    }
    // Example: content "a[[t]]b[[t]]" with the five-character tag "[[t]]" and "Z": the first match
    // is at 1, giving "aZ" and startIndex 6. The next match is at 7, giving "aZbZ" and startIndex
    // 12. No further match, so the empty tail is appended and the result is "aZbZ".
    int tagIndex = 0;
    int startIndex = 0;
    StringBuffer sDS = new StringBuffer( );
    int n = sTag.length( );
    tagIndex = content.indexOf( sTag );
    if ( tagIndex >= 0 )
    {
      while ( tagIndex >= 0 )
      {
        sDS.append( content.substring( startIndex, tagIndex ) );
        // StringBuffer.append of a null String inserts the text "null", so an unset replacement
        // value still removes the tag.
        sDS.append( newVal );
        startIndex = tagIndex + n;
        tagIndex = content.indexOf( sTag, startIndex );
        if ( tagIndex == -1 )
        {
          sDS.append( content.substring( startIndex ) );
        }
      }
      return sDS.toString( );
    }
    else
    {
      return content;
    }
  }

  /**
   * Replaces the file at name with content and returns true only when the text was written. A null
   * content returns false without touching the file.
   */
  private boolean writeFile( String name, String content )
  {
    boolean success = false;
    OutputStreamWriter lfw = null;
    // nothing to write when the template could not be read (readFile logged why)
    if ( content == null )
    {
      return false;
    }
    try
    {
      File file = new File( name );
      // The file is removed first so that createNewFile below can succeed. If the delete fails,
      // createNewFile returns false and nothing is written.
      if (file.exists() )
      {
        try
        {
          file.delete( );
        }
        catch ( SecurityException se )
        {
          if ( null != m_logFile )
          {
            try
            {
              m_logFile.write( "Unable to delete " + name + ": " );
              m_logFile.write( se.toString( ));
              m_logFile.newLine( );
            }
            catch ( IOException io )
            {
              System.err.println( "Error writing to log: " + io.toString( ) );
            }
          }
          else
          {
            System.err.println( "Security exception deleting file: " + se.toString( ) );
          }

        }
      }
      success = file.createNewFile();
      if (success)
      {
        // FileWriter encodes with the platform default charset, the same charset readFile's
        // FileReader decodes with, so a template round-trips unchanged apart from the tag
        // replacements.
        lfw = new FileWriter( file );
        try
        {
          lfw.write( content , 0 , content.length( ) );
          lfw.flush( );
        }
        finally
        {
          lfw.close( );
        }
      }
    }
    catch ( IOException ioe )
    {
      if ( null != m_logFile )
      {
        try
        {
          m_logFile.write( "Unable to write " + name + ": " );
          m_logFile.write( ioe.toString( ));
          m_logFile.newLine( );
        }
        catch ( IOException io )
        {
          System.err.println( "Error writing to log: " + io.toString( ) );
        }

      }

      success = false;
    }
    return success;
  }

  // Converts backslashes in a path to forward slashes
  private String unixfyPath( String s )
  {
    int backslashIdx = 0;
    int nextIdx = 0;

    // Example: "C:\OE\dlc" becomes "C:/OE/dlc", and a string with no backslash is returned as is.
    // s must not be null.
    backslashIdx = s.indexOf( '\\' );
    if ( backslashIdx > -1 )
    {
      StringBuffer tmpPath = new StringBuffer( );
      while ( backslashIdx > -1 )
      {
        tmpPath.append( s.substring( nextIdx, backslashIdx ) );
        tmpPath.append( "/" );
        backslashIdx = backslashIdx + 1;
        nextIdx = backslashIdx;
        backslashIdx = s.indexOf( '\\', nextIdx );

      }
      tmpPath.append( s.substring( nextIdx ) );
      return tmpPath.toString( );
    }

    return s;
  }

	/**
	 * Arguments are ignored, and the result of TailoringSetup is discarded.
	 */
	public static void main( String[ ] args )
	{
		esbadaptertlr atlr = new esbadaptertlr( );

		atlr.TailoringSetup( );
	}

	/**
	 * The order matters: the log is opened under the install root before m_cfgDir is extended to
	 * the config subdirectory.
	 */
	public esbadaptertlr( )
	{
    m_esbDir = getSonicDir( );
    m_cfgDir = unixfyPath( getInstallDir( ) );

    try
    {
      // The log path is <install>/install/tlr/esbadaptertlr.log. If it cannot be created, only
      // stderr reports it and later log writes are skipped.
      m_logFile = new BufferedWriter( new FileWriter( m_cfgDir + LOG_FILE ) );
      m_logFile.write( "Tailoring OpenEdge Sonic ESB Adapter files..." );
      m_logFile.newLine( );
    }
    catch ( IOException e )
    {
      m_logFile = null;
      System.err.println( "Unable to create log: " + e.toString( ) );
    }
   // Without an ESB directory, m_envFile and m_adminFile stay null and the log is closed here.
   // TailoringSetup then returns 0 at once without doing any work.
   if ( m_esbDir != null && m_esbDir.length( ) != 0 )
   {
     m_cfgDir += "/esbadapter/config";
     // Unixfied so that the "/bin" and other forward-slash suffixes added later form a consistent
     // path.
     m_esbDir = unixfyPath( m_esbDir );

     if ( m_isWindows )
     {
       m_envFile = ENV_WIN_FILE;
       m_adminFile = ADMIN_WIN_FILE;
     }
     else
     {
       m_envFile = ENV_UNIX_FILE;
       m_adminFile = ADMIN_UNIX_FILE;
     }
   }

   else
   {
     if ( null != m_logFile )
     {
       try
       {
         m_logFile.write( "No local ESB installation specified." );
         m_logFile.newLine( );
         m_logFile.write( "Manual tailoring and installation is required" );
         m_logFile.flush( );
         m_logFile.close( );
         m_logFile = null;
       }
       catch ( IOException e )
       {
         System.err.println( "Error writing to log: " + e.toString( ) );
       }
     }
   }
	}

  /**
   * Returns 0 when every step succeeds or when no ESB directory was given, and 1 otherwise. The
   * log is closed at the end, so a second call writes nothing to it.
   */
  public int TailoringSetup( )
  {
    int rc = 1;

    if ( m_esbDir == null || m_esbDir.length( ) == 0 )
    {
      return 0;
    }
    else
    {
      // The presence of <esb>/bin is the only check that the ESB path is valid. If it is missing,
      // rc stays 1 and no step runs.
      File binDir = new File( m_esbDir + "/bin" );
      if ( binDir.exists( ) == true )
      {
        // Each later step runs only if all earlier ones returned 0, so the first failure skips the
        // rest and its 1 is returned.
        rc = createEnvironment( );
        if ( rc == 0 )
        {
          rc = copyServiceDefinition( );
        }
        if ( rc == 0 )
        {
           rc = editPropFile( );
        }
        if ( rc == 0 )
        {
          rc = installServiceType( );
        }
      }
      else
      {
        if ( null != m_logFile )
        {
          try
          {
            m_logFile.write( "Invalid ESB installation path given: " + m_esbDir );
            m_logFile.newLine( );
            m_logFile.write( "Manual tailoring and installation is required" );
            m_logFile.newLine( );
          }
          catch ( IOException e )
          {
            System.err.println( "Error writing to log: " + e.toString( ) );
          }

        }
      }
    }

    if ( null != m_logFile )
    {
      try
      {
        if ( rc == 0 )
        {
          m_logFile.write( "Successfully tailored the OpenEdge Sonic ESB Adapter" );
          m_logFile.newLine( );
        }
        else
        {
          m_logFile.write( "Failed to tailor the OpenEdge Sonic ESB Adapter" );
          m_logFile.newLine( );
        }
        m_logFile.flush( );
        m_logFile.close( );
        m_logFile = null;
      }
      catch ( IOException e )
      {
        System.err.println( "Error writing to log: " + e.toString( ) );
      }
    }

    return rc;
  }

  /**
   * Performs no work for uninstall and always reports success.
   */
  public int UninstallDispatch( ) { return 0; }

  /**
   * Tailors the env script template in place, makes sure <esb>/bin/setenv exists, and copies the
   * tailored script there as the file chosen by OS.
   */
  public int createEnvironment( )
  {
    int rc = 1;
    String sTargetDir = m_esbDir + "/bin" + ENV_DIR;
    String sTarget = sTargetDir + "/" + m_envFile;
    String sTemplate = m_cfgDir+"/"+m_envFile;

    if ( null != m_logFile )
    {
      try
      {
        m_logFile.write( "Tailoring " );
        m_logFile.write( sTemplate );
        m_logFile.newLine( );
      }
      catch ( IOException e )
      {
        System.err.println( "Error writing to log: " + e.toString( ) );
      }
    }

    // The raw install dir is substituted here, not the unixfied form used by the other templates,
    // so Windows paths keep their backslashes in the env script.
    String sTemplateContent = replaceTag( readFile(new File(sTemplate)),
                                          INSTALL_DIR_TAG, getInstallDir( ) );
    // The tailored text overwrites the template itself, so on a later run the [[install-dir]] tag
    // is no longer present to replace.
    rc = writeFile( sTemplate, sTemplateContent ) ? 0 : 1;

    File setEnv = new File( sTargetDir );
    if ( !setEnv.exists( ) )
    {
      if ( null != m_logFile )
      {
        try
        {
          m_logFile.write( "Creating envirinment directory " );
          m_logFile.write( sTargetDir );
          m_logFile.newLine( );
        }
        catch ( IOException e )
        {
          System.err.println( "Error writing to log: " + e.toString( ) );
        }
      }
      try
      {
        // When the directory has to be created, the mkdir result replaces the rc from the template
        // write.
        rc = setEnv.mkdir( ) ? 0 : 1;
      }
      catch ( SecurityException se )
      {
        if ( null != m_logFile )
        {
          try
          {
            m_logFile.write( "Exception creating directory: " );
            m_logFile.write( se.toString( ));
            m_logFile.newLine( );
            m_logFile.flush( );
            m_logFile.close( );
            m_logFile = null;
          }
          catch ( IOException e )
          {
            System.err.println( "Error writing to log: " + e.toString( ) );
          }

          return 1;
        }
      }
    }

    // The copy is attempted only when rc is 0, so a failed template write or mkdir leaves any
    // existing target file untouched.
    if ( 0 == rc )
    {
      File setEnvFile = new File( sTarget );
      if ( setEnvFile.exists( ) )
      {
        try
        {
          if ( null != m_logFile )
          {
            try
            {
              m_logFile.write( sTarget + " exists. Deleting..." );
              m_logFile.newLine( );
            }
            catch ( IOException e )
            {
              System.err.println( "Error writing to log: " + e.toString( ) );
            }
          }
          setEnvFile.delete( );
        }
        catch ( SecurityException se )
        {
          if ( null != m_logFile )
          {
            try
            {
              m_logFile.write( "Unable to delete " + sTarget + ": " );
              m_logFile.write( se.toString( ));
              m_logFile.newLine( );
            }
            catch ( IOException io )
            {
              System.err.println( "Error writing to log: " + io.toString( ) );
            }
          }
          else
          {
            System.err.println( "Security exception deleting file: " + se.toString( ) );
          }
        }
      }

      if ( null != m_logFile )
      {
        try
        {
          m_logFile.write( "Copying " );
          m_logFile.write( sTemplate );
          m_logFile.write( " to " );
          m_logFile.write( sTarget );
          m_logFile.newLine( );
        }
        catch ( IOException e )
        {
          System.err.println( "Error writing to log: " + e.toString( ) );
        }
      }
      rc = writeFile( sTarget, sTemplateContent ) ? 0 : 1;
    }
    return rc;
  }

  /**
   * Tailors the service type properties template in place, then replaces the copy under
   * <esb>/explorer/ext/servicetypes/ with it. Returns 1 if the template cannot be read or the copy
   * cannot be written.
   */
  public int copyServiceDefinition( )
  {
    int rc = 0;
    String sTarget = m_cfgDir + "/" + SRV_PROPS_FILE;
    String sTargetDir = m_esbDir + SRV_PROPS_PATH;
    String sServiceFile = sTargetDir + SRV_PROPS_FILE;

    if ( null != m_logFile )
    {
      try
      {
        m_logFile.write( "Tailoring " );
        m_logFile.write( sTarget );
        m_logFile.newLine( );
      }
      catch ( IOException e )
      {
        System.err.println( "Error writing to log: " + e.toString( ) );
      }
    }

    String sTemplateContent = replaceTag( readFile(new File(sTarget)),
                                          INSTALL_DIR_TAG, unixfyPath( getInstallDir( ) ) );
    // an unreadable template leaves the ESB's service type file in place
    if ( sTemplateContent == null )
    {
      return 1;
    }
    // The result of rewriting the template is not checked. Only the copy into the ESB tree decides
    // rc.
    writeFile( sTarget, sTemplateContent );

    File servicePropsFile = new File( sServiceFile );
    if ( servicePropsFile.exists( ) )
    {
      try
      {
        servicePropsFile.delete( );
      }
      catch ( SecurityException se )
      {
        if ( null != m_logFile )
        {
          try
          {
            m_logFile.write( "Unable to delete " + sServiceFile + ": " );
            m_logFile.write( se.toString( ));
            m_logFile.newLine( );
          }
          catch ( IOException io )
          {
            System.err.println( "Error writing to log: " + io.toString( ) );
          }
        }
        else
        {
          System.err.println( "Security exception deleting file: " + se.toString( ) );
        }
      }
    }

    if ( null != m_logFile )
    {
      try
      {
        m_logFile.write( "Copying " );
        m_logFile.write( sTarget );
        m_logFile.write( " to " );
        m_logFile.write( sServiceFile );
        m_logFile.newLine( );
      }
      catch ( IOException e )
      {
      }
    }

    rc = writeFile( sServiceFile, sTemplateContent ) ? 0 : 1;


    return rc;
  }

  /**
   * Registers the WSMEditor entries in the ESB explorer's resourceEditors.properties by loading
   * the file, merging keys and storing it again. A missing file returns 1 without creating it.
   */
  public int editPropFile( )
  {
    Properties props = new Properties( );
    // Built from getSonicDir again rather than m_esbDir, then unixfied as a whole.
    String sPropFile = unixfyPath( getSonicDir( ) + EXP_PROP_FILE );
    String key;
    String value;

    if ( null != m_logFile )
    {
      try
      {
        m_logFile.write( "Adding Sonic ESB Explorer properties for the adapter to " );
        m_logFile.write( sPropFile );
        m_logFile.newLine( );
      }
      catch ( IOException e )
      {
        System.err.println( "Error writing to log: " + e.toString( ) );
      }
    }
    try ( FileInputStream fis = new FileInputStream( sPropFile ) )
    {
      props.load( fis );
    }
    catch ( FileNotFoundException e )
    {
      if ( null != m_logFile )
      {
        try
        {
          m_logFile.write( "File not found: " );
          m_logFile.write( sPropFile );
          m_logFile.newLine( );
        }
        catch ( IOException io )
        {
          System.err.println( "Error writing to log: " + io.toString( ) );
        }
      }

      return 1;
    }
    catch ( IOException ioe )
    {
      if ( null != m_logFile )
      {
        try
        {
          m_logFile.write( "IOException reading properties file: " );
          m_logFile.write( ioe.toString( ));
          m_logFile.newLine( );
        }
        catch ( IOException io )
        {
          System.err.println( "Error writing to log: " + io.toString( ) );
        }

      }

      return 1;
    }

    key = "resourceEditorNames";
    value = props.getProperty( key );
    // Example: no existing value gives "WSMEditor". "A, B" gives "A, B, WSMEditor". Any value
    // already containing the substring "WSMEditor" is left unchanged, so repeated runs don't
    // duplicate it.
    if ( value == null )
    {
      props.setProperty( key, "WSMEditor" );
    }
    else if ( value.indexOf( "WSMEditor" ) == -1 )
    {
      props.setProperty( key, value + ", WSMEditor" );
    }
    props.setProperty( "WSMEditor.displayName", "OpenEdge Service Definition Editor" );
    props.setProperty( "WSMEditor.fileExtensions", "wsm, wsd" );
    props.setProperty( "WSMEditor.editorClass", "com.progress.esb.tools.OEServiceDefResourceEditor" );
    // Properties.store rewrites the whole file with its own header and timestamp comment. Comments
    // and key order from the loaded file are not kept.
    try ( FileOutputStream fos = new FileOutputStream( sPropFile ) )
    {
      props.store( fos, "Custom Resource Editors Properties File" );
    }
    catch ( IOException ioe )
    {
      if ( null != m_logFile )
      {
        try
        {
          m_logFile.write( "IOException writing properties file: " );
          m_logFile.write( ioe.toString( ));
          m_logFile.newLine( );
        }
        catch ( IOException io )
        {
          System.err.println( "Error writing to log: " + io.toString( ) );
        }
      }

      return 1;
    }

    return 0;
  }

  /**
   * Tailors the service type XML with the ESB directory, then tailors the admin script with
   * domain, URL, credentials, install dir and the literal "override", and runs that script through
   * the ESB admin tool.
   */
  public int installServiceType( )
  {
    int rc = 1;
    String sTarget = m_cfgDir + "/" + SERVICE_TYPE_FILE;

    if ( null != m_logFile )
    {
      try
      {
        m_logFile.write( "Tailoring " );
        m_logFile.write( sTarget );
        m_logFile.newLine( );
      }
      catch ( IOException e )
      {
        System.err.println( "Error writing to log: " + e.toString( ) );
      }
    }

    String sTemplateContent = replaceTag( readFile(new File(sTarget)),
                                          ESB_DIR_TAG, m_esbDir );

    // the admin script imports this file, so it must be tailored first
    if ( !writeFile( sTarget, sTemplateContent ) )
    {
      return 1;
    }

    sTarget = m_cfgDir + "/" + ADMIN_SCRIPT_FILE;

    if ( null != m_logFile )
    {
      try
      {
        m_logFile.write( "Tailoring " );
        m_logFile.write( sTarget );
        m_logFile.newLine( );
      }
      catch ( IOException e )
      {
        System.err.println( "Error writing to log: " + e.toString( ) );
      }
    }

    sTemplateContent = replaceTag( readFile(new File(sTarget)),
                                   DS_DOMAIN, getTailorProperty( "szSonicDomain" ) );
    sTemplateContent = replaceTag( sTemplateContent, DS_URL, getSonicURL( ) );
    sTemplateContent = replaceTag( sTemplateContent, DS_USER,getSonicUsername( ) );
    sTemplateContent = replaceTag( sTemplateContent, DS_PASSWORD,getSonicPassword( ) );
    sTemplateContent = replaceTag( sTemplateContent,INSTALL_DIR_TAG, unixfyPath( getInstallDir( ) ) );
    sTemplateContent = replaceTag( sTemplateContent, DS_OVERRIDE,"override" );

    rc = writeFile( sTarget, sTemplateContent ) ? 0 : 1;

    try
    {
      String esbExec = m_esbDir + m_adminFile;
      // The runner is given the admin executable, the tailored script and the "ESBAdmin>" prompt
      // text, and its output goes to the log through SimpleListener. destroy(0) is called right
      // after construction.
      ScriptRunner runner = new ScriptRunner( esbExec, sTarget, "ESBAdmin>", new SimpleListener(m_logFile), null );
      runner.destroy(0);
    }
    catch ( IOException ioe )
    {
      // Only an IOException from starting or stopping the runner changes rc here. Otherwise rc
      // keeps the result of writing the admin script.
      rc = 1;
    }

    return rc;
  }
}
