/*
 * Runnable that passes the isScheduler flag given to its constructor on to pushInterfaces, inside
 * BaseThread's shared single-run guard.
 */
package com.sollaza.es.service.Thread;

import com.sollaza.es.service.PushInterfaces;

public class PushThread extends BaseThread{
	
	boolean isScheduler = true;
	
	PushInterfaces pi;
	
	public PushThread(PushInterfaces pi,boolean isScheduler){
		this.ThreadName="PushThread";
		this.pi = pi;
		this.isScheduler = isScheduler;
	}
	@Override
	public void method() {
		pi.pushInterfaces(isScheduler);
	}

	@Override
	public void run() {
		publicRun();
	}
}
