// Stands in for the B4A runtime's List: a wrapper around a java.util.List of objects.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.ArrayList;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> {

    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public void Set(int index, Object value) {
        getObject().set(index, value);
    }

    public int getSize() {
        return getObject().size();
    }

    public int IndexOf(Object item) {
        return getObject().indexOf(item);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }

    public void Clear() {
        getObject().clear();
    }

    /** Natural order: numbers by value, strings as strings (case matters). */
    public void Sort(boolean ascending) {
        sort(List::compareNatural, ascending);
    }

    public void SortCaseInsensitive(boolean ascending) {
        sort((a, b) -> String.valueOf(a).compareToIgnoreCase(String.valueOf(b)), ascending);
    }

    private void sort(Comparator<Object> order, boolean ascending) {
        getObject().sort(ascending ? order : order.reversed());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareNatural(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof String || b instanceof String || !(a instanceof Comparable)
                || a.getClass() != b.getClass()) {
            return String.valueOf(a).compareTo(String.valueOf(b));
        }
        return ((Comparable) a).compareTo(b);
    }
}
