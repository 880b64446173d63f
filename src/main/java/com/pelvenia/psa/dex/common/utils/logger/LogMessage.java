/*
 * Holds one log entry; only the full constructor sets its fields and there are no setters, so
 * those values stay, while the no-argument constructor leaves every field null or zero.
 */
package com.pelvenia.psa.dex.common.utils.logger;

public class LogMessage {
    /**
     * StackEvents stores its running counter here as a string.
     */
    private String id;
    /**
     * Milliseconds since the epoch, as StackEvents fills it from Date.getTime().
     */
    private long timestamp;
    private String namespace;
    private String className;
    private String message;
    private StackEvents.Level level;
    private StackEvents.Type type;

    public LogMessage() {
    }

    public LogMessage(String id, long timestamp, String namespace, String className, String message, StackEvents.Level level, StackEvents.Type type) {
        this.id = id;
        this.timestamp = timestamp;
        this.namespace = namespace;
        this.className = className;
        this.message = message;
        this.level = level;
        this.type = type;
    }

    public String getClassName() {
        return className;
    }

    public String getId() {
        return id;
    }

    public StackEvents.Level getLevel() {
        return level;
    }

    public String getMessage() {
        return message;
    }

    public String getNamespace() {
        return namespace;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public StackEvents.Type getType() {
        return type;
    }
}
