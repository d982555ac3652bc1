/*
 * Runnable that sends the fetcher's fetchInterfaces call through the single-run guard it inherits
 * from BaseThread.
 */
package com.sollaza.es.service.Thread;

import com.sollaza.es.service.FetchInterfaces;

public class FetchThread extends BaseThread{
	
	FetchInterfaces fif;
	
	public FetchThread(FetchInterfaces fif){
		this.ThreadName="FetchThread";
		this.fif = fif;
	}
	@Override
	public void method() {
		fif.fetchInterfaces();
	}

	@Override
	public void run() {
		publicRun();
	}
}
