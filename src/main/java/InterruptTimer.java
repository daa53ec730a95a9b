/**
 * Interrupts the thread that constructed it after a timeout, unless cancelled first. The
 * constructor records the calling thread and starts a helper thread that waits on a private lock
 * for the timeout in milliseconds; a timeout of 0 makes Object.wait wait with no time limit.
 * cancelInterrupt takes the same lock, clears the flag and interrupts the helper. The helper's
 * wait then ends with InterruptedException, and it returns without touching the caller. Because
 * both sides hold the lock, the flag check and the interrupt cannot interleave with a cancel. It
 * must be constructed on the thread that is to be interrupted.
 */
public class InterruptTimer implements Runnable {

   Thread m_thread;
   Thread m_interruptThread ;
   long   m_timeout;
   boolean m_interruptFlag = true;
   String m_name = "";
   static int count=1;
   Object m_interruptLock;

   public String getDebugName() {
      return toString();
   }

   public InterruptTimer(long timeout) {
      m_timeout = timeout;
      m_interruptThread = Thread.currentThread();
      m_interruptLock = new Object();
      
      m_name = "Interrupt Thread"+(count++)+
         "["+m_interruptThread.getName()+"]";      
      m_thread = new Thread(this);
      m_thread.start();
   }

   public void run() {
      synchronized(m_interruptLock) {
	 try {
	    System.out.println("Waiting "+m_timeout+"ms...");
	    m_interruptLock.wait(m_timeout);
	 } catch (InterruptedException ie) {
            System.out.println("Interrupted ... "+
               "returning without interrupting.");
	    return;
	 }
	 if (m_interruptFlag) {
	    System.out.println("Interrupting.");
	    m_interruptThread.interrupt();
	    System.out.println("Interrupted.");
	 }
      }
   }

   public void cancelInterrupt() {
      synchronized(m_interruptLock) {
	 System.out.println("Interrupt Cancelled.");
         m_thread.interrupt();
	 m_interruptFlag = false;
      }
   }

   public String toString() {
      return (m_name +",["+m_interruptThread.getName()+"]");
   }
}
