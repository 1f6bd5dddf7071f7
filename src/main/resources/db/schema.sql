-- Core tables: system users, roles, menus, departments, settings, tokens; app users and their tokens.

CREATE TABLE IF NOT EXISTS sys_user (
  user_id BIGINT NOT NULL AUTO_INCREMENT,
  username VARCHAR(50) NOT NULL,
  password VARCHAR(100),
  salt VARCHAR(20),
  status TINYINT,
  dept_id BIGINT,
  create_time DATETIME,
  PRIMARY KEY (user_id),
  UNIQUE KEY uk_sys_user_username (username)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_token (
  user_id BIGINT NOT NULL,
  token VARCHAR(100) NOT NULL,
  expire_time DATETIME,
  update_time DATETIME,
  PRIMARY KEY (user_id),
  UNIQUE KEY uk_sys_user_token_token (token)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_role (
  role_id BIGINT NOT NULL AUTO_INCREMENT,
  role_name VARCHAR(100),
  remark VARCHAR(100),
  dept_id BIGINT,
  create_time DATETIME,
  PRIMARY KEY (role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_user_role (
  id BIGINT NOT NULL AUTO_INCREMENT,
  user_id BIGINT,
  role_id BIGINT,
  PRIMARY KEY (id),
  KEY idx_sys_user_role_user (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_menu (
  menu_id BIGINT NOT NULL AUTO_INCREMENT,
  parent_id BIGINT,
  name VARCHAR(100),
  url VARCHAR(200),
  perms VARCHAR(500),
  type INT,
  icon VARCHAR(50),
  order_num INT,
  PRIMARY KEY (menu_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_role_menu (
  id BIGINT NOT NULL AUTO_INCREMENT,
  role_id BIGINT,
  menu_id BIGINT,
  PRIMARY KEY (id),
  KEY idx_sys_role_menu_role (role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_dept (
  dept_id BIGINT NOT NULL AUTO_INCREMENT,
  parent_id BIGINT NOT NULL DEFAULT 0,
  name VARCHAR(50),
  order_num INT,
  PRIMARY KEY (dept_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_role_dept (
  id BIGINT NOT NULL AUTO_INCREMENT,
  role_id BIGINT,
  dept_id BIGINT,
  PRIMARY KEY (id),
  KEY idx_sys_role_dept_role (role_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_config (
  id BIGINT NOT NULL AUTO_INCREMENT,
  param_key VARCHAR(50) NOT NULL,
  param_value TEXT,
  remark VARCHAR(500),
  PRIMARY KEY (id),
  UNIQUE KEY uk_sys_config_key (param_key)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_log (
  id BIGINT NOT NULL AUTO_INCREMENT,
  username VARCHAR(50),
  operation VARCHAR(50),
  method VARCHAR(200),
  params TEXT,
  ip VARCHAR(64),
  create_date DATETIME,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_oss (
  id BIGINT NOT NULL AUTO_INCREMENT,
  url VARCHAR(500),
  create_date DATETIME,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- App users (UserDao). The name is a reserved word: always quote it as `user`.
CREATE TABLE IF NOT EXISTS `user` (
  user_id BIGINT NOT NULL AUTO_INCREMENT,
  user_name VARCHAR(100),
  mobile VARCHAR(20),
  password VARCHAR(100),
  pay_password VARCHAR(100),
  balance DECIMAL(12,2) NOT NULL DEFAULT 0,
  ding_dou INT NOT NULL DEFAULT 0,
  status INT,
  equipment_address VARCHAR(200),
  create_time DATETIME,
  wx_openid VARCHAR(100),
  wx_subscribe INT,
  wx_subscribe_time DATETIME,
  wx_nickname VARCHAR(100),
  wx_sex INT,
  wx_city VARCHAR(50),
  wx_country VARCHAR(50),
  wx_province VARCHAR(50),
  wx_language VARCHAR(50),
  wx_headimgurl VARCHAR(500),
  wx_remark VARCHAR(200),
  wx_groupid VARCHAR(50),
  wx_tagid_list VARCHAR(200),
  PRIMARY KEY (user_id),
  UNIQUE KEY uk_user_mobile (mobile),
  KEY idx_user_openid (wx_openid)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- App user tokens (TokenDao).
CREATE TABLE IF NOT EXISTS token (
  user_id BIGINT NOT NULL,
  token VARCHAR(100) NOT NULL,
  expire_time DATETIME,
  update_time DATETIME,
  PRIMARY KEY (user_id),
  UNIQUE KEY uk_token_token (token)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Balance and DingDou changes of app users (UserDao).
-- consumption_type: 0 system, 1 purchase, 2 top-up, 3 DingDou spend; state 1 = normal.
CREATE TABLE IF NOT EXISTS balance_record (
  id BIGINT NOT NULL AUTO_INCREMENT,
  user_id INT,
  consumption_type INT,
  detailed VARCHAR(200),
  operation_date DATETIME,
  operation_count DECIMAL(12,2),
  state INT,
  PRIMARY KEY (id),
  KEY idx_balance_record_user (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- WeChat JSSDK access token and ticket (UserDao, one row).
CREATE TABLE IF NOT EXISTS sys_token_ticket (
  id INT NOT NULL AUTO_INCREMENT,
  access_token VARCHAR(600),
  ticket VARCHAR(600),
  create_time DATETIME,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_feedback (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT,
  content TEXT,
  creat_time DATETIME,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- Store activities (ActivityDao); activity_code groups them for the app.
CREATE TABLE IF NOT EXISTS activity (
  id BIGINT NOT NULL AUTO_INCREMENT,
  activity_code VARCHAR(50) NOT NULL,
  store_id BIGINT,
  status INT,
  type INT,
  PRIMARY KEY (id),
  KEY idx_activity_store (store_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- One row per state change of a user's order (UserService.doRecordOrderForm).
CREATE TABLE IF NOT EXISTS user_order_record (
  id BIGINT NOT NULL AUTO_INCREMENT,
  user_id BIGINT,
  order_num VARCHAR(32),
  order_state VARCHAR(16),
  money_pay DECIMAL(10,2),
  create_time DATETIME,
  PRIMARY KEY (id),
  KEY idx_user_order_record_user (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
