-- The database of the program, created at its first start. Times are stored as text in the form of
-- java.sql.Timestamp.toString(), so that they compare as text.

CREATE TABLE website (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    name VARCHAR(256) NOT NULL UNIQUE,
    value TEXT,
    remark TEXT,
    version BIGINT NOT NULL DEFAULT 0,
    createdAt TIMESTAMP,
    updatedAt TIMESTAMP
);

CREATE TABLE user (
    userId INTEGER PRIMARY KEY AUTOINCREMENT,
    userName VARCHAR(128) NOT NULL UNIQUE,
    password VARCHAR(256),
    preferences TEXT,
    role VARCHAR(32),
    enabled BOOLEAN NOT NULL DEFAULT 1,
    authVersion BIGINT NOT NULL DEFAULT 0,
    version BIGINT NOT NULL DEFAULT 0,
    createdAt TIMESTAMP,
    updatedAt TIMESTAMP
);

CREATE TABLE user_passkey (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    userId INTEGER NOT NULL,
    credentialId VARCHAR(512) NOT NULL UNIQUE,
    publicKey TEXT NOT NULL,
    signCount BIGINT NOT NULL DEFAULT 0,
    version BIGINT NOT NULL DEFAULT 0,
    createdAt TIMESTAMP,
    updatedAt TIMESTAMP
);

CREATE TABLE user_passkey_challenge (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    challenge VARCHAR(64) NOT NULL UNIQUE,
    expiresAt TIMESTAMP NOT NULL,
    version BIGINT NOT NULL DEFAULT 0,
    createdAt TIMESTAMP,
    updatedAt TIMESTAMP
);

CREATE TABLE log (
    logId INTEGER PRIMARY KEY AUTOINCREMENT,
    userId INTEGER,
    typeId INTEGER,
    title VARCHAR(256),
    alias VARCHAR(256),
    keywords VARCHAR(256),
    digest TEXT,
    content TEXT,
    markdown TEXT,
    thumbnail VARCHAR(1024),
    editorType VARCHAR(32),
    rubbish BOOLEAN NOT NULL DEFAULT 0,
    privacy BOOLEAN NOT NULL DEFAULT 0,
    canComment BOOLEAN NOT NULL DEFAULT 1,
    recommended BOOLEAN NOT NULL DEFAULT 0,
    pinnedSort INTEGER,
    version BIGINT NOT NULL DEFAULT 0,
    createdAt TIMESTAMP,
    updatedAt TIMESTAMP
);

CREATE TABLE log_version (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    logId INTEGER,
    logVersion BIGINT,
    userId INTEGER,
    patch_json TEXT,
    version BIGINT NOT NULL DEFAULT 0,
    createdAt TIMESTAMP,
    updatedAt TIMESTAMP
);

CREATE INDEX log_version_log ON log_version (logId);

CREATE TABLE comment (
    commentId INTEGER PRIMARY KEY AUTOINCREMENT,
    logId INTEGER,
    userName VARCHAR(128),
    email VARCHAR(256),
    content TEXT,
    hide BOOLEAN NOT NULL DEFAULT 0,
    version BIGINT NOT NULL DEFAULT 0,
    createdAt TIMESTAMP,
    updatedAt TIMESTAMP
);

CREATE TABLE tag (
    tagId INTEGER PRIMARY KEY AUTOINCREMENT,
    text VARCHAR(128) NOT NULL UNIQUE,
    version BIGINT NOT NULL DEFAULT 0,
    createdAt TIMESTAMP,
    updatedAt TIMESTAMP
);

CREATE TABLE type (
    typeId INTEGER PRIMARY KEY AUTOINCREMENT,
    typeName VARCHAR(128),
    alias VARCHAR(128),
    sort INTEGER NOT NULL DEFAULT 0,
    version BIGINT NOT NULL DEFAULT 0,
    createdAt TIMESTAMP,
    updatedAt TIMESTAMP
);

CREATE TABLE link (
    linkId INTEGER PRIMARY KEY AUTOINCREMENT,
    linkName VARCHAR(128),
    url VARCHAR(1024),
    alt VARCHAR(256),
    sort INTEGER NOT NULL DEFAULT 0,
    version BIGINT NOT NULL DEFAULT 0,
    createdAt TIMESTAMP,
    updatedAt TIMESTAMP
);

CREATE TABLE lognav (
    navId INTEGER PRIMARY KEY AUTOINCREMENT,
    navName VARCHAR(128),
    url VARCHAR(1024),
    icon VARCHAR(128),
    sort INTEGER NOT NULL DEFAULT 0,
    version BIGINT NOT NULL DEFAULT 0,
    createdAt TIMESTAMP,
    updatedAt TIMESTAMP
);

CREATE TABLE assistant_task (
    id VARCHAR(47) PRIMARY KEY,
    version BIGINT NOT NULL DEFAULT 0,
    createdAt TIMESTAMP,
    updatedAt TIMESTAMP,
    ownerId INTEGER NOT NULL,
    name VARCHAR(160),
    nameKey VARCHAR(128),
    type VARCHAR(128),
    enabled BOOLEAN NOT NULL DEFAULT 1,
    revision BIGINT NOT NULL DEFAULT 0,
    updatedBy INTEGER,
    schedule TEXT,
    parameters TEXT,
    executionActions TEXT,
    nextRunAt TIMESTAMP,
    lastRunAt TIMESTAMP,
    lastStatus VARCHAR(32),
    activeRunId VARCHAR(68),
    activeRun TEXT,
    leaseUntil TIMESTAMP,
    dueAt TIMESTAMP
);
CREATE INDEX assistant_task_owner ON assistant_task (ownerId);
CREATE INDEX assistant_task_due ON assistant_task (dueAt);
CREATE INDEX assistant_task_active_run ON assistant_task (activeRunId);

CREATE TABLE assistant_task_run (
    id VARCHAR(68) PRIMARY KEY,
    version BIGINT NOT NULL DEFAULT 0,
    createdAt TIMESTAMP,
    updatedAt TIMESTAMP,
    taskId VARCHAR(47),
    ownerId INTEGER,
    taskName VARCHAR(160),
    taskNameKey VARCHAR(128),
    taskType VARCHAR(128),
    taskRevision BIGINT,
    scheduledAt TIMESTAMP,
    startedAt TIMESTAMP,
    finishedAt TIMESTAMP,
    `trigger` VARCHAR(32),
    triggeredBy INTEGER,
    executionUserId INTEGER,
    status VARCHAR(32),
    errorCode VARCHAR(128),
    notifyOwner BOOLEAN NOT NULL DEFAULT 0,
    summary TEXT,
    planSnapshot TEXT,
    result TEXT
);
CREATE INDEX assistant_task_run_task ON assistant_task_run (ownerId, taskId, startedAt);
CREATE INDEX assistant_task_run_finished ON assistant_task_run (finishedAt);

CREATE TABLE assistant_notice_read (
    id VARCHAR(80) PRIMARY KEY,
    version BIGINT NOT NULL DEFAULT 0,
    createdAt TIMESTAMP,
    updatedAt TIMESTAMP,
    runId VARCHAR(68),
    userId INTEGER,
    readAt TIMESTAMP
);
CREATE INDEX assistant_notice_read_user ON assistant_notice_read (userId, runId);
CREATE INDEX assistant_notice_read_run ON assistant_notice_read (runId);

CREATE TABLE access_token (
    id INTEGER PRIMARY KEY AUTOINCREMENT,
    userId INTEGER NOT NULL,
    authVersion BIGINT NOT NULL,
    name VARCHAR(256),
    scopes VARCHAR(256),
    tokenHash VARCHAR(64) NOT NULL UNIQUE,
    expiresAt TIMESTAMP NOT NULL,
    version BIGINT NOT NULL DEFAULT 0,
    createdAt TIMESTAMP,
    updatedAt TIMESTAMP
);

INSERT INTO website (name, value) VALUES ('sql_version', '1');
