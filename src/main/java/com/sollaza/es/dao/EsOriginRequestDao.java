/*
 * Declares an origin-request lookup by URL and type and a bulk insert of a list.
 */
package com.sollaza.es.dao;

import com.sollaza.es.bean.EsOriginRequest;

import java.util.List;

public interface EsOriginRequestDao {

    public EsOriginRequest select(String requestUrl, String type);

    public int insert(List<EsOriginRequest> eol);

}
