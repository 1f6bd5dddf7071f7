-- ERP seeds: the register agreement that the app shows (POST /api/agreement/register).
INSERT IGNORE INTO agreement (id, code) VALUES (1, 'register');
