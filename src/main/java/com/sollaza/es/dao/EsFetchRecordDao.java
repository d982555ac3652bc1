/*
 * Declares fetch-record storage: single-row lookups by id or by day and page, a day/flow/status
 * filtered list, and count-returning writes.
 */
package com.sollaza.es.dao;

import com.sollaza.es.bean.EsFetchRecord;

import java.util.List;

public interface EsFetchRecordDao {

    public EsFetchRecord select(String id);

    public EsFetchRecord select(String fetchDay, int page);

    public List<EsFetchRecord> select(String fetchDay, int flow, int status);

    public int insert(EsFetchRecord es);

    public int update(EsFetchRecord es);

    public int delete(String id);
}
