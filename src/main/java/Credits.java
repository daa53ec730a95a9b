import java.applet.Applet;
import java.awt.Color;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.net.URL;

/**
 * This applet displays a scrolling list of text items, similar to that used at the end of a
 * movie.
 *
 * It can be passed several optional parameters as specified below.
 *
 * <ul>
 *   <li><b> speed </b>: the time between each "frame" of scrolling
 *   <li><b> startDelay </b>: the delay (in frames) before the first string is displayed
 *   <li><b> endDelay </b>: the delay (in frames) after the last string before it starts over
 *   <li><b> defaultDelay </b>: the default delay between strings
 *   <li><b> defaultFont </b>: the default font name
 *   <li><b> defaultFontSize </b>: the default font size
 *   <li><b> defaultURL </b>: the default URL if none is supplied for a string
 * </ul>
 *
 * In addition, certain parameters can be passed for each individual line using the 
 * string number prior to the parameter name.  For instance, fontColor0 specifies the color
 * of the first line of text.  Required parameters are only straight text with no other
 * attributes is:
 *
 * <pre>
 * text0=This is the text of the first line
 * </pre>
 *
 * The possible optional parameters are:
 *
 * <ul>
 *   <li><b> text* </b>: the actual text to display
 *   <li><b> delay* </b>: a delay (in frames) customized for this particular line of text
 *   <li><b> fontName* </b>: a font to use instead of the defaultFont
 *   <li><b> fontStyle* </b>: equal to ITALIC, BOLD, BOLDITALIC, or ITALICBOLD
 *   <li><b> fontColor* </b>: equal to red or blue, otherwise black
 *   <li><b> fontSize* </b>: a font size to use instead of defaultFontSize
 *   <li><b> URL* </b>: click on this string and go to a URL
 * </ul>
 */
public class Credits extends Applet implements Runnable {
    Image screen, total;
    Graphics totalG, offscreen;
    Font displayFont;
    Thread me;
    int strings, offset, speed, Width, Height, wait, totalHeight;
    int defaultFontSize, startDelay, endDelay, defaultDelay;
    int Delays[], fontSize[];
    String theString[], URLs[];
    String fontName[], fontColor[], fontStyle[], defaultFont, defaultURL;
    Boolean repeatFlag;

    // init
    // Called at applet startup to allow parameters to be defined
    public void init() {
        String integerText;

        this.Width = this.size().width;
        this.Height = this.size().height;
        this.offset = -this.Height;
        this.strings = 0;

        while (getParameter( "text" + this.strings ) != null)
            this.strings++;
        // default speed 
        this.speed=50;
        // default font size
        this.defaultFontSize=24;
        // default font
        this.defaultFont="TimesRoman";
        this.defaultFont="Helvetica";
        // default start delay
        this.startDelay=10;
        // default end delay
        this.endDelay=50;
        // default to repeat
        this.repeatFlag=Boolean.TRUE;

        integerText=getParameter("defaultFontSize");
        this.defaultFontSize=(integerText == null ? 24 : Integer.parseInt(integerText));
        this.defaultURL = (getParameter("defaultURL") == null ? null : 
          new String(getParameter("defaultURL")));
        this.defaultFont=(getParameter("defaultFont") == null ? 
          new String("Helvetica") : new String(getParameter("defaultFont")));
        integerText=getParameter("speed");
        this.speed=(integerText == null ? 50 : Integer.parseInt(integerText));
        integerText=getParameter("defaultDelay");
        this.defaultDelay=(integerText == null ? 10 : Integer.parseInt(integerText));
        integerText=getParameter("startDelay");
        this.startDelay=(integerText == null ? this.defaultDelay : Integer.parseInt(integerText));
        integerText=getParameter("endDelay");
        this.endDelay=(integerText == null ? this.defaultDelay : Integer.parseInt(integerText));

        this.displayFont=new Font(this.defaultFont, Font.PLAIN,this.defaultFontSize);
        
        this.theString=new String[this.strings];
        this.fontColor=new String[this.strings];
        this.fontName=new String[this.strings];
        this.fontStyle=new String[this.strings];
        this.URLs=new String[this.strings];
        this.Delays=new int[this.strings];
        this.fontSize=new int[this.strings];

        this.wait=startDelay;        
        for (int i=0; i < this.strings; i++) {
            this.theString[i]= (getParameter("text"+i) == null ? 
              new String("...") : new String(getParameter("text"+i)));
            this.Delays[i]= (getParameter("delay"+i) == null ? this.defaultDelay : 
                Integer.parseInt(getParameter("delay"+i)));
            this.fontStyle[i]= (getParameter("fontStyle"+i) == null ? new String("PLAIN") : 
                new String(getParameter("fontStyle"+i)));
            this.fontColor[i]= (getParameter("fontColor"+i) == null ? new String("black") : 
                new String(getParameter("fontColor"+i)));
            this.fontName[i]= (getParameter("fontName"+i) == null ?  this.defaultFont : 
                new String(getParameter("fontName"+i)));
            this.fontSize[i]= (getParameter("fontSize"+i) == null ? defaultFontSize : 
                Integer.parseInt(getParameter("fontSize"+i)));
            this.URLs[i]= (getParameter("URL"+i) == null ? this.defaultURL :
                new String(getParameter("URL"+i)));
        }

        // set up the image in the background
        try {
           this.totalHeight=this.Height*this.strings;
           total = createImage(this.Width, this.totalHeight);
           totalG = total.getGraphics();
           screen = createImage(this.Width, this.Height);
           offscreen = screen.getGraphics();
        }
        catch(Exception e) {
           offscreen=null;
        }
    }

    // start
    // Called to start the applet running, creates the new thread
    public void start() {
        if (me == null) {
            me = new Thread(this);
            me.start();
        }
    }

    // stop
    // Called when it's time to kill the thread and stop the applet
    public void stop() {
        if (me != null) {
            me.stop();
            me = null;
        }
    }

    // Run loop that controls timing and produces, when necessary, new graphics
    // to be displayed
    public void run() {
        // init leaves totalG null when it could not make the image; paint then says so
        if (totalG != null)
            DrawText(totalG);
        while (me != null) {
            if (this.wait <= 0) {
                this.offset++;
                repaint();
            }
            try {
                Thread.sleep(this.speed);
            } catch (InterruptedException e) {}
            if (this.wait <= 0) {
                if (this.offset == totalHeight) {
                    this.offset=-this.Height;
                    this.wait=this.endDelay;
                    if (this.repeatFlag == Boolean.FALSE)
                        this.stop();
                }
                else {
                    if ((this.offset % this.Height) == 0) {
                        this.wait=this.Delays[this.offset/this.Height];
                    }
                }
            }
            else
                this.wait--;
        }
    }

    public void update(Graphics g) {
        paint(g);
    }

    // Overridden paint function to draw the graphics
    public void paint(Graphics g){

        if (offscreen == null) {
            g.drawString(new String("Sorry, ol' chap, don't look good"), 0,0);
            return;
        }

        // get offscreen ready
        offscreen.setColor(Color.white);
        offscreen.fillRect(0, 0, this.Width, this.Height);

        // put bits in it
        offscreen.drawImage(this.total, 0, -this.offset, this); 

        // blast happy bits overscreen on screen.
        g.drawImage(this.screen, 0, 0, this);
    }

    public int MapFontStyle(String fontStyle) {
         if (fontStyle.equals("ITALIC"))
             return(Font.ITALIC);
         else 
             if (fontStyle.equals("BOLD"))
                 return(Font.BOLD);
             else
                 if (fontStyle.equals("BOLDITALIC") || fontStyle.equals("ITALICBOLD"))
                     return(Font.BOLD + Font.ITALIC); 
                 else 
                     return(Font.PLAIN); 
    }

    public Color MapColor(String fontColor) {
        if (fontColor.equals("red"))
            return(Color.red);
        else 
            if (fontColor.equals("blue"))
                return(Color.blue);
            else 
                return(Color.black); 
    }

    public void DrawText(Graphics G) {
                int y,stringWidth,foo;
                Boolean keepgoing;
                // need this because we could be changing fonts mid-stream

            G.setFont(this.displayFont) ;    
            G.setColor(Color.white);
            G.clearRect(0,0,this.Width, totalHeight);
            G.fillRect(0,0,this.Width, totalHeight);
            for (int i = 0; i < this.strings; i++) {
                FontMetrics theMetrics;
                // fit all the stuff in
                keepgoing=Boolean.FALSE;
                foo=this.fontSize[i];
                while (keepgoing == Boolean.FALSE) {
                    G.setFont(new Font(this.fontName[i], MapFontStyle(this.fontStyle[i]), foo));
                    G.setColor(MapColor(this.fontColor[i]));
                    theMetrics=G.getFontMetrics();
                    y=(-2 - theMetrics.getMaxDecent() );
                    stringWidth=theMetrics.stringWidth(this.theString[i]);
                    // make sure we can fit the string in here
                    if ((stringWidth > this.Width) && (foo > 0)) {
                        foo--;
                    }
                    else {
                        keepgoing=Boolean.TRUE;
                        foo=(this.Width/2)-(stringWidth/2);
                        G.drawString(this.theString[i], foo, y+((i+1)*this.Height));
                    }
                }
            }
    }

    // Handle all the mouse clicks, find the slide its on, go to its URL
    public boolean mouseUp(Event e , int a, int b) { // mouse clicked
        URL TheURL;
        // figure out what slide to go to
        int whichone = (b + this.offset) / this.Height;

        // clicks outside the scrolled lines have no slide
        if (whichone >= 0 && whichone < URLs.length && URLs[whichone] != null){ // someone entered this URL
            try {
                TheURL = new URL(URLs[whichone]);
            }
            catch (Exception foo) {
                TheURL=null;
            }
            // a line whose URL is not a valid one shows nothing
            if (TheURL != null)
                getAppletContext().showDocument(TheURL) ;
        }
    return true;
    }
}
