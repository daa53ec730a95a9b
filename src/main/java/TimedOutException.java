/**
 * Checked exception that ScriptRunner.waitFor throws when its wait is interrupted.
 */
public class TimedOutException extends Exception {

    public TimedOutException() {
    }

    public TimedOutException(String message) {
        super(message);
    }
}
