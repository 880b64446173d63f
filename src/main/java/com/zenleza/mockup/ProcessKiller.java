/*
 * Stateless, so the single INSTANCE can be handed to any API that takes a Runnable; run() passes
 * this process's own pid.
 */
package com.zenleza.mockup;

import android.os.Process;

/**
 * Kills the current app process.
 */
final class ProcessKiller implements Runnable {
    public static final ProcessKiller INSTANCE = new ProcessKiller();

    @Override
    public final void run() {
        Process.killProcess(Process.myPid());
    }
}
