/*
 * Logger that forwards non-null exceptions to an ExceptionLogger and reads events from a
 * StackEvents; the error, event, session and timer methods have empty bodies here, so calls to
 * them record nothing. Both copy methods pass on the same StackEvents and ExceptionLogger, so
 * every copy reads one shared event list.
 */
package com.pelvenia.psa.dex.common.utils.logger;

import java.util.List;

public class PsaLogger implements Logger {

    private String tag;
    private ExceptionLogger exceptionLogger;
    private StackEvents stackEvents;
    private StackEvents.Level level;

    public PsaLogger(String tag, Class prefix, StackEvents stackEvents, StackEvents.Level level, ExceptionLogger exceptionLogger) {
        this.tag = tag;
        String namespace = "";
        if (prefix != null) {
            namespace = prefix.getSimpleName();
        }

        this.stackEvents = stackEvents;
        this.level = level;
        this.exceptionLogger = exceptionLogger;
    }

    @Override
    public Logger copy(Class prefix) {
        // Keeps this logger's tag and level; only the class changes.
        return new PsaLogger(tag, prefix, stackEvents, level, exceptionLogger);
    }

    @Override
    public Logger copy(String namespace, Class prefix, StackEvents.Level level) {
        // The namespace argument becomes the new logger's tag.
        return new PsaLogger(namespace, prefix, stackEvents, level, exceptionLogger);
    }

    @Override
    public void exception(String message, Exception e) {
        // A null exception is dropped before the ExceptionLogger is called, so the message alone
        // is never reported.
        if (e == null) {
            return;
        }

        exceptionLogger.exception(message, e);
    }

    protected void addToStack(String namespace, String className, StackEvents.Level level, StackEvents.Type type) {
    }

    @Override
    public void startSession() {

    }

    @Override
    public void newSession() {
    }

    @Override
    public void saveSession() {

    }

    @Override
    public void startTimer(String namespace, String message) {

    }

    @Override
    public void stopTimer(String namespace) {

    }

    @Override
    public void error(String tag, String message) {

    }

    @Override
    public void error(String message) {

    }

    @Override
    public void event(String tag, String message) {
    }

    @Override
    public void event(String message) {
    }

    @Override
    public List<LogMessage> getEvents() {
        // Returns the StackEvents list itself, not a snapshot.
        return stackEvents.getEvents();
    }
}
