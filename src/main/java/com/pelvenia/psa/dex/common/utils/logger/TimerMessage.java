/*
 * LogMessage that also carries a task name, which StackEvents.stopTimer passes on as the key of
 * the warning it records.
 */
package com.pelvenia.psa.dex.common.utils.logger;

public class TimerMessage extends LogMessage {
    private String task;

    public TimerMessage(String id, long timestamp, String namespace, String className, String message, StackEvents.Level level, StackEvents.Type type, String task) {
        super(id, timestamp, namespace, className, message, level, type);

        this.task = task;
    }

    public String getTask() {
        return task;
    }
}
