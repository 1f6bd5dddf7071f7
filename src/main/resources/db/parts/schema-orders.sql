-- orders area: order_form, order_form_info, order_form_return, coupon, user_coupon

CREATE TABLE IF NOT EXISTS order_form (
  id INT NOT NULL AUTO_INCREMENT,
  order_num VARCHAR(32) NOT NULL,
  creater_time DATETIME NULL,
  `user` VARCHAR(32) NULL,
  order_state VARCHAR(16) NULL,
  order_type VARCHAR(16) NULL,
  `from` VARCHAR(32) NULL,
  goods_seize INT NULL,
  freight_pay DECIMAL(10,2) NULL,
  money_total DECIMAL(10,2) NULL,
  money_pay DECIMAL(10,2) NULL,
  pay_type VARCHAR(4) NULL,
  pay_time DATETIME NULL,
  marks VARCHAR(255) NULL,
  store_id VARCHAR(32) NULL,
  parts_upper_id INT NULL,
  get_code VARCHAR(6) NULL,
  ding_dou INT NOT NULL DEFAULT 0,
  coupon_id VARCHAR(32) NULL,
  address_id INT NOT NULL DEFAULT 0,
  activity_sales_id BIGINT NULL,
  ding_dou_money DECIMAL(10,2) NULL,
  coupon_money DECIMAL(10,2) NULL,
  activity_sales_money DECIMAL(10,2) NULL,
  overdue_time DATETIME NULL,
  pickup_status VARCHAR(4) NULL DEFAULT '0',
  print_status INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  UNIQUE KEY uk_order_form_num (order_num),
  KEY idx_order_form_get_code (get_code),
  KEY idx_order_form_user (`user`)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_form_info (
  id INT NOT NULL AUTO_INCREMENT,
  order_form VARCHAR(32) NOT NULL,
  product_id INT NULL,
  product_num VARCHAR(16) NULL,
  price DECIMAL(10,2) NULL,
  total DECIMAL(10,2) NULL,
  store_id VARCHAR(32) NULL,
  PRIMARY KEY (id),
  KEY idx_order_form_info_form (order_form)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS order_form_return (
  id BIGINT NOT NULL AUTO_INCREMENT,
  order_num VARCHAR(32) NULL,
  status INT NULL,
  lose_count INT NOT NULL DEFAULT 0,
  lose_check_count INT NOT NULL DEFAULT 0,
  create_time DATETIME NULL,
  update_time DATETIME NULL,
  update_user BIGINT NULL,
  PRIMARY KEY (id),
  KEY idx_order_form_return_num (order_num)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS coupon (
  id INT NOT NULL AUTO_INCREMENT,
  name VARCHAR(64) NULL,
  type VARCHAR(4) NULL,
  include_data VARCHAR(1024) NULL,
  price_min DECIMAL(10,2) NULL,
  money DECIMAL(10,2) NULL,
  start_time DATETIME NULL,
  stop_time DATETIME NULL,
  is_stop INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS user_coupon (
  id INT NOT NULL AUTO_INCREMENT,
  user_id BIGINT NULL,
  coupon_id INT NULL,
  is_used INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY idx_user_coupon_user (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
