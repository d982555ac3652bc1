package com.sollaza.es.service;

/**
 * Contract for pushing interfaces; the flag says whether a scheduler triggered it.
 */
public interface PushInterfaces {
	/**
	 * push
	 */
	public void pushInterfaces(boolean isScheduler);

	/**
	 * is Push ing
	 *
	 * @return
	 */
	public boolean isPushIng();
}
