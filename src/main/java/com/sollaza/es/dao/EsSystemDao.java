/*
 * Declares system storage: lookups by id or system name, a full listing, and count-returning
 * insert, update and delete.
 */
package com.sollaza.es.dao;

import com.sollaza.es.bean.EsSystem;

import java.util.List;

public interface EsSystemDao {

    public EsSystem select(String id);

    public List<EsSystem> selectAll();

    public EsSystem selectBySys(String sys);

    public int insert(EsSystem es);

    public int update(EsSystem es);

    public int delete(String id);
}
