/*
 * Helpers shared by the fetch and explain services. They cut URLs into a domain, a path and a
 * method-domain-path key, merge parameter maps, and build yyyy-MM-dd dates relative to today.
 * Stored pages live under the relative folder es/ plus a date folder.
 */
package com.sollaza.es.service.impl;

import java.io.File;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

abstract public class BaseImpl {
    final static String PersistenceLocation = "es" + File.separator;

    /**
     * m1 m2 Merge
     * 
     * @param m1
     * @param m2
     * @return
     */
    protected Map<String, Object> mergetMap(Map<String, Object> m1, Map<String, Object> m2) {
        // m1 is copied first and m2 second, so on a shared key m2's value wins; neither input is
        // changed.
        Map<String, Object> m = new HashMap<String, Object>();
        m.putAll(m1);
        m.putAll(m2);
        return m;
    }

    protected List<String> getMapKey(Map<String, Object> m1) {
        final List<String> ml = new ArrayList<>();
        m1.forEach((k1, v1) -> {
            ml.add(k1);
        });
        return ml;
    }

    public String getDomain(String url) {
        String domain = url.substring(url.indexOf("://") + 3, slashOrEnd(url, 9));
        return domain;
    }

    public boolean isXyqbDomain(String domain) {
        return domain.contains("xyqb.com");
    }

    protected String getPath(String path) {
        return path.substring(slashOrEnd(path, 9), path.length());
    }

    /**
     * The first '/' from fromIndex on, or the end of s when a URL has no path after its host.
     */
    private int slashOrEnd(String s, int fromIndex) {
        int slash = s.indexOf("/", fromIndex);
        return slash < 0 ? s.length() : slash;
    }

    protected String getRequestKey(String mehtod, String sys, String uri) {
        String key;
        if (uri.startsWith("https"))
            key = uri.substring(slashOrEnd(uri, 8));
        else
            key = uri.substring(slashOrEnd(uri, 7));

        // A path starting with two slashes keeps only one, so //v1/u and /v1/u give the same key.
        key = mehtod + "-" + sys + "-" + (key.startsWith("//") ? key.substring(1) : key);
        return key;
    }

    protected String getDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    protected String getDate(int add) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        date.add(Calendar.DATE, add);
        return sdf.format(date.getTime());
    }

    protected String[] getLast7Dates() {
        String dates[] = new String[7];
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        // Index 0 is yesterday and index 6 is seven days ago; today is left out.
        for (int i = 0; i < 7; i++) {
            date.add(Calendar.DATE, -1);
            Date endDate = date.getTime();
            dates[i] = sdf.format(endDate);
        }
        return dates;
    }

    protected String urlDecode(String url) {
        // Only text holding a percent sign is decoded as UTF-8; if decoding throws, the input
        // comes back as it was given.
        if (url.contains("%")) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (Exception e) {
                return url;
            } finally {
                url.trim();
            }
        }
        return url;
    }


}
