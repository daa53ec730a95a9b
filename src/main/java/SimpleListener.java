/*
 * Appends each line it is given to a supplied writer with a line separator, without flushing; a
 * null writer or failed write drops it.
 */
import java.io.BufferedWriter;
import java.io.IOException;

public class SimpleListener implements ScriptListener {
    private BufferedWriter m_logFile = null;

    public SimpleListener(BufferedWriter logFile){
	m_logFile = logFile;
    }
    
    public void onOutput(String line){
	if(null != m_logFile){
	    try {
		m_logFile.write(line);
		m_logFile.newLine();
	    } catch (IOException e){
		//Nothing to do here.
	    }
	}
    }
}
