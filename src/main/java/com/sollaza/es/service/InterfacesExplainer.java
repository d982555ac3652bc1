package com.sollaza.es.service;

/**
 * Contract for turning fetched records into stored request definitions, with a busy flag.
 */
public interface InterfacesExplainer {

    /**
     * doExplain
     */
    public void explain();
    /**
     * is explain ing
     * @return
     */
    public	boolean isExplainIng();
}
