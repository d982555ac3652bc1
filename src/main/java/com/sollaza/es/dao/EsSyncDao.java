/*
 * Declares per-day lookup plus insert and update of sync records.
 */
package com.sollaza.es.dao;

import com.sollaza.es.bean.EsSync;

public interface EsSyncDao {

    public EsSync select(String day);

    public int insert(EsSync es);

    public int update(EsSync es);

}
