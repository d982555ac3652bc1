/*
 * Fires at minute 0 of hours 7, 8 and 9 each day (cron fields start with seconds) and starts a new
 * thread running ExplainThread, so the scheduler thread returns at once and publicRun never sees
 * errors raised inside that thread.
 */
package com.sollaza.es.sheduler;

import com.sollaza.es.service.InterfacesExplainer;
import com.sollaza.es.service.Thread.ExplainThread;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.EnableScheduling;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@EnableScheduling
@Component
public class ExplainScheduler extends BaseScheduler{
    @Autowired
    InterfacesExplainer Ife;
    public ExplainScheduler(){
        SchedulerName = "ExplainScheduler";
    }
    @Scheduled(cron = "0 0 7,8,9 ? * *")
    public void run() {
        this.publicRun();
    }
    @Override
    public void method(){
        Thread run  = new Thread(new ExplainThread(Ife));
        run.start();
    }
}
