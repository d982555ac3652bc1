/*
 * Fires every minute from 10:00 through 10:20 each day, 21 runs in all, and each run starts a new
 * thread running PushThread with pi and true. publicRun catches only failures in starting that
 * thread, not errors inside it.
 */
package com.sollaza.es.sheduler;

import com.sollaza.es.service.PushInterfaces;
import com.sollaza.es.service.Thread.PushThread;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@EnableScheduling
@Component
public class PushScheduler extends BaseScheduler{
    public PushScheduler(){
        SchedulerName = "PushScheduler";
    }
    private static final Logger LOGGER = LoggerFactory.getLogger(PushScheduler.class);
    @Autowired
    PushInterfaces pi;
    @Scheduled(cron = "0 0-20 10 ? * *")
    public void run() {
        this.publicRun();
    }
    @Override
    public void method(){
        Thread run  = new Thread(new PushThread(pi,true));
        run.start();
    }
}
