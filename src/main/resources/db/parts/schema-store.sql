-- store area (issue 7): stores and their device tree (upper unit, serial server/HUB, control panel, motor),
-- motor records, store content (activity classifies, classify banners, hot searches, sales), machine warnings,
-- banners, device message records.

CREATE TABLE IF NOT EXISTS stoer (
  id BIGINT NOT NULL AUTO_INCREMENT,
  code VARCHAR(32),
  name VARCHAR(100),
  province INT,
  city INT,
  county INT,
  partner_id INT,
  repository_id INT,
  longitude DECIMAL(12,6),
  latitude DECIMAL(12,6),
  create_user_id BIGINT,
  PRIMARY KEY (id),
  KEY idx_stoer_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS parts_upper (
  id BIGINT NOT NULL AUTO_INCREMENT,
  code VARCHAR(32),
  name VARCHAR(100),
  stoer VARCHAR(20),
  PRIMARY KEY (id),
  KEY idx_parts_upper_stoer (stoer)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS parts_serial_server (
  id BIGINT NOT NULL AUTO_INCREMENT,
  code VARCHAR(32),
  name VARCHAR(100),
  stoer VARCHAR(20),
  upper VARCHAR(20),
  PRIMARY KEY (id),
  KEY idx_parts_serial_server_stoer (stoer)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS parts_control_panel (
  id BIGINT NOT NULL AUTO_INCREMENT,
  code VARCHAR(32),
  name VARCHAR(100),
  serival_server VARCHAR(20),
  status INT NOT NULL DEFAULT 0,
  address VARCHAR(32),
  port VARCHAR(32),
  PRIMARY KEY (id),
  KEY idx_parts_control_panel_server (serival_server)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS parts_motor (
  id BIGINT NOT NULL AUTO_INCREMENT,
  num INT,
  capacity INT,
  control_panel VARCHAR(20),
  goods INT NULL,
  surplus INT NOT NULL DEFAULT 0,
  freeze INT NOT NULL DEFAULT 0,
  is_lock INT NOT NULL DEFAULT 0,
  price_new DECIMAL(10,2),
  PRIMARY KEY (id),
  KEY idx_parts_motor_panel (control_panel)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS parts_motor_record (
  id BIGINT NOT NULL AUTO_INCREMENT,
  motor_id BIGINT,
  type INT,
  count INT,
  status INT NOT NULL DEFAULT 0,
  order_num VARCHAR(32),
  create_user BIGINT,
  create_time BIGINT,
  update_time BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS parts_upper_activity (
  id BIGINT NOT NULL AUTO_INCREMENT,
  type INT,
  status INT NOT NULL DEFAULT 0,
  store_id BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS parts_upper_message (
  id BIGINT NOT NULL AUTO_INCREMENT,
  status INT NOT NULL DEFAULT 0,
  store_id BIGINT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS activity_classify (
  id BIGINT NOT NULL AUTO_INCREMENT,
  name VARCHAR(100),
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS machine_warning (
  id INT NOT NULL AUTO_INCREMENT,
  machine_id INT,
  machine_no VARCHAR(64),
  happened_time DATETIME,
  warning_str VARCHAR(500),
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS store_classify_banner (
  id BIGINT NOT NULL AUTO_INCREMENT,
  store_id BIGINT,
  classify_id BIGINT,
  status INT NOT NULL DEFAULT 0,
  img_url VARCHAR(500),
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS store_hot_search (
  id BIGINT NOT NULL AUTO_INCREMENT,
  store_id BIGINT,
  status INT NOT NULL DEFAULT 0,
  keyword VARCHAR(100),
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS store_sales (
  id BIGINT NOT NULL AUTO_INCREMENT,
  store_id BIGINT,
  product_id BIGINT,
  sales_volume INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_banner (
  id BIGINT NOT NULL AUTO_INCREMENT,
  img_url VARCHAR(500),
  status TINYINT(1),
  stoer_code VARCHAR(32),
  banner_name VARCHAR(100),
  key_word VARCHAR(200),
  banner_url VARCHAR(500),
  add_date DATETIME,
  type INT,
  is_display INT DEFAULT 0,
  file_name VARCHAR(200),
  play_time INT,
  url_type INT,
  effect INT DEFAULT 0,
  machine_type INT DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS msg_record (
  id BIGINT NOT NULL AUTO_INCREMENT,
  msg_data TEXT,
  type VARCHAR(32),
  indicate VARCHAR(64),
  create_time BIGINT,
  overdue_time BIGINT,
  status INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY idx_msg_record_indicate (type, indicate)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
