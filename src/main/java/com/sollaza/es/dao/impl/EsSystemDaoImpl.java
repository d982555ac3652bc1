/*
 * Reads and writes es_system rows through JdbcTemplate, filling EsSystem beans from columns by
 * name. Lookups by id or sys return the first match or null and include logically deleted rows,
 * while selectAll lists only rows with logical_del 0. Delete only sets that flag.
 */
package com.sollaza.es.dao.impl;

import com.sollaza.es.bean.EsSystem;
import com.sollaza.es.dao.EsSystemDao;

import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class EsSystemDaoImpl implements EsSystemDao {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public EsSystem select(String id) {
        String sql = "select * from es_system where id=?";
        RowMapper<EsSystem> rowMapper = new BeanPropertyRowMapper(EsSystem.class);
        List<EsSystem> le = jdbcTemplate.query(sql, rowMapper, new Object[]{id});
        if (le.size() > 0) {
            return le.get(0);
        }
        return null;
    }

    @Override
    public EsSystem selectBySys(String sys) {
        // Rows with logical_del set are still returned here; if several share a sys, the first
        // wins.
        String sql = "select * from es_system where sys=?";
        RowMapper<EsSystem> rowMapper = new BeanPropertyRowMapper(EsSystem.class);
        List<EsSystem> le = jdbcTemplate.query(sql, rowMapper, new Object[]{sys});
        if (le.size() > 0) {
            return le.get(0);
        }
        return null;
    }

    @Override
    public List<EsSystem> selectAll() {
        // Only rows not marked deleted are listed; an empty list results when none remain.
        String sql = "select * from es_system where logical_del=0";
        RowMapper<EsSystem> rowMapper = new BeanPropertyRowMapper(EsSystem.class);
        List<EsSystem> le = jdbcTemplate.query(sql, rowMapper);
        return le;
    }

    @Override
    public int insert(EsSystem es) {
        // A random UUID replaces any id on the bean, and the new id is not returned.
        return jdbcTemplate.update("insert into es_system (id,sys,sys_alias,create_time,update_time) " +
                        "value (?,?,?,now(),now())",
                new Object[]{UUID.randomUUID().toString(), es.getSys(), es.getSysAlias()});
    }

    @Override
    public int update(EsSystem es) {
        return jdbcTemplate.update("update es_system set sys=?,sys_alias=?,update_time=now() where id = ?",
                new Object[]{es.getSys(), es.getSysAlias(), es.getId()});
    }

    @Override
    public int delete(String id) {
        // Marks the row with logical_del=1, which hides it from selectAll only.
        return jdbcTemplate.update("update es_system set logical_del=1,update_time=now() where id = ?", new Object[]{id});
    }
}
