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

-- sysadmin area: adverts, machines, regions, order validity minutes, machine logins;
-- accounts, delivery addresses, franchise applications, app versions, feedback, favourites, hot products, carts

CREATE TABLE IF NOT EXISTS advert_library (
  id INT NOT NULL AUTO_INCREMENT,
  name VARCHAR(100),
  url VARCHAR(500),
  type INT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS machine (
  machine_numbers INT NOT NULL AUTO_INCREMENT,
  machine_no VARCHAR(64),
  name VARCHAR(100),
  lng DOUBLE,
  lat DOUBLE,
  PRIMARY KEY (machine_numbers)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS machine_advert (
  id INT NOT NULL AUTO_INCREMENT,
  machine_id INT,
  advert_id INT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_chn_org (
  id INT NOT NULL AUTO_INCREMENT,
  orgname VARCHAR(100),
  yb VARCHAR(20),
  dj INT,
  parentorg INT NOT NULL DEFAULT 0,
  px FLOAT,
  times DATETIME,
  zone VARCHAR(4),
  PRIMARY KEY (id),
  KEY idx_sys_chn_org_parent (parentorg),
  KEY idx_sys_chn_org_yb (yb)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS sys_effective (
  id INT NOT NULL AUTO_INCREMENT,
  effective_time VARCHAR(20),
  status INT,
  time DATETIME,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS token_uuid (
  token VARCHAR(100) NOT NULL,
  uuid VARCHAR(100),
  status INT,
  PRIMARY KEY (token)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS account_bank_card (
  id INT NOT NULL AUTO_INCREMENT,
  sys_user_id INT,
  bank_name VARCHAR(100),
  card_no VARCHAR(64),
  card_holder VARCHAR(64),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS account_enchashment_bank_card (
  id INT NOT NULL AUTO_INCREMENT,
  bank_card_id INT,
  money DECIMAL(12,2),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  remarks VARCHAR(255),
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS account_enchashment_log (
  id INT NOT NULL AUTO_INCREMENT,
  ench_money DECIMAL(12,2),
  status VARCHAR(10),
  ench_date DATETIME,
  result VARCHAR(255),
  bank_card_id INT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS account_log (
  id INT NOT NULL AUTO_INCREMENT,
  account_name VARCHAR(100),
  `before` DECIMAL(12,2),
  money DECIMAL(12,2),
  change_date DATETIME,
  remarks VARCHAR(255),
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS delivery_address (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT,
  name VARCHAR(64),
  phone VARCHAR(32),
  address VARCHAR(255),
  building VARCHAR(255),
  province INT,
  city INT,
  county INT,
  province_name VARCHAR(64),
  city_name VARCHAR(64),
  county_name VARCHAR(64),
  receiver_lat DOUBLE,
  receiver_lng DOUBLE,
  is_defaults INT NOT NULL DEFAULT 0,
  city_code VARCHAR(32),
  PRIMARY KEY (id),
  KEY idx_delivery_address_user (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS affiliate (
  id INT NOT NULL AUTO_INCREMENT,
  name VARCHAR(64),
  phone VARCHAR(32),
  email VARCHAR(100),
  content TEXT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS app_version (
  id INT NOT NULL AUTO_INCREMENT,
  app_type VARCHAR(32),
  version_num VARCHAR(32),
  msg TEXT,
  apk_path VARCHAR(500),
  update_time DATETIME,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS product_collection (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT,
  store_id VARCHAR(32),
  product_id INT,
  creat_time DATETIME,
  PRIMARY KEY (id),
  KEY idx_product_collection_user (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS product_hot (
  id INT NOT NULL AUTO_INCREMENT,
  store_id BIGINT,
  product_id INT,
  sort INT NOT NULL DEFAULT 0,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_product_hot_store (store_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS shopping_cart (
  id INT NOT NULL AUTO_INCREMENT,
  user_id INT,
  store_id VARCHAR(32),
  product_id INT,
  num INT,
  PRIMARY KEY (id),
  KEY idx_shopping_cart_user (user_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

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

CREATE TABLE IF NOT EXISTS product_classify (
  id INT NOT NULL AUTO_INCREMENT,
  parent_id INT NULL,
  name VARCHAR(100),
  code VARCHAR(8),
  img VARCHAR(500),
  is_hide INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  KEY idx_product_classify_parent (parent_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS product (
  id BIGINT NOT NULL AUTO_INCREMENT,
  img VARCHAR(500),
  img_info_path VARCHAR(500),
  name VARCHAR(200),
  attr VARCHAR(200),
  brand VARCHAR(100),
  norms VARCHAR(100),
  supply_price DECIMAL(12,2),
  retail_price DECIMAL(12,2),
  stock_price DECIMAL(12,2),
  selling_price DECIMAL(12,2),
  unit VARCHAR(50),
  supplier VARCHAR(200),
  expiry_date VARCHAR(50),
  info TEXT,
  bar_code VARCHAR(100),
  place_of_production VARCHAR(200),
  classify VARCHAR(20),
  search_key VARCHAR(200),
  initials VARCHAR(50),
  introduce VARCHAR(500),
  is_virtual INT NOT NULL DEFAULT 0,
  product_code VARCHAR(32),
  label1 VARCHAR(100),
  label1_initials VARCHAR(50),
  label2 VARCHAR(100),
  label2_initials VARCHAR(50),
  label3 VARCHAR(100),
  label3_initials VARCHAR(50),
  child_classify INT NULL,
  PRIMARY KEY (id),
  KEY idx_product_code (product_code),
  KEY idx_product_child_classify (child_classify)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS product_virtual (
  product_id BIGINT NOT NULL,
  money DECIMAL(12,2),
  use_rule TEXT,
  PRIMARY KEY (product_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS product_unit (
  id INT NOT NULL AUTO_INCREMENT,
  name VARCHAR(100),
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS agreement (
  id INT NOT NULL AUTO_INCREMENT,
  code VARCHAR(50),
  title VARCHAR(200),
  content TEXT,
  PRIMARY KEY (id),
  KEY idx_agreement_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS custom_categray (
  id INT NOT NULL AUTO_INCREMENT,
  name VARCHAR(100),
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS erp_supplier (
  id INT NOT NULL AUTO_INCREMENT,
  name VARCHAR(100),
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS partner (
  id INT NOT NULL AUTO_INCREMENT,
  name VARCHAR(100),
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS repository (
  id INT NOT NULL AUTO_INCREMENT,
  name VARCHAR(100),
  code VARCHAR(50),
  status INT NOT NULL DEFAULT 1,
  partner_id INT NULL,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS storehouse (
  id BIGINT NOT NULL AUTO_INCREMENT,
  repository_id INT,
  repository_name VARCHAR(100),
  product_id INT,
  product_name VARCHAR(200),
  stock INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id),
  UNIQUE KEY uk_storehouse_repository_product (repository_id, product_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS erp_purchase (
  id INT NOT NULL AUTO_INCREMENT,
  purchase_date DATETIME DEFAULT CURRENT_TIMESTAMP,
  supplier_name VARCHAR(200),
  total_money DECIMAL(12,2),
  dept_id BIGINT,
  approve_id BIGINT,
  is_stock_in TINYINT NOT NULL DEFAULT 0,
  repository_id INT,
  status INT NOT NULL DEFAULT 0,
  type INT NOT NULL DEFAULT 0,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS erp_purchase_product (
  id INT NOT NULL AUTO_INCREMENT,
  purchase_id INT,
  product_id INT,
  product_name VARCHAR(200),
  piece INT,
  piece_num INT,
  piece_price DECIMAL(12,2),
  total INT,
  price DECIMAL(12,2),
  total_price DECIMAL(12,2),
  dept_id BIGINT,
  PRIMARY KEY (id),
  KEY idx_erp_purchase_product_purchase (purchase_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS erp_requisition (
  id BIGINT NOT NULL AUTO_INCREMENT,
  repository_in_id INT,
  user_id BIGINT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  `describe` VARCHAR(500),
  approve_id BIGINT NULL,
  repository_out_id INT,
  stock_out_time DATETIME,
  status INT NOT NULL DEFAULT 0,
  type INT NOT NULL DEFAULT 0,
  dept_id BIGINT,
  stock_in_time DATETIME,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS erp_requisition_product (
  id BIGINT NOT NULL AUTO_INCREMENT,
  requisition_id BIGINT,
  product_id BIGINT,
  product_name VARCHAR(200),
  piece INT,
  PRIMARY KEY (id),
  KEY idx_erp_requisition_product_requisition (requisition_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS purchase_to_requisition (
  id BIGINT NOT NULL AUTO_INCREMENT,
  purchase_id INT,
  requisition_id BIGINT,
  PRIMARY KEY (id),
  UNIQUE KEY uk_purchase_to_requisition (purchase_id, requisition_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

-- store area: stores and their device tree (upper unit, serial server/HUB, control panel, motor),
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

-- App users area: SMS codes, daily sign-in, store topics (IM chat rooms) and the users' message inbox.

-- SMS verification codes (SysSmsDao). status: 0 not used, 1 used or voided. error_count: wrong guesses.
CREATE TABLE IF NOT EXISTS sys_sms (
  id INT NOT NULL AUTO_INCREMENT,
  biz VARCHAR(32),
  target VARCHAR(20),
  code VARCHAR(10),
  status INT NOT NULL DEFAULT 0,
  error_count INT NOT NULL DEFAULT 0,
  end_date DATETIME,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_sys_sms_target (target, biz)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
-- a database made before error_count gets it
ALTER TABLE sys_sms ADD COLUMN IF NOT EXISTS error_count INT NOT NULL DEFAULT 0 AFTER status;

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
