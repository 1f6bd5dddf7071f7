-- Approval workflow (modules/approve): categories, dictionary, per-department configs, approvers, approvals, records.

CREATE TABLE IF NOT EXISTS data_approve_config (
  id BIGINT NOT NULL AUTO_INCREMENT,
  config_name VARCHAR(100) NULL,
  config_code VARCHAR(100) NULL,
  type INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS data_dictionary_approve (
  id BIGINT NOT NULL AUTO_INCREMENT,
  status INT NULL,
  type_code VARCHAR(100) NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS approve_config (
  id BIGINT NOT NULL AUTO_INCREMENT,
  data_approve_config_id BIGINT NULL,
  roles VARCHAR(255) NULL,
  duration INT NULL,
  dept_id BIGINT NULL,
  level INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY idx_approve_config_dept (dept_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS approve_config_user (
  id BIGINT NOT NULL AUTO_INCREMENT,
  approve_config_id BIGINT NULL,
  `user` BIGINT NULL,
  level INT NOT NULL DEFAULT 1,
  PRIMARY KEY (id),
  KEY idx_approve_config_user_config (approve_config_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS approve (
  id BIGINT NOT NULL AUTO_INCREMENT,
  approve_config_id BIGINT NULL,
  user_id BIGINT NULL,
  status INT NOT NULL DEFAULT 0,
  is_end INT NOT NULL DEFAULT 0,
  create_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME NULL DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS approve_record (
  id BIGINT NOT NULL AUTO_INCREMENT,
  approve_id BIGINT NULL,
  user_id BIGINT NULL,
  record VARCHAR(500) NULL,
  status INT NULL,
  create_time DATETIME(3) NULL DEFAULT CURRENT_TIMESTAMP(3),
  PRIMARY KEY (id),
  KEY idx_approve_record_approve (approve_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
