// Stand-in for the B4J runtime: anywheresoftware.b4j.objects.TableViewWrapper (javafx TableView whose rows are arrays).
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.objects.collections.List;
import javafx.beans.property.ReadOnlyObjectWrapper;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;

@SuppressWarnings({"rawtypes", "unchecked"})
public class TableViewWrapper extends NodeWrapper<TableView> {

    /** One column per header; the cell value of column i is element i of the row array (default cell factory kept). */
    public void SetColumns(List headers) {
        TableView<Object> tv = getObject();
        tv.getColumns().clear();
        for (int i = 0; i < headers.getSize(); i++) {
            final int col = i;
            TableColumn<Object, Object> c = new TableColumn<>(String.valueOf(headers.Get(i)));
            c.setCellValueFactory(cd -> new ReadOnlyObjectWrapper<>(cell(cd.getValue(), col)));
            tv.getColumns().add(c);
        }
    }

    private static Object cell(Object row, int col) {
        if (row instanceof Object[]) {
            Object[] a = (Object[]) row;
            return col < a.length ? a[col] : null;
        }
        if (row instanceof java.util.List) {
            java.util.List<?> l = (java.util.List<?>) row;
            return col < l.size() ? l.get(col) : null;
        }
        return col == 0 ? row : null;
    }

    private TableColumn column(int i) { return (TableColumn) getObject().getColumns().get(i); }

    public int getColumnsCount() { return getObject().getColumns().size(); }
    public String GetColumnHeader(int i) { String t = column(i).getText(); return t == null ? "" : t; }
    public void SetColumnWidth(int i, double w) { column(i).setPrefWidth(w); }
    public void SetColumnSortable(int i, boolean b) { column(i).setSortable(b); }
    public void SetColumnVisible(int i, boolean b) { column(i).setVisible(b); }

    /** A b4a List bound live to the table rows. */
    public List getItems() {
        List l = new List();
        l.setObject(getObject().getItems());
        return l;
    }

    /** Replaces the rows with the list's contents. */
    public void setItems(List rows) {
        java.util.List<Object> src = rows.getObject();
        getObject().getItems().setAll(new java.util.ArrayList<>(src));
    }

    /** The selected row (its array), or null when nothing is selected. */
    public Object[] getSelectedRowValues() {
        Object r = getObject().getSelectionModel().getSelectedItem();
        if (r == null) return null;
        if (r instanceof Object[]) return (Object[]) r;
        if (r instanceof java.util.List) return ((java.util.List<?>) r).toArray();
        return new Object[] {r};
    }

    public void setSingleCellSelection(boolean b) { getObject().getSelectionModel().setCellSelectionEnabled(b); }
}
