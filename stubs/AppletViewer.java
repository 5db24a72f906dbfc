/*
 * Stand-in of the browser's applet host, not a browser: it does the browser's part and no more. A
 * Frame holds a new real Alert whose document base and code base are the URL given as the first
 * argument, sized 421 x 446, then init and start; closing the window calls stop and destroy, then
 * exits. Start from the project folder after the build:
 *   java -cp target/classes stubs/AppletViewer.java http://localhost:PORT/
 */
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;

public class AppletViewer {
	public static void main(String[] args) throws MalformedURLException {
		open(args[0]);
	}

	static Alert open(String base) throws MalformedURLException {
		URL url = new URL(base);
		Alert alert = new Alert();
		alert.setStub(new AppletStub() {
			public boolean isActive() { return true; }
			public URL getDocumentBase() { return url; }
			public URL getCodeBase() { return url; }
			public String getParameter(String name) { return null; }
			public AppletContext getAppletContext() { return null; }
			public void appletResize(int width, int height) {}
		});
		Frame frame = new Frame("Alert");
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent event) {
				alert.stop();
				alert.destroy();
				System.exit(0);
			}
		});
		alert.setPreferredSize(new Dimension(421, 446));
		frame.add(alert);
		alert.init();
		alert.start();
		frame.pack();
		frame.setVisible(true);
		return alert;
	}
}
