/*
 * Reads and writes es_fetch_record rows through JdbcTemplate, filling EsFetchRecord beans from
 * columns by name. Single-row lookups return the first match or null, and the day/flow/status
 * lookup returns all matches. Writes return affected row counts, with timestamps set by the
 * database's now().
 */
package com.sollaza.es.dao.impl;

import com.sollaza.es.bean.EsFetchRecord;
import com.sollaza.es.dao.EsFetchRecordDao;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class EsFetchRecordDaoImpl implements EsFetchRecordDao {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public EsFetchRecord select(String id) {
        String sql = "select * from es_fetch_record where id=?";
        // BeanPropertyRowMapper matches underscore columns to camel-case properties, so fetch_day
        // fills fetchDay.
        RowMapper<EsFetchRecord> rowMapper = new BeanPropertyRowMapper(EsFetchRecord.class);
        List<EsFetchRecord> le = jdbcTemplate.query(sql, rowMapper, new Object[]{id});
        if (le.size() > 0) {
            return le.get(0);
        }
        return null;
    }

    @Override
    public EsFetchRecord select(String fetchDay, int page) {
        String sql = "select * from es_fetch_record where fetch_day=? and page=?";
        RowMapper<EsFetchRecord> rowMapper = new BeanPropertyRowMapper(EsFetchRecord.class);
        List<EsFetchRecord> le = jdbcTemplate.query(sql, rowMapper, new Object[]{fetchDay, page});
        // If several rows share the day and page, only the first in result order is returned; none
        // gives null.
        if (le.size() > 0) {
            return le.get(0);
        }
        return null;
    }

    @Override
    public List<EsFetchRecord> select(String fetchDay, int flow, int status) {
        // JdbcTemplate returns an empty list, not null, when nothing matches.
        String sql = "select * from es_fetch_record where fetch_day=? and flow=? and status =?";
        RowMapper<EsFetchRecord> rowMapper = new BeanPropertyRowMapper(EsFetchRecord.class);
        List<EsFetchRecord> le = jdbcTemplate.query(sql, rowMapper, new Object[]{fetchDay, flow, status});
        return le;
    }

    @Override
    public int insert(EsFetchRecord ef) {
        // The caller must set the id, since it is written as given; limit is backquoted because it
        // is a reserved SQL word.
        return jdbcTemplate.update("insert into es_fetch_record (id,fetch_day,page,`limit`,day,total,flow,status,persistence,create_time,update_time) " +
                        "value (?,?,?,?,?,?,?,?,?,now(),now())",
                new Object[]{ef.getId(), ef.getFetchDay(), ef.getPage(), ef.getLimit(), ef.getDay(), ef.getTotal(), ef.getFlow(), ef.getStatus(), ef.getPersistence()});
    }

    @Override
    public int update(EsFetchRecord ef) {
        // Overwrites every column except id and create_time, so a bean field left null is written
        // as null; an unknown id returns 0.
        return jdbcTemplate.update("update es_fetch_record set fetch_day=?,page=?,`limit`=?,day=?,total=?,flow=?,status=?,persistence=?,update_time=now() where id = ?",
                new Object[]{ef.getFetchDay(), ef.getPage(), ef.getLimit(), ef.getDay(), ef.getTotal(), ef.getFlow(), ef.getStatus(), ef.getPersistence(), ef.getId()});
    }

    @Override
    public int delete(String id) {
        // Removes the row outright, unlike the logical deletes in the request and system stores.
        return jdbcTemplate.update("delete from es_fetch_record where id = ?", new Object[]{id});
    }

}
