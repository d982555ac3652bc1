package com.sollaza.es.service;

/**
 * Contract for pulling raw interface records; isFetchIng reports an active run.
 */
public interface FetchInterfaces {
    /**
     * fetch
     */
    public	void fetchInterfaces();
    /**
     * is fetch ing
     * @return
     */
    public boolean isFetchIng();
}
