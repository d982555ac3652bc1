CREATE TABLE IF NOT EXISTS es_fetch_record (
    id varchar(64) NOT NULL PRIMARY KEY,
    fetch_day varchar(16),
    page int,
    `limit` int,
    day int,
    total int,
    flow int,
    status int,
    persistence varchar(255),
    logical_del int NOT NULL DEFAULT 0,
    create_time datetime,
    update_time datetime
);

CREATE TABLE IF NOT EXISTS es_request (
    id varchar(64) NOT NULL PRIMARY KEY,
    sys_id varchar(64),
    request_url varchar(1024),
    type varchar(16),
    path varchar(1024),
    content_type varchar(255),
    restful_params text,
    body text,
    router_params text,
    param_names text,
    `timestamp` bigint,
    explain_day varchar(16),
    is_change int,
    logical_del int NOT NULL DEFAULT 0,
    create_time datetime,
    update_time datetime
);

CREATE TABLE IF NOT EXISTS es_sync (
    id varchar(64) NOT NULL PRIMARY KEY,
    `day` varchar(16),
    is_sync int,
    `count` int,
    result varchar(260),
    logical_del int NOT NULL DEFAULT 0,
    create_time datetime,
    update_time datetime
);

CREATE TABLE IF NOT EXISTS es_system (
    id varchar(64) NOT NULL PRIMARY KEY,
    sys varchar(255),
    sys_alias varchar(255),
    logical_del int NOT NULL DEFAULT 0,
    create_time datetime,
    update_time datetime
);

CREATE TABLE IF NOT EXISTS es_origin_request (
    fetch_record_id varchar(64),
    sys varchar(255),
    extra_info text,
    `time` varchar(32),
    logical_del int NOT NULL DEFAULT 0,
    create_time datetime,
    update_time datetime
);
