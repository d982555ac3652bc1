/*
 * Reads and writes es_sync rows keyed by day through JdbcTemplate. Select finds a day's record,
 * insert adds one with a random id, and update rewrites it by id.
 */
package com.sollaza.es.dao.impl;

import com.sollaza.es.bean.EsSync;
import com.sollaza.es.dao.EsSyncDao;

import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

@Repository
public class EsSyncDaoImpl implements EsSyncDao {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public EsSync select(String day) {
        // With several rows for a day only the first is returned; none gives null.
        String sql = "select * from es_sync where day=?";
        RowMapper<EsSync> rowMapper = new BeanPropertyRowMapper(EsSync.class);
        List<EsSync> le = jdbcTemplate.query(sql, rowMapper, new Object[]{day});
        if (le.size() > 0) {
            return le.get(0);
        }
        return null;
    }

    @Override
    public int insert(EsSync es) {
        // The bean's id is ignored for a random UUID; day and count are backquoted as SQL
        // keywords.
        return jdbcTemplate.update("insert into es_sync (id,`day`,is_sync,`count`,result,create_time,update_time) " +
                        "value (?,?,?,?,?,now(),now())",
                new Object[]{UUID.randomUUID().toString(), es.getDay(), es.getIsSync(), es.getCount(), es.getResult()});
    }

    @Override
    public int update(EsSync es) {
        // Matches by id, so the day itself can be changed; 0 is returned for an unknown id.
        return jdbcTemplate.update("update es_sync set `day`=?,is_sync=?,`count`=?,result=?,update_time=now() where id = ?",
                new Object[]{es.getDay(), es.getIsSync(), es.getCount(), es.getResult(), es.getId()});
    }
}
