import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;

public class ScriptRunner {
    Process m_process;
    StreamReaderThread m_outputListener;
    StreamReaderThread m_errorListener;
    BufferedWriter m_outputWriter  = null;
    ScriptListener m_listener = null;

    String m_cmd = "";
    String m_filename = "";
    String m_inputfile = "";
    boolean m_closed = false;
    private boolean DEBUG = true;

    public ScriptRunner(String cmd, ScriptListener listener, String logFile) throws IOException{
	this(cmd, null, null, listener, logFile);
    }

    public ScriptRunner(String cmd, String inputFile, String finalAnswer, ScriptListener listener, String logFile) throws IOException{
	//Simplify the handling for input files.
	if (inputFile != null && !inputFile.trim().equals("")) {
	    m_cmd = cmd + " < " + inputFile;
	    // A command that is not a file by its whole name is a program followed by its arguments.
	    String[] command = new File(cmd).isFile() ? new String[] {cmd} : cmd.trim().split("\\s+");
	    m_process = Runtime.getRuntime().exec(command);
	    init(listener, logFile);

	    // Feed the input file to the process line by line.
	    String inputLine = "";
	    try (BufferedReader reader = new BufferedReader(new FileReader(inputFile));
		 OutputStreamWriter procInput = new OutputStreamWriter(m_process.getOutputStream())) {
		while ((inputLine = reader.readLine()) != null) {

		    m_outputListener.waitForOutput(finalAnswer);
		    if(m_listener != null){
			m_listener.onOutput(inputLine);
		    }
		    println(inputLine);
		    procInput.write(inputLine + "\r");
		    procInput.flush();

		}
	    } catch (IOException e) {
		// No caller holds a runner whose constructor throws, so end its process and readers here.
		destroy(0);
		throw e;
	    }

	    return;
	}

	m_cmd = cmd;
	String[] command = new File(cmd).isFile() ? new String[] {cmd} : cmd.trim().split("\\s+");
	m_process = Runtime.getRuntime().exec(command);
	init(listener, logFile);
    }

    private void init(ScriptListener listener, String logFile) throws IOException{
	if(logFile != null){
	    File logfile = new File(logFile);
	    if (logfile.getParentFile() != null) {
		logfile.getParentFile().mkdirs();
	    }

	    m_outputWriter = new BufferedWriter(new FileWriter(logFile, true));

	    m_filename = logFile;
	}

	//if we are passed a handler, assign.
	if( listener != null){
	    m_listener = listener;
	}

	debug("Listener: " + m_listener);
	println("Running: " + m_cmd);
	// Start readers for the process output and error streams.
	m_outputListener = new StreamReaderThread(m_process.getInputStream(), false);
	m_errorListener = new StreamReaderThread(m_process.getErrorStream(), false);
    }


    public String getCommand() {
	return m_cmd;
    }

    public String getLogName() { return m_filename; }

    public void waitFor(long timeout) throws TimedOutException {
	InterruptTimer t = new InterruptTimer(timeout);
	try {
	    debug("Waiting for process to complete ... Int. Timer: " + t);
	    m_process.waitFor();
	    t.cancelInterrupt();
	} catch (InterruptedException e) {
	    t.cancelInterrupt();
	    throw new TimedOutException();
	}
    }

    public boolean destroy(int expectedValue) {
	m_process.destroy();
	close();

	try {
	    waitFor(5000);
	} catch (TimedOutException e) {
	    debug("Error destroying script: " + m_cmd);
	    return false;
	}

	int res = m_process.exitValue();

	return (res == expectedValue);
    }

    private void close() {
	m_closed = true;

	debug("Closing Streams");
	m_outputListener.close();
	m_errorListener.close();
	try {
	    //close the log file.
	    if(m_outputWriter != null)
		m_outputWriter.close();
	} catch (IOException e) {
	    debug("Error closing output stream: " + e);
	}

	debug("Done Closing Streams");
    }

    private void println(String line) {
	//Just toss the text to the stream
	if(m_outputWriter != null){
	    try {
		m_outputWriter.write(line);
		m_outputWriter.newLine();
		m_outputWriter.flush();
	    } catch (IOException e) {
	    }
	}


        //Check the listener and if set, send it as well.
	if(m_listener != null){
	    m_listener.onOutput(line);
	}
    }

    /**
     * This class provides a separate thread to read from an InputStream
     * and pass each line to the runner's log and listener.
     */
    private class StreamReaderThread implements Runnable {
        Thread m_thread;
        boolean m_suppressOutput;
        private final static long LULL_LENGTH = 200;
        InputStreamReader m_reader;
	Thread callingThread;
	Object m_outputNotify;
	volatile String m_expectedOutput = null;
	// The line read so far, and whether the expected output has ended it since the last wait.
	volatile String nextLine = "";
	boolean m_outputSeen = false;

        /*
         * The class contructor.
         * @param is - the InputStream from which we read data.
         * @param noOutput - whether to suppress output.
         */
        public StreamReaderThread(InputStream is, boolean noOutput) {
            m_reader = new InputStreamReader(is);
	    m_suppressOutput = noOutput;

	    m_thread = new Thread(this);

	    m_outputNotify = new Object();
            m_thread.start();
        }
	
	
        public void run() {
            int nextRead;
	    
	    while (true) {
		try {
		    while (m_reader.ready()) {
			nextRead = m_reader.read();
			
			if (nextRead != -1) {
			    // Build the line that we will write to stdout and file.
			    
			    nextLine += (char) nextRead;
			} else {
			    return; // all done.
			}
			
			// A full line has been read.
			
			if (nextLine.endsWith("\n") || (nextLine.endsWith("\r") && !m_reader.ready())) {
			    while (nextLine.endsWith("\n") || nextLine.endsWith("\r")) {
				// Strip off the line separator so we don't double-print line separators later.
				nextLine = nextLine.substring(0,nextLine.length()-1);
			    }
			    println(nextLine);
			    nextLine = "";
			}
			
			if (m_expectedOutput != null && nextLine.endsWith(m_expectedOutput)) {
			    synchronized(m_outputNotify) {
				m_outputSeen = true;
				m_outputNotify.notifyAll();
			    }
			}
			
		    } 		
		} catch (Exception e) {
		    //while closing, we will throw an error.
		    println("ERROR: reading [From " + m_cmd +"] -- " +
			    "Read so far: " + nextLine);

		    e.getStackTrace();
		    //Notify the calling thread
		    synchronized(m_outputNotify) {
			m_outputNotify.notifyAll();
		    }
		    return;
		}
		

		// Lets us know that we have been interrupted and need to close up.
		if (m_thread.isInterrupted()) {
		    println("Interrupted while reading script stream: " + nextLine);
		    synchronized(m_outputNotify) {
			m_outputNotify.notifyAll();
		    }
		    return;
		}

		try {
		    Thread.currentThread().sleep(LULL_LENGTH);
		} catch (InterruptedException e) {
		    synchronized(m_outputNotify) {
			m_outputNotify.notifyAll();
		    }
		    return;
		}
            }//End while(true)
        }

	public void waitForOutput(String expectedOutput) {
	    //If there is nothing else running, return.
	    if (!m_thread.isAlive() || expectedOutput == null) {
		return;
	    }

	    //Wait up to 90 seconds until we have the output or the thread is closed. Output seen
	    //before the wait starts is kept in m_outputSeen; output read before the first wait named
	    //what to look for is found at the end of the line read so far.
	    synchronized(m_outputNotify) {
		boolean first = (m_expectedOutput == null);
		m_expectedOutput = expectedOutput;
		if (first && nextLine.endsWith(expectedOutput)) {
		    m_outputSeen = true;
		}
		try {
		    if (!m_outputSeen) {
			m_outputNotify.wait(90000);
		    }
		}
		catch (InterruptedException e) {
		}
		m_outputSeen = false;
	    }
	}

        public void close() {
            m_thread.interrupt();
	    
	    try {
		m_thread.join(10*1000);
	    }
	    //Make sure the thread is closed before moving on. otherwise
	    //we might have all sorts of neat problems with the logfile
	    catch (InterruptedException e) {} 
        }
    }//end class StreamReaderThread

    public void log(String line) {
	println(line);
    }

    public void log(Throwable e) {
	StringWriter w = new StringWriter();
	PrintWriter p = new PrintWriter(w);
	e.printStackTrace(p);
	log(w.toString());
    }

    public void debug(String msg) {
	System.out.println("debug: " + msg);
    }

}
