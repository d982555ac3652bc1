/*
 * Runs a job at most once at a time across every subclass, because isRun is static. publicRun
 * claims the flag with compareAndSet, runs the subclass's method, logs any exception and releases
 * the flag in finally. While one job holds the flag, a publicRun call on any other instance only
 * logs and returns, so fetch, explain and push jobs started this way never overlap.
 */
package com.sollaza.es.service.Thread;

import java.util.concurrent.atomic.AtomicBoolean;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseThread implements Runnable {

    private static final Logger LOGGER = LoggerFactory.getLogger(BaseThread.class);

    protected static final AtomicBoolean isRun = new AtomicBoolean(false);
    protected String ThreadName;

    public synchronized void publicRun() {
        if (isRun.compareAndSet(false, true)) {
            LOGGER.info("Thread {} tttttttttttttt start", ThreadName);
            try {
                method();
            } catch (Exception e) {
                LOGGER.error("", e);
            } finally {
                isRun.set(false);
            }
            LOGGER.info("Thread {} tttttttttttttt end", ThreadName);
        } else {
            LOGGER.info("Thread {} tttttttttttttt ohter Thread is Running", ThreadName);
        }

    }

    abstract public void method();

    public boolean isRunning() {
        return isRun.get();
    }
}
