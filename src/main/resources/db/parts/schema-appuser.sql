-- App users area: SMS codes, daily sign-in, store topics (IM chat rooms) and the users' message inbox.

-- SMS verification codes (SysSmsDao). status: 0 not used, 1 used or voided.
CREATE TABLE IF NOT EXISTS sys_sms (
  id INT NOT NULL AUTO_INCREMENT,
  biz VARCHAR(32),
  target VARCHAR(20),
  code VARCHAR(10),
  status INT NOT NULL DEFAULT 0,
  end_date DATETIME,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_sys_sms_target (target, biz)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Daily sign-in of app users (SignDao), one row per user, and one record per sign-in.
CREATE TABLE IF NOT EXISTS sign (
  id BIGINT NOT NULL AUTO_INCREMENT,
  user_id INT NOT NULL,
  lately_date DATETIME,
  continuity_sign_day INT NOT NULL DEFAULT 0,
  sign_day_sum INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  UNIQUE KEY uk_sign_user (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sign_record (
  id BIGINT NOT NULL AUTO_INCREMENT,
  sign_id INT NOT NULL,
  sign_date DATETIME,
  PRIMARY KEY (id),
  KEY idx_sign_record_sign (sign_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Store topics (TopicDao); the id is the IM chat room id, so it is not generated here. status 0 = normal.
CREATE TABLE IF NOT EXISTS store_topic (
  id BIGINT NOT NULL,
  name VARCHAR(100),
  `desc` VARCHAR(500),
  status INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Pushed messages, the users' inbox (MessageDao). msg_way: 0 one, 1 group, 2 all; alias: comma list of user ids.
CREATE TABLE IF NOT EXISTS message (
  id BIGINT NOT NULL AUTO_INCREMENT,
  title VARCHAR(200),
  content VARCHAR(2000),
  msg_type INT,
  msg_way INT,
  alias TEXT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
