/*
 * Base for the scheduled jobs: publicRun calls the subclass's method and logs any exception under
 * SchedulerName instead of letting it escape.
 */
package com.sollaza.es.sheduler;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseScheduler {
    private static final Logger LOGGER = LoggerFactory.getLogger(BaseScheduler.class);
    protected String SchedulerName;
    public void publicRun(){
        try{
            method();
        }catch(Exception e){
            LOGGER.error("{} " , SchedulerName , e);
        }
    }
    public abstract void method();
}
