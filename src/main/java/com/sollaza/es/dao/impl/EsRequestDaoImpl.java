/*
 * Reads and writes es_request rows through JdbcTemplate, filling EsRequest beans from columns by
 * name. Lookups return the first match or null, or all rows for a day and system. Insert stores a
 * fresh random id, refresh writes only when the explain day changes, and delete only flags the
 * row.
 */
package com.sollaza.es.dao.impl;

import com.sollaza.es.bean.EsRequest;
import com.sollaza.es.dao.EsRequestDao;

import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class EsRequestDaoImpl implements EsRequestDao {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public EsRequest select(String id) {
        String sql = "select * from es_request where id=?";
        RowMapper<EsRequest> rowMapper = new BeanPropertyRowMapper(EsRequest.class);
        List<EsRequest> le = jdbcTemplate.query(sql, rowMapper, new Object[]{id});
        if (le.size() > 0) {
            return le.get(0);
        }
        return null;
    }

    @Override
    public EsRequest select(String sysId, String path, String type) {
        // Several rows with the same system, path and type give the first; none gives null.
        String sql = "select * from es_request where sys_id=? and path=? and type=?";
        RowMapper<EsRequest> rowMapper = new BeanPropertyRowMapper(EsRequest.class);
        List<EsRequest> le = jdbcTemplate.query(sql, rowMapper, new Object[]{sysId, path, type});
        if (le.size() > 0) {
            return le.get(0);
        }
        return null;
    }

    @Override
    public List<EsRequest> selectByExplainDay(String fatchDay, String sysId) {
        // The first argument is matched against explain_day; an empty list comes back when nothing
        // matches.
        String sql = "select * from es_request where explain_day=? and sys_id=?";
        RowMapper<EsRequest> rowMapper = new BeanPropertyRowMapper(EsRequest.class);
        List<EsRequest> le = jdbcTemplate.query(sql, rowMapper, new Object[]{fatchDay, sysId});
        return le;
    }

    @Override
    public int insert(EsRequest es) {
        // The bean's id is ignored for a random UUID that is not handed back; the system, path and
        // type lookup can find the row again.
        return jdbcTemplate.update("insert into es_request (id,sys_id, request_url, type,path,content_type,restful_params,body,router_params,param_names,`timestamp`,explain_day,is_change,create_time,update_time) " +
                        "value (?,?,?,?,?,?,?,?,?,?,?,?,?,now(),now())",
                new Object[]{UUID.randomUUID().toString(), es.getSysId(), es.getRequestUrl(), es.getType(), es.getPath(), es.getContentType(), es.getRestfulParams(), es.getBody(), es.getRouterParams(), es.getParamNames(), es.getTimestamp(), es.getExplainDay(), es.getIsChange()});
    }

    @Override
    public int refresh(EsRequest es) {
        // The explain_day != ? guard skips rows already refreshed for that day: a row on day A
        // with a bean on day A gives 0, while a bean on day B updates it and gives 1. System,
        // path, type and URL are left unchanged.
        return jdbcTemplate.update("update es_request set content_type=?,restful_params=?,body=?,router_params=?,param_names=?,`timestamp`=?,explain_day=?,is_change=?,update_time=now() where id = ? and explain_day != ? ",
                new Object[]{es.getContentType(), es.getRestfulParams(), es.getBody(), es.getRouterParams(), es.getParamNames(), es.getTimestamp(), es.getExplainDay(), es.getIsChange(), es.getId(), es.getExplainDay()});
    }

    @Override
    public int delete(String id) {
        // Sets logical_del instead of removing the row; the selects here do not filter on it.
        return jdbcTemplate.update("update es_request set logical_del=1,update_time=now() where id = ?", new Object[]{id});
    }
}
