// Stand-in for Firebase Realtime Database's DataSnapshot (firebase-database, not served here): a
// value of the in-process tree at one moment, read back as plain values or as a bean.
package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public boolean exists() {
        return value != null;
    }

    @SuppressWarnings("unchecked")
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                children.add(new DataSnapshot(entry.getKey(), entry.getValue()));
            }
        }
        return children;
    }

    public Object getValue() {
        // A map keyed 0, 1, 2 and so on stays a Map here; Firebase returns such a node as a List.
        return plain(value);
    }

    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> valueType) {
        return (T) convert(value, valueType);
    }

    /** "Name" of getName or setName is the property "name". */
    static String propertyName(String accessorSuffix) {
        return Character.toLowerCase(accessorSuffix.charAt(0)) + accessorSuffix.substring(1);
    }

    @SuppressWarnings("unchecked")
    private static Object plain(Object value) {
        if (!(value instanceof Map)) {
            return value;
        }
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
            copy.put(entry.getKey(), plain(entry.getValue()));
        }
        return copy;
    }

    /** Numbers convert between numeric types; a String never becomes a number, nor a number a String. */
    @SuppressWarnings("unchecked")
    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        if (value instanceof Map) {
            if (type.isAssignableFrom(HashMap.class)) {
                return plain(value);
            }
            if (!type.isPrimitive() && !type.isInterface() && !type.getName().startsWith("java.")) {
                return toBean((Map<String, Object>) value, type);
            }
        } else if (type.isInstance(value) || type == boolean.class && value instanceof Boolean) {
            return value;
        } else if (value instanceof Number) {
            Number number = (Number) value;
            if (type == Integer.class || type == int.class) {
                // Narrowing has no range check here, so a Long beyond the int range wraps;
                // Firebase throws for a value outside the target type's range.
                return number.intValue();
            } else if (type == Long.class || type == long.class) {
                return number.longValue();
            } else if (type == Double.class || type == double.class) {
                return number.doubleValue();
            } else if (type == Float.class || type == float.class) {
                return number.floatValue();
            }
        }
        throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                + " to " + type.getName());
    }

    /** Each key fills the public setter of its property name, else the public field of its name. */
    private static Object toBean(Map<String, Object> values, Class<?> type) {
        Object bean;
        try {
            // Only a public no-argument constructor is used here; Firebase also accepts a
            // non-public one.
            bean = type.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + type.getName() + " does not define a no-argument constructor.");
        }
        try {
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                Method setter = setter(type, entry.getKey());
                Field field = field(type, entry.getKey());
                // A key with neither setter nor field is skipped silently here; Firebase logs a
                // warning for it.
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getParameterTypes()[0]));
                } else if (field != null) {
                    field.set(bean, convert(entry.getValue(), field.getType()));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not fill " + type.getName() + ": " + e);
        }
        return bean;
    }

    private static Method setter(Class<?> type, String property) {
        for (Method method : type.getMethods()) {
            String name = method.getName();
            if (name.startsWith("set") && name.length() > 3 && method.getParameterCount() == 1
                    && !Modifier.isStatic(method.getModifiers()) && propertyName(name.substring(3)).equals(property)) {
                return method;
            }
        }
        return null;
    }

    private static Field field(Class<?> type, String name) {
        for (Field field : type.getFields()) {
            if (field.getName().equals(name) && !Modifier.isStatic(field.getModifiers())) {
                return field;
            }
        }
        return null;
    }
}
