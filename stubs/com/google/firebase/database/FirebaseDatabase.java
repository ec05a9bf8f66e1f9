// Stand-in for Firebase Realtime Database (com.google.firebase:firebase-database, not served here;
// its servers can't be had): one tree of values in process for each running application, whose
// listeners are told on the main looper.
package com.google.firebase.database;

import android.app.ActivityThread;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private static Application owner;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Registration> registrations = new ArrayList<>();
    /** Null, a String, Long, Double, Boolean or a TreeMap of children; a write replaces maps, never changes them. */
    private Object root;

    public static synchronized FirebaseDatabase getInstance() {
        Application application = ActivityThread.currentApplication();
        if (instance == null || owner != application) {
            // A new application gets a new, empty tree; Firebase keeps its data on its servers,
            // where it outlives the process.
            instance = new FirebaseDatabase();
            owner = application;
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>());
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }

    /** Sets each value at its path, then tells each listener whose value changed. */
    synchronized void write(Map<List<String>, Object> values) {
        for (Map.Entry<List<String>, Object> entry : values.entrySet()) {
            root = put(root, entry.getKey(), 0, entry.getValue());
        }
        for (Registration registration : registrations) {
            Object value = read(registration.path);
            if (!Objects.equals(value, registration.last)) {
                post(registration, value);
            }
        }
    }

    /** Tells the listener the current value, and again after each change unless once. */
    synchronized void listen(List<String> path, ValueEventListener listener, boolean once) {
        Registration registration = new Registration(path, listener);
        post(registration, read(path));
        if (!once) {
            registrations.add(registration);
        }
    }

    /** Tells the listener of no more changes. */
    synchronized void unlisten(ValueEventListener listener) {
        registrations.removeIf(registration -> registration.listener == listener);
    }

    private Object read(List<String> path) {
        Object node = root;
        for (String key : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return node;
    }

    private void post(Registration registration, Object value) {
        registration.last = value;
        List<String> path = registration.path;
        DataSnapshot snapshot = new DataSnapshot(path.isEmpty() ? null : path.get(path.size() - 1), value);
        mainHandler.post(() -> registration.listener.onDataChange(snapshot));
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, List<String> path, int index, Object value) {
        if (index == path.size()) {
            return value;
        }
        Map<String, Object> children = node instanceof Map ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<>();
        Object child = put(children.get(path.get(index)), path, index + 1, value);
        if (child == null) {
            children.remove(path.get(index));
        } else {
            children.put(path.get(index), child);
        }
        return children.isEmpty() ? null : children;
    }

    private static class Registration {
        final List<String> path;
        final ValueEventListener listener;
        Object last;

        Registration(List<String> path, ValueEventListener listener) {
            this.path = path;
            this.listener = listener;
        }
    }
}
