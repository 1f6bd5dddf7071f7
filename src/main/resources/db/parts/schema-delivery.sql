-- Delivery area: spend-and-save activities, gift cards, Dada delivery orders, scheduled jobs.

CREATE TABLE IF NOT EXISTS activity_sales (
  id BIGINT NOT NULL AUTO_INCREMENT,
  subject VARCHAR(100),
  type INT NOT NULL DEFAULT 0,
  product_scope INT NOT NULL DEFAULT 0,
  status INT NOT NULL DEFAULT 1,
  begin_time DATETIME,
  end_time DATETIME,
  create_user BIGINT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS activity_sales_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  activity_sales_id BIGINT NOT NULL,
  price_min DECIMAL(10,2),
  money DECIMAL(10,2),
  PRIMARY KEY (id),
  KEY idx_activity_sales_rule (activity_sales_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS activity_sales_store (
  id BIGINT NOT NULL AUTO_INCREMENT,
  activity_sales_id BIGINT NOT NULL,
  store_id VARCHAR(32),
  PRIMARY KEY (id),
  KEY idx_activity_sales_store (activity_sales_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS activity_sales_include (
  id BIGINT NOT NULL AUTO_INCREMENT,
  activity_sales_id BIGINT NOT NULL,
  include_data VARCHAR(32),
  type INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY idx_activity_sales_include (activity_sales_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS product_gift_cart (
  id BIGINT NOT NULL AUTO_INCREMENT,
  product_virtual_id BIGINT,
  `count` INT NOT NULL DEFAULT 0,
  create_user BIGINT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  approve_status INT NOT NULL DEFAULT 0,
  overdue_time DATETIME,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS product_gift_cart_info (
  id BIGINT NOT NULL AUTO_INCREMENT,
  product_card_id BIGINT,
  product_virtual_id BIGINT,
  serial_number VARCHAR(64) NOT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  pay_time DATETIME,
  pay_user BIGINT,
  exchange_time DATETIME,
  exchange_user BIGINT,
  card_status INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  UNIQUE KEY uk_gift_cart_serial (serial_number),
  KEY idx_gift_cart_card (product_card_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS dada_order (
  id INT NOT NULL AUTO_INCREMENT,
  shop_no VARCHAR(64),
  origin_id VARCHAR(32) NOT NULL,
  city_code VARCHAR(32),
  cargo_price DECIMAL(10,2),
  is_prepay INT,
  expected_fetch_time BIGINT,
  receiver_name VARCHAR(64),
  receiver_address VARCHAR(255),
  receiver_lat DOUBLE,
  receiver_lng DOUBLE,
  callback VARCHAR(255),
  receiver_phone VARCHAR(32),
  receiver_tel VARCHAR(32),
  tips DECIMAL(10,2),
  info VARCHAR(255),
  cargo_type VARCHAR(32),
  cargo_weight DECIMAL(10,2),
  cargo_num INT,
  invoice_title VARCHAR(255),
  deliver_locker_code VARCHAR(64),
  pickup_locker_code VARCHAR(64),
  origin_mark VARCHAR(64),
  origin_mark_no INT,
  client_id VARCHAR(64),
  order_status INT,
  cancel_reason VARCHAR(255),
  cancel_from INT,
  update_time BIGINT,
  dm_id INT,
  dm_name VARCHAR(64),
  dm_mobile VARCHAR(32),
  signature VARCHAR(128),
  PRIMARY KEY (id),
  UNIQUE KEY uk_dada_order_origin (origin_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS schedule_job (
  job_id BIGINT NOT NULL AUTO_INCREMENT,
  bean_name VARCHAR(200),
  method_name VARCHAR(100),
  params VARCHAR(2000),
  cron_expression VARCHAR(100),
  status INT NOT NULL DEFAULT 0,
  remark VARCHAR(255),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (job_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS schedule_job_log (
  log_id BIGINT NOT NULL AUTO_INCREMENT,
  job_id BIGINT NOT NULL,
  bean_name VARCHAR(200),
  method_name VARCHAR(100),
  params VARCHAR(2000),
  status INT NOT NULL,
  error VARCHAR(2000),
  times INT NOT NULL,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (log_id),
  KEY idx_schedule_job_log_job (job_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
