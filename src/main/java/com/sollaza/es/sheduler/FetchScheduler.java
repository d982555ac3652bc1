/*
 * Fires at minute 0 of hours 2, 3 and 4 each day (cron fields start with seconds) and starts a new
 * thread running FetchThread, so the scheduler thread returns at once and publicRun never sees
 * errors raised inside that thread.
 */
package com.sollaza.es.sheduler;

import com.sollaza.es.service.FetchInterfaces;
import com.sollaza.es.service.Thread.FetchThread;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@EnableScheduling
@Component
public class FetchScheduler extends BaseScheduler{
    @Autowired
    FetchInterfaces fif;
    public FetchScheduler(){
        SchedulerName = "FetchScheduler";
    }

    @Scheduled(cron = "0 0 2,3,4 ? * *")
    public void run() {
        this.publicRun();
    }
    @Override
    public void method(){
        Thread run  = new Thread(new FetchThread(fif));
        run.start();
    }
}
