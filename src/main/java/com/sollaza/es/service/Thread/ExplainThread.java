/*
 * Runnable that sends the explainer's explain call through the single-run guard it inherits from
 * BaseThread.
 */
package com.sollaza.es.service.Thread;

import com.sollaza.es.service.InterfacesExplainer;

public class ExplainThread extends BaseThread {

	InterfacesExplainer ife;

	public ExplainThread(InterfacesExplainer ife) {
		this.ThreadName = "ExplainThread";
		this.ife = ife;
	}
	@Override
	public void method() {
		ife.explain();
	}

	@Override
	public void run() {
		publicRun();
	}
}
