// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.DirectoryChooserWrapper (javafx DirectoryChooser).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.File;
import javafx.stage.DirectoryChooser;

public class DirectoryChooserWrapper extends AbsObjectWrapper<DirectoryChooser> {
    public void Initialize() { setObject(new DirectoryChooser()); }

    /** Ignored when the directory does not exist (JavaFX would fail on show). */
    public void setInitialDirectory(String dir) {
        File f = dir == null || dir.isEmpty() ? null : new File(dir.replace('\\', File.separatorChar));
        getObject().setInitialDirectory(f != null && f.isDirectory() ? f : null);
    }

    /** Absolute path, or "" when cancelled. */
    public String Show(Form owner) {
        return FileChooserWrapper.path(getObject().showDialog(owner == null ? null : owner.stage));
    }
}
