-- sysadmin area: adverts, machines, regions, order validity minutes, machine logins (issue 4);
-- accounts, delivery addresses, franchise applications, app versions, feedback, favourites, hot products, carts (issue 11)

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
