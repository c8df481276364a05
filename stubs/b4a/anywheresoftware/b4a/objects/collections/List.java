// Stand-in for the runtime's List: an ArrayList.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;

public class List extends AbsObjectWrapper<java.util.List<Object>> {
    public void Initialize() {
        setObject(new ArrayList<>());
    }

    public int getSize() {
        return getObject().size();
    }

    public Object Get(int index) {
        return getObject().get(index);
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void Set(int index, Object item) {
        getObject().set(index, item);
    }

    public void RemoveAt(int index) {
        getObject().remove(index);
    }
}
