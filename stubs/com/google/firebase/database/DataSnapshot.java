package com.google.firebase.database;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Firebase's DataSnapshot (see FirebaseDatabase): a copy of one node. getValue(Class)
 * makes the object with its empty constructor and fills it through its setters, setmVillageName
 * taking the child "mVillageName".
 */
public class DataSnapshot {
    private final String key;
    private final Object value;
    private final String orderBy;

    DataSnapshot(String key, Object value, String orderBy) {
        this.key = key;
        this.value = value;
        this.orderBy = orderBy;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    /** The children by key or, after orderByChild, by that child's value (missing ones first). */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                children.add(new DataSnapshot((String) entry.getKey(), entry.getValue(), null));
            }
        }
        if (orderBy != null) {
            // A stable sort, so children with equal values stay in key order.
            children.sort(Comparator.comparing((DataSnapshot child) -> child.childText(orderBy),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        if (!(value instanceof Map)) {
            return type.cast(value);
        }
        try {
            T object = type.getDeclaredConstructor().newInstance();
            for (Method setter : type.getMethods()) {
                if (setter.getName().startsWith("set") && setter.getParameterCount() == 1
                        && !setter.isAnnotationPresent(Exclude.class)) {
                    Object child = ((Map<?, ?>) value).get(property(setter.getName()));
                    if (child != null) {
                        setter.invoke(object, child);
                    }
                }
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make " + type.getName() + " from " + key, e);
        }
    }

    private String childText(String child) {
        Object childValue = value instanceof Map ? ((Map<?, ?>) value).get(child) : null;
        return childValue == null ? null : childValue.toString();
    }

    /** The stored name of a getter's or setter's property: getmVillageName gives mVillageName. */
    static String property(String accessor) {
        return Character.toLowerCase(accessor.charAt(3)) + accessor.substring(4);
    }
}
