// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.FileChooserWrapper (javafx FileChooser).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import java.io.File;
import javafx.stage.FileChooser;

public class FileChooserWrapper extends AbsObjectWrapper<FileChooser> {
    public void Initialize() { setObject(new FileChooser()); }

    /** Ignored when the directory does not exist (JavaFX would fail on show). */
    public void setInitialDirectory(String dir) {
        File f = dir == null || dir.isEmpty() ? null : new File(dir.replace('\\', File.separatorChar));
        getObject().setInitialDirectory(f != null && f.isDirectory() ? f : null);
    }

    public void SetExtensionFilter(String description, List patterns) {
        java.util.List<String> p = new java.util.ArrayList<>();
        for (int i = 0; i < patterns.getSize(); i++) p.add(String.valueOf(patterns.Get(i)));
        getObject().getExtensionFilters().setAll(new FileChooser.ExtensionFilter(description, p));
    }

    /** Absolute path, or "" when cancelled. */
    public String ShowOpen(Form owner) { return path(getObject().showOpenDialog(owner == null ? null : owner.stage)); }
    public String ShowSave(Form owner) { return path(getObject().showSaveDialog(owner == null ? null : owner.stage)); }

    /** List of absolute paths; an uninitialized List when cancelled. */
    public List ShowOpenMultiple(Form owner) {
        java.util.List<File> files = getObject().showOpenMultipleDialog(owner == null ? null : owner.stage);
        List l = new List();
        if (files == null) return l;
        l.Initialize();
        for (File f : files) l.Add(f.getAbsolutePath());
        return l;
    }

    static String path(File f) { return f == null ? "" : f.getAbsolutePath(); }
}
