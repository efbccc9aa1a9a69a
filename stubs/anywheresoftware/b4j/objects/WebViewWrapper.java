// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.WebViewWrapper (javafx.web WebView).
package anywheresoftware.b4j.objects;

import javafx.scene.web.WebView;

public class WebViewWrapper extends NodeWrapper<WebView> {
    public void LoadHtml(String html) { getObject().getEngine().loadContent(html); }
    public void LoadUrl(String url) { getObject().getEngine().load(url); }
    public double getZoom() { return getObject().getZoom(); }
    public void setZoom(double z) { getObject().setZoom(z); }
}
