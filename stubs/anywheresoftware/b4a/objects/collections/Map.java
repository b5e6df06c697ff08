// Stands in for the B4A runtime's Map: a wrapper around a LinkedHashMap (keys keep insertion order).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<LinkedHashMap<Object, Object>> {

    public void Initialize() {
        setObject(new LinkedHashMap<Object, Object>());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    /** A new List holding the keys in insertion order. */
    public List Keys() {
        List keys = new List();
        keys.Initialize();
        keys.getObject().addAll(getObject().keySet());
        return keys;
    }
}
