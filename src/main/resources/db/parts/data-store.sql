-- store area seeds: a demo store (杭州 西湖区) with its warehouse and the devices no endpoint creates
-- (upper unit, serial server/HUB), a motor panel with ten motors and a PLC (conveyor) panel.
INSERT IGNORE INTO repository (id, name, code, status) VALUES (9001, '示例门店仓库', '1057100001', 1);

INSERT IGNORE INTO stoer (id, code, name, province, city, county, repository_id, longitude, latitude) VALUES
(1, '1057100001', '示例门店', 330000, 330100, 330106, 9001, 120.130000, 30.260000);

INSERT IGNORE INTO parts_upper (id, code, name, stoer) VALUES (1, '200001010001', '示例上位机', '1');
INSERT IGNORE INTO parts_serial_server (id, code, name, stoer, upper) VALUES (1, '200001020001', '示例中央HUB', '1', '1');
INSERT IGNORE INTO parts_control_panel (id, code, name, serival_server, status, address, port) VALUES
(1, '200001030001', '示例货柜', '1', 0, '1', '1'),
(2, '200001050001', '示例传送带', '1', 1, '2', '1');
INSERT IGNORE INTO parts_motor (id, num, capacity, control_panel) VALUES
(1, 1, 7, '1'), (2, 2, 7, '1'), (3, 3, 7, '1'), (4, 4, 7, '1'), (5, 5, 7, '1'),
(6, 6, 7, '1'), (7, 7, 7, '1'), (8, 8, 7, '1'), (9, 9, 7, '1'), (10, 10, 7, '1');
