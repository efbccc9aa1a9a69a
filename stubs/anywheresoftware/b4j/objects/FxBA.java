// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.FxBA (the BA of JavaFX programs).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;

public class FxBA extends BA {
    /** The running javafx Application (set by main.start). */
    public static javafx.application.Application application;

    public FxBA(String packageName, String className, Object eventsTarget) {
        super(packageName, className, eventsTarget);
    }
}
