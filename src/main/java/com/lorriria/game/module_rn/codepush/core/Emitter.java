package com.lorriria.game.module_rn.codepush.core;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Named events: listeners registered with on() for an event name are called, in the order they
 * were added, each time emit() fires that name.
 */
public class Emitter {

    public abstract static class Listener<T> {
        public abstract void onEvent(String event, T data, Emitter emitter);
    }

    private final Map<String, List<Listener>> mListeners = new ConcurrentHashMap<>();

    public synchronized void on(String event, Listener listener) {
        List<Listener> list = mListeners.get(event);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mListeners.put(event, list);
        }
        list.add(listener);
    }

    /**
     * Drops every listener of the event.
     */
    public void off(String event) {
        mListeners.remove(event);
    }

    public void emit(String event) {
        emit(event, null);
    }

    @SuppressWarnings("unchecked")
    public void emit(String event, Object data) {
        List<Listener> list = mListeners.get(event);
        if (list == null) {
            return;
        }
        for (Listener listener : list) {
            listener.onEvent(event, data, this);
        }
    }
}
