-- Tables of the service, in MySQL-protocol DDL. Array columns (tools, samples, resources, sites,
-- rules) hold JSON text such as [1,2]; assets holds the JSON list of a release's assets.

CREATE TABLE IF NOT EXISTS public_project (
    id          BIGINT       NOT NULL PRIMARY KEY,
    name        VARCHAR(255),
    full_name   VARCHAR(512),
    url         VARCHAR(1024),
    `desc`      TEXT,
    user_id     BIGINT,
    user_login  VARCHAR(255),
    `release`   VARCHAR(1024),
    it          DATETIME,
    gt          DATETIME,
    tools       TEXT,
    samples     TEXT,
    resources   TEXT,
    sites       TEXT
);

CREATE TABLE IF NOT EXISTS important_project (
    id          BIGINT       NOT NULL PRIMARY KEY,
    name        VARCHAR(255),
    full_name   VARCHAR(512),
    url         VARCHAR(1024),
    `desc`      TEXT,
    user_id     BIGINT,
    user_login  VARCHAR(255),
    `release`   VARCHAR(1024),
    it          DATETIME,
    gt          DATETIME,
    tools       TEXT,
    samples     TEXT,
    resources   TEXT,
    sites       TEXT,
    rules       TEXT
);

CREATE TABLE IF NOT EXISTS important_project_release (
    id          BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    project_id  BIGINT,
    tag         VARCHAR(255),
    pt          DATETIME,
    assets      TEXT
);

CREATE TABLE IF NOT EXISTS important_project_crawl_info (
    project_id  BIGINT       NOT NULL PRIMARY KEY,
    name        VARCHAR(255),
    full_name   VARCHAR(512),
    url         VARCHAR(1024),
    task_time   DATETIME
);

CREATE TABLE IF NOT EXISTS project_rule (
    project_id       BIGINT  NOT NULL,
    rule_id          BIGINT  NOT NULL,
    rule_update_time DATETIME,
    PRIMARY KEY (project_id, rule_id)
);

CREATE TABLE IF NOT EXISTS mirror_site (
    id          BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    url         VARCHAR(1024),
    full_name   VARCHAR(512),
    user_login  VARCHAR(255),
    `type`      INT,
    ft          DATETIME,
    ss          INT,
    st          DATETIME
);

CREATE TABLE IF NOT EXISTS sample_url (
    id          BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    url         VARCHAR(1024),
    full_name   VARCHAR(512),
    user_login  VARCHAR(255),
    ft          DATETIME,
    ss          INT,
    st          DATETIME
);

CREATE TABLE IF NOT EXISTS resource_url (
    id          BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    protocol    VARCHAR(64),
    url         VARCHAR(1024),
    full_name   VARCHAR(512),
    user_id     BIGINT,
    user_login  VARCHAR(255),
    commit_id   VARCHAR(64),
    file_path   VARCHAR(1024),
    `type`      INT,
    ft          DATETIME,
    ss          INT,
    st          DATETIME,
    sr          TEXT,
    vr          INT
);

CREATE TABLE IF NOT EXISTS suspected_tool (
    id                BIGINT     NOT NULL AUTO_INCREMENT PRIMARY KEY,
    tool_name         VARCHAR(255),
    full_name         VARCHAR(512),
    url               VARCHAR(1024),
    version_number    VARCHAR(128),
    platform          INT,
    release_time      DATETIME,
    package_name      VARCHAR(255),
    tool_release_time DATETIME,
    finder_id         VARCHAR(64),
    download_url      VARCHAR(1024),
    remark            TEXT,
    user_id           BIGINT,
    user_login        VARCHAR(255),
    `release`         VARCHAR(255),
    ft                DATETIME,
    ss                INT,
    st                DATETIME,
    sr                TEXT,
    vr                INT
);

CREATE TABLE IF NOT EXISTS rule (
    id            BIGINT     NOT NULL AUTO_INCREMENT PRIMARY KEY,
    `condition`   TEXT,
    `interval`    BIGINT,
    `active`      BOOLEAN    NOT NULL DEFAULT FALSE,
    `delete`      BOOLEAN    NOT NULL DEFAULT FALSE,
    max_parallel  INT        NOT NULL DEFAULT 1,
    schedule_time DATETIME,
    create_time   DATETIME   DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS rule_executor (
    id          BIGINT       NOT NULL AUTO_INCREMENT PRIMARY KEY,
    rule_id     BIGINT,
    start_time  DATETIME,
    end_time    DATETIME,
    duration    BIGINT,
    process_num BIGINT,
    target_num  BIGINT,
    status      INT
);

CREATE TABLE IF NOT EXISTS rule_execute_record (
    id              BIGINT   NOT NULL AUTO_INCREMENT PRIMARY KEY,
    rule_id         BIGINT,
    executor_id     BIGINT,
    project_id_from BIGINT,
    project_id_to   BIGINT,
    start_time      DATETIME,
    end_time        DATETIME,
    duration        BIGINT,
    target_num      BIGINT,
    processe_num    BIGINT,
    status          INT
);
