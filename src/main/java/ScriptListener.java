/**
 * Receives each line that a ScriptRunner logs: the command's output and the input fed to it.
 */
public interface ScriptListener {
    public void onOutput(String line);
}
