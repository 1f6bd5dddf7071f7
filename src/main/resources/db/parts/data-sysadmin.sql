-- sysadmin area seeds.
-- Region tree (sys_chn_org): provinces dj=1 (parentorg 0), cities dj=2 with their 4-character zone, counties dj=3.
INSERT IGNORE INTO sys_chn_org (id, orgname, yb, dj, parentorg, px, times, zone) VALUES
(1, '北京市', '110000', 1, 0, 1, NOW(), NULL),
(2, '上海市', '310000', 1, 0, 2, NOW(), NULL),
(3, '广东省', '440000', 1, 0, 3, NOW(), NULL),
(4, '浙江省', '330000', 1, 0, 4, NOW(), NULL),
(11, '北京市', '110100', 2, 1, 1, NOW(), '0010'),
(21, '上海市', '310100', 2, 2, 1, NOW(), '0021'),
(31, '广州市', '440100', 2, 3, 1, NOW(), '0020'),
(32, '深圳市', '440300', 2, 3, 2, NOW(), '0755'),
(41, '杭州市', '330100', 2, 4, 1, NOW(), '0571'),
(111, '东城区', '110101', 3, 11, 1, NOW(), NULL),
(112, '朝阳区', '110105', 3, 11, 2, NOW(), NULL),
(211, '黄浦区', '310101', 3, 21, 1, NOW(), NULL),
(212, '浦东新区', '310115', 3, 21, 2, NOW(), NULL),
(311, '天河区', '440106', 3, 31, 1, NOW(), NULL),
(321, '南山区', '440305', 3, 32, 1, NOW(), NULL),
(322, '福田区', '440304', 3, 32, 2, NOW(), NULL),
(411, '西湖区', '330106', 3, 41, 1, NOW(), NULL);

-- Minutes an unpaid order stays valid: status 0 = reservations (RES), status 1 = other orders.
INSERT IGNORE INTO sys_effective (id, effective_time, status, time) VALUES
(1, '30', 0, NOW()),
(2, '15', 1, NOW());
