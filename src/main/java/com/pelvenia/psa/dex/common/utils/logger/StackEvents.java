/*
 * Keeps LogMessage entries in memory with ids from a counter starting at 1 and passes the whole
 * list to a LogExporter on saveSession; openSession replaces the list and timer map and restarts
 * numbering. A private lock guards the list during add, the size check and export. stopTimer turns
 * a timer into a WARNING entry holding the key and elapsed whole seconds.
 */
package com.pelvenia.psa.dex.common.utils.logger;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StackEvents implements SessionEvents {

    private static final String TAG = "StackEvents";
    private List<LogMessage> messages;
    private Map<String, TimerMessage> timers;
    private final Object lock = new Object();
    private LogExporter exporter;
    private int counter;

    public StackEvents(LogExporter exporter) {
        this.exporter = exporter;
        reset();
    }

    private void reset() {
        synchronized (lock) {
            messages = new ArrayList<>();
        }
        timers = new HashMap<>();
        counter = 1;
    }

    public void add(String namespace, String key, String className, String value, Level level, Type type) {
        // The TAG fallback applies only to this local; the stored entry keeps the namespace
        // argument as given, which may be null or empty.
        String finalNamespace = TextUtils.isEmpty(namespace) ? TAG : namespace;

        if (!TextUtils.isEmpty(key)) {
            String timerKey = finalNamespace + "_" + key;
        }

        synchronized (lock) {
            messages.add(new LogMessage(
                    String.valueOf(counter),
                    (new Date()).getTime(),
                    namespace,
                    className,
                    value,
                    level,
                    type
            ));
        }

        counter++;

        String msg = "";
        if (!TextUtils.isEmpty(className))
            msg = className;

        if (!TextUtils.isEmpty(msg) && !TextUtils.isEmpty(value)) {
            msg += " " + value;
        }
    }

    public List<LogMessage> getEvents() {
        return messages;
    }

    @Override
    public boolean isNotEmpty() {
        synchronized (lock) {
            return messages.size() != 0;
        }
    }

    @Override
    public void openSession() {
        reset();
    }

    @Override
    public void saveSession() {
        synchronized (lock) {
            // Export runs while the lock is held, so adds wait until the exporter returns.
            exporter.export(messages);
        }
    }

    public void startTimer(String namespace, String key, String value, Level level) {
        timers.get(namespace);
    }

    public void stopTimer(String key) {
        TimerMessage message = timers.get(key);
        if (message == null) {
            // An unknown key still records a DEV warning with no namespace, holding just the key.
            addWarning(null, null, String.format(Locale.getDefault(), "%s", key), Level.DEV);
        } else {
            // Integer division truncates to whole seconds, e.g. 2999 ms elapsed under key build is
            // recorded as build 2.
            long diff = ((new Date()).getTime() - message.getTimestamp()) / 1000;
            addWarning(message.getNamespace(),
                    message.getTask(),
                    String.format(Locale.getDefault(), "%s %d", key, diff),
                    message.getLevel());
        }
    }

    private void addWarning(String namespace, String className, String value, Level level) {
        // The className parameter fills the key slot and null fills className, so a stopped
        // timer's task becomes the key and the entry has no class name.
        add(namespace, className, null, value, level, Type.WARNING);
    }

    public enum Level {
        QA, DEV
    }

    public enum Type {
        DEBUG, WARNING, ERROR
    }
}
