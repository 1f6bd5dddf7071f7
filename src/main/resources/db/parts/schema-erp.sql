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
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS agreement (
  id INT NOT NULL AUTO_INCREMENT,
  code VARCHAR(50),
  PRIMARY KEY (id),
  KEY idx_agreement_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS custom_categray (
  id INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS erp_supplier (
  id INT NOT NULL AUTO_INCREMENT,
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS partner (
  id INT NOT NULL AUTO_INCREMENT,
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
