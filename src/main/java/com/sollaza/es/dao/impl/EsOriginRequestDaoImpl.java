/*
 * Writes a list of origin requests into es_origin_request as one JDBC batch through
 * JdbcTemplate.batchUpdate, binding each element's four fields as strings.
 */
package com.sollaza.es.dao.impl;

import com.sollaza.es.bean.EsOriginRequest;
import com.sollaza.es.dao.EsOriginRequestDao;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.BatchPreparedStatementSetter;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class EsOriginRequestDaoImpl implements EsOriginRequestDao {

    @Autowired
    private JdbcTemplate jdbcTemplate;

    @Override
    public EsOriginRequest select(String requestUrl, String type) {
        return null;
    }

    @Override
    public int insert(final List<EsOriginRequest> erl) {
        // No id column is written here; time is backquoted since TIME is also an SQL type name.
        String sql = "insert into es_origin_request (fetch_record_id,sys,extra_info,`time`) value (?,?,?,?)";
        jdbcTemplate.batchUpdate(sql, new BatchPreparedStatementSetter() {
            // Called once for each index i from 0 to getBatchSize() minus 1, so element i of the
            // list fills statement i.
            public void setValues(PreparedStatement ps, int i)
                    throws SQLException {
                String fetch_record = erl.get(i).getFetchRecordId();
                String sys = erl.get(i).getSys();
                String extra_info = erl.get(i).getExtraInfo();
                String time = erl.get(i).getTime();
                ps.setString(1, fetch_record);
                ps.setString(2, sys);
                ps.setString(3, extra_info);
                ps.setString(4, time);
            }

            // Equal to the list size, so every element goes into the one batch.
            public int getBatchSize() {
                return erl.size();
            }
        });
        // Returns the number of elements sent, not the update counts that batchUpdate reports.
        return erl.size();
    }
}
