import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Example host for the Credits applet: does the host's part and no more. It puts a Credits into a
 * window, hands it the name=value parameters from the command line, prints the URL of each
 * document it is asked to show, and stops it when the window closes.
 *
 *   java CreditsHost [width=400] [height=300] text0=... fontColor0=red URL0=http://... speed=30
 */
public class CreditsHost extends Frame implements AppletStub, AppletContext {
    final Credits applet = new Credits();
    private final Map<String, String> params;

    public CreditsHost(Map<String, String> params, int width, int height) {
        super("Credits");
        this.params = params;
        applet.setStub(this);
        add(applet);
        setSize(width, height);
        setVisible(true);
        // The applet sizes itself from its own size, so it is laid out before init.
        applet.setSize(applet.getParent().getSize());
        validate();
        applet.init();
        applet.start();
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                dispose();
            }
        });
    }

    public static void main(String[] args) {
        Map<String, String> params = new HashMap<>();
        for (String arg : args) {
            int eq = arg.indexOf('=');
            params.put(arg.substring(0, eq), arg.substring(eq + 1));
        }
        new CreditsHost(params, Integer.parseInt(params.getOrDefault("width", "400")),
                Integer.parseInt(params.getOrDefault("height", "300")));
    }

    // AppletStub
    public boolean isActive() { return applet.isShowing(); }
    public URL getDocumentBase() { return null; }
    public URL getCodeBase() { return null; }
    public String getParameter(String name) { return params.get(name); }
    public AppletContext getAppletContext() { return this; }
    public void appletResize(int width, int height) { applet.setSize(width, height); }

    // AppletContext
    public void showDocument(URL url) { System.out.println("showDocument: " + url); }
    public void showDocument(URL url, String target) { showDocument(url); }
    public void showStatus(String status) { }
    public AudioClip getAudioClip(URL url) { return null; }
    public Image getImage(URL url) { return null; }
    public Applet getApplet(String name) { return null; }
    public Enumeration<Applet> getApplets() { return Collections.enumeration(Collections.singletonList((Applet) applet)); }
    public void setStream(String key, InputStream stream) { }
    public InputStream getStream(String key) { return null; }
    public Iterator<String> getStreamKeys() { return Collections.emptyIterator(); }
}
