/*
 * Declares request storage: lookups by id, by system, path and type, or by day and system, plus
 * count-returning writes.
 */
package com.sollaza.es.dao;

import com.sollaza.es.bean.EsRequest;

import java.util.List;

public interface EsRequestDao {

    public EsRequest select(String id);

    public EsRequest select(String sysId, String path, String type);

    public List<EsRequest> selectByExplainDay(String fetchDay, String sysId);

    public int insert(EsRequest es);

    public int refresh(EsRequest es);

    public int delete(String id);
}
