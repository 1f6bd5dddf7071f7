-- Core seeds.

-- Department tree root.
INSERT IGNORE INTO sys_dept (dept_id, parent_id, name, order_num) VALUES (1, 0, '总部', 0);

-- Admin users. Password = sha256Hex(password + salt).
-- 1 admin / admin: super admin (Constant.SUPER_ADMIN), every permission.
-- 2 viewer / viewer: signs in, but has no role and so no permission.
INSERT IGNORE INTO sys_user (user_id, username, password, salt, status, dept_id, create_time) VALUES
(1, 'admin', '7f53e2aeadfec8bea53ebaa1f7ed817677044b8c9d70066bc86bcf9d51750687', 'YzcmCZNvbXocrsz9dm8e', 1, 1, NOW()),
(2, 'viewer', 'eb117eeaf239fea2b78c021e65a8f9b1a63f2b68393f604e041f26733580949a', 'Qm3vT8pLx2Rk9sWd4Hn7', 1, 1, NOW());

-- Role 18 = Constant.ADMIN_ROLE.
INSERT IGNORE INTO sys_role (role_id, role_name, remark, dept_id, create_time) VALUES
(18, '管理员授权角色', '同一角色下员工可继承的角色', 1, NOW());

-- Settings read through SysConfigService (JSON values).
INSERT IGNORE INTO sys_config (id, param_key, param_value, remark) VALUES
(1, 'CLOUD_SMS_CONFIG_KEY', '{"type":1,"alidayuAccessKey":"","alidayuSecretKey":"","alidayuSignName":""}', '短信配置'),
(2, 'CLOUD_STORAGE_CONFIG_KEY', '{"type":2,"aliyunDomain":"","aliyunPrefix":"","aliyunEndPoint":"","aliyunAccessKeyId":"","aliyunAccessKeySecret":"","aliyunBucketName":""}', '云存储配置');

-- Every permission string used by @RequiresPermissions, one button row each.
INSERT IGNORE INTO sys_menu (menu_id, parent_id, name, perms, type) VALUES
(1, 0, 'account:bankcard:delete', 'account:bankcard:delete', 2),
(2, 0, 'account:bankcard:info', 'account:bankcard:info', 2),
(3, 0, 'account:bankcard:list', 'account:bankcard:list', 2),
(4, 0, 'account:bankcard:save', 'account:bankcard:save', 2),
(5, 0, 'account:bankcard:update', 'account:bankcard:update', 2),
(6, 0, 'account:enchashmentbankcard:delete', 'account:enchashmentbankcard:delete', 2),
(7, 0, 'account:enchashmentbankcard:info', 'account:enchashmentbankcard:info', 2),
(8, 0, 'account:enchashmentbankcard:list', 'account:enchashmentbankcard:list', 2),
(9, 0, 'account:enchashmentbankcard:save', 'account:enchashmentbankcard:save', 2),
(10, 0, 'account:enchashmentbankcard:update', 'account:enchashmentbankcard:update', 2),
(11, 0, 'account:enchashmentlog:delete', 'account:enchashmentlog:delete', 2),
(12, 0, 'account:enchashmentlog:info', 'account:enchashmentlog:info', 2),
(13, 0, 'account:enchashmentlog:list', 'account:enchashmentlog:list', 2),
(14, 0, 'account:enchashmentlog:save', 'account:enchashmentlog:save', 2),
(15, 0, 'account:enchashmentlog:update', 'account:enchashmentlog:update', 2),
(16, 0, 'account:log:delete', 'account:log:delete', 2),
(17, 0, 'account:log:info', 'account:log:info', 2),
(18, 0, 'account:log:list', 'account:log:list', 2),
(19, 0, 'account:log:save', 'account:log:save', 2),
(20, 0, 'account:log:update', 'account:log:update', 2),
(21, 0, 'activityClassify:delete', 'activityClassify:delete', 2),
(22, 0, 'activityClassify:info', 'activityClassify:info', 2),
(23, 0, 'activityClassify:list', 'activityClassify:list', 2),
(24, 0, 'activityClassify:save', 'activityClassify:save', 2),
(25, 0, 'activityClassify:update', 'activityClassify:update', 2),
(26, 0, 'activitySales:delete', 'activitySales:delete', 2),
(27, 0, 'activitySales:info', 'activitySales:info', 2),
(28, 0, 'activitySales:list', 'activitySales:list', 2),
(29, 0, 'activitySales:save', 'activitySales:save', 2),
(30, 0, 'activitySales:update', 'activitySales:update', 2),
(31, 0, 'advertlibrary:delete', 'advertlibrary:delete', 2),
(32, 0, 'advertlibrary:info', 'advertlibrary:info', 2),
(33, 0, 'advertlibrary:list', 'advertlibrary:list', 2),
(34, 0, 'advertlibrary:save', 'advertlibrary:save', 2),
(35, 0, 'advertlibrary:update', 'advertlibrary:update', 2),
(36, 0, 'affiliate:delete', 'affiliate:delete', 2),
(37, 0, 'affiliate:info', 'affiliate:info', 2),
(38, 0, 'affiliate:list', 'affiliate:list', 2),
(39, 0, 'affiliate:save', 'affiliate:save', 2),
(40, 0, 'affiliate:update', 'affiliate:update', 2),
(41, 0, 'agreement:delete', 'agreement:delete', 2),
(42, 0, 'agreement:info', 'agreement:info', 2),
(43, 0, 'agreement:list', 'agreement:list', 2),
(44, 0, 'agreement:save', 'agreement:save', 2),
(45, 0, 'agreement:update', 'agreement:update', 2),
(46, 0, 'appfeedback:delete', 'appfeedback:delete', 2),
(47, 0, 'appfeedback:info', 'appfeedback:info', 2),
(48, 0, 'appfeedback:list', 'appfeedback:list', 2),
(49, 0, 'appfeedback:save', 'appfeedback:save', 2),
(50, 0, 'appfeedback:update', 'appfeedback:update', 2),
(51, 0, 'approve:audit', 'approve:audit', 2),
(52, 0, 'approve:config:delete', 'approve:config:delete', 2),
(53, 0, 'approve:config:list', 'approve:config:list', 2),
(54, 0, 'approve:config:save', 'approve:config:save', 2),
(55, 0, 'approve:config:update', 'approve:config:update', 2),
(56, 0, 'approve:delete', 'approve:delete', 2),
(57, 0, 'approve:info', 'approve:info', 2),
(58, 0, 'approve:list', 'approve:list', 2),
(59, 0, 'approve:record:list', 'approve:record:list', 2),
(60, 0, 'approve:save', 'approve:save', 2),
(61, 0, 'approve:update', 'approve:update', 2),
(62, 0, 'approveCU:delete', 'approveCU:delete', 2),
(63, 0, 'approveCU:list', 'approveCU:list', 2),
(64, 0, 'approveCU:list_by_dept', 'approveCU:list_by_dept', 2),
(65, 0, 'approveCU:save', 'approveCU:save', 2),
(66, 0, 'approveCU:update', 'approveCU:update', 2),
(67, 0, 'appversion:delete', 'appversion:delete', 2),
(68, 0, 'appversion:info', 'appversion:info', 2),
(69, 0, 'appversion:list', 'appversion:list', 2),
(70, 0, 'appversion:save', 'appversion:save', 2),
(71, 0, 'appversion:update', 'appversion:update', 2),
(72, 0, 'banner:delete', 'banner:delete', 2),
(73, 0, 'banner:info', 'banner:info', 2),
(74, 0, 'banner:list', 'banner:list', 2),
(75, 0, 'banner:save', 'banner:save', 2),
(76, 0, 'banner:update', 'banner:update', 2),
(77, 0, 'bannerApp:list', 'bannerApp:list', 2),
(78, 0, 'bannerApp:save', 'bannerApp:save', 2),
(79, 0, 'bannerApp:update', 'bannerApp:update', 2),
(80, 0, 'bannerMachineType:list', 'bannerMachineType:list', 2),
(81, 0, 'bannerMachineType:save', 'bannerMachineType:save', 2),
(82, 0, 'bannerMachineType:update', 'bannerMachineType:update', 2),
(83, 0, 'customCategray:delete', 'customCategray:delete', 2),
(84, 0, 'customCategray:info', 'customCategray:info', 2),
(85, 0, 'customCategray:list', 'customCategray:list', 2),
(86, 0, 'customCategray:save', 'customCategray:save', 2),
(87, 0, 'customCategray:update', 'customCategray:update', 2),
(88, 0, 'data:approve:config:delete', 'data:approve:config:delete', 2),
(89, 0, 'data:approve:config:info', 'data:approve:config:info', 2),
(90, 0, 'data:approve:config:list', 'data:approve:config:list', 2),
(91, 0, 'data:approve:config:save', 'data:approve:config:save', 2),
(92, 0, 'data:approve:config:update', 'data:approve:config:update', 2),
(93, 0, 'data:approve:except:list', 'data:approve:except:list', 2),
(94, 0, 'deliveryaddress:delete', 'deliveryaddress:delete', 2),
(95, 0, 'deliveryaddress:info', 'deliveryaddress:info', 2),
(96, 0, 'deliveryaddress:list', 'deliveryaddress:list', 2),
(97, 0, 'deliveryaddress:save', 'deliveryaddress:save', 2),
(98, 0, 'deliveryaddress:update', 'deliveryaddress:update', 2),
(99, 0, 'dictionary:delete', 'dictionary:delete', 2),
(100, 0, 'dictionary:list', 'dictionary:list', 2),
(101, 0, 'dictionary:save', 'dictionary:save', 2),
(102, 0, 'dictionary:update', 'dictionary:update', 2),
(103, 0, 'erp:purchase:audit_list', 'erp:purchase:audit_list', 2),
(104, 0, 'erp:purchase:info', 'erp:purchase:info', 2),
(105, 0, 'erp:purchase:list', 'erp:purchase:list', 2),
(106, 0, 'erp:purchase:save', 'erp:purchase:save', 2),
(107, 0, 'erp:purchaseproduct:delete', 'erp:purchaseproduct:delete', 2),
(108, 0, 'erp:purchaseproduct:info', 'erp:purchaseproduct:info', 2),
(109, 0, 'erp:purchaseproduct:list', 'erp:purchaseproduct:list', 2),
(110, 0, 'erp:purchaseproduct:save', 'erp:purchaseproduct:save', 2),
(111, 0, 'erp:purchaseproduct:update', 'erp:purchaseproduct:update', 2),
(112, 0, 'erp:requisition:audit_agree', 'erp:requisition:audit_agree', 2),
(113, 0, 'erp:requisition:audit_list', 'erp:requisition:audit_list', 2),
(114, 0, 'erp:requisition:info', 'erp:requisition:info', 2),
(115, 0, 'erp:requisition:info_list', 'erp:requisition:info_list', 2),
(116, 0, 'erp:requisition:list', 'erp:requisition:list', 2),
(117, 0, 'erp:requisition:save', 'erp:requisition:save', 2),
(118, 0, 'erp:requisition:supply_list', 'erp:requisition:supply_list', 2),
(119, 0, 'erp:requisitionproduct:delete', 'erp:requisitionproduct:delete', 2),
(120, 0, 'erp:requisitionproduct:info', 'erp:requisitionproduct:info', 2),
(121, 0, 'erp:requisitionproduct:list', 'erp:requisitionproduct:list', 2),
(122, 0, 'erp:requisitionproduct:save', 'erp:requisitionproduct:save', 2),
(123, 0, 'erp:requisitionproduct:update', 'erp:requisitionproduct:update', 2),
(124, 0, 'erp:supplier:delete', 'erp:supplier:delete', 2),
(125, 0, 'erp:supplier:info', 'erp:supplier:info', 2),
(126, 0, 'erp:supplier:list', 'erp:supplier:list', 2),
(127, 0, 'erp:supplier:save', 'erp:supplier:save', 2),
(128, 0, 'erp:supplier:update', 'erp:supplier:update', 2),
(129, 0, 'giftCart:delete', 'giftCart:delete', 2),
(130, 0, 'giftCart:info', 'giftCart:info', 2),
(131, 0, 'giftCart:list', 'giftCart:list', 2),
(132, 0, 'giftCart:save', 'giftCart:save', 2),
(133, 0, 'giftCart:update', 'giftCart:update', 2),
(134, 0, 'hotSearch:delete', 'hotSearch:delete', 2),
(135, 0, 'hotSearch:info', 'hotSearch:info', 2),
(136, 0, 'hotSearch:list', 'hotSearch:list', 2),
(137, 0, 'hotSearch:save', 'hotSearch:save', 2),
(138, 0, 'hotSearch:update', 'hotSearch:update', 2),
(139, 0, 'machine:delete', 'machine:delete', 2),
(140, 0, 'machine:info', 'machine:info', 2),
(141, 0, 'machine:list', 'machine:list', 2),
(142, 0, 'machine:map', 'machine:map', 2),
(143, 0, 'machine:save', 'machine:save', 2),
(144, 0, 'machine:update', 'machine:update', 2),
(145, 0, 'machineadvert:delete', 'machineadvert:delete', 2),
(146, 0, 'machineadvert:info', 'machineadvert:info', 2),
(147, 0, 'machineadvert:list', 'machineadvert:list', 2),
(148, 0, 'machineadvert:save', 'machineadvert:save', 2),
(149, 0, 'machineadvert:update', 'machineadvert:update', 2),
(150, 0, 'machinewarning:delete', 'machinewarning:delete', 2),
(151, 0, 'machinewarning:info', 'machinewarning:info', 2),
(152, 0, 'machinewarning:list', 'machinewarning:list', 2),
(153, 0, 'machinewarning:save', 'machinewarning:save', 2),
(154, 0, 'machinewarning:update', 'machinewarning:update', 2),
(155, 0, 'orderFormReturn:delete', 'orderFormReturn:delete', 2),
(156, 0, 'orderFormReturn:info', 'orderFormReturn:info', 2),
(157, 0, 'orderFormReturn:list', 'orderFormReturn:list', 2),
(158, 0, 'orderFormReturn:save', 'orderFormReturn:save', 2),
(159, 0, 'orderFormReturn:update', 'orderFormReturn:update', 2),
(160, 0, 'orderform:delete', 'orderform:delete', 2),
(161, 0, 'orderform:info', 'orderform:info', 2),
(162, 0, 'orderform:list', 'orderform:list', 2),
(163, 0, 'orderform:save', 'orderform:save', 2),
(164, 0, 'orderform:update', 'orderform:update', 2),
(165, 0, 'orderforminfo:delete', 'orderforminfo:delete', 2),
(166, 0, 'orderforminfo:info', 'orderforminfo:info', 2),
(167, 0, 'orderforminfo:list', 'orderforminfo:list', 2),
(168, 0, 'orderforminfo:save', 'orderforminfo:save', 2),
(169, 0, 'orderforminfo:update', 'orderforminfo:update', 2),
(170, 0, 'partner:delete', 'partner:delete', 2),
(171, 0, 'partner:info', 'partner:info', 2),
(172, 0, 'partner:list', 'partner:list', 2),
(173, 0, 'partner:save', 'partner:save', 2),
(174, 0, 'partner:update', 'partner:update', 2),
(175, 0, 'partscontrolpanel:delete', 'partscontrolpanel:delete', 2),
(176, 0, 'partscontrolpanel:info', 'partscontrolpanel:info', 2),
(177, 0, 'partscontrolpanel:list', 'partscontrolpanel:list', 2),
(178, 0, 'partscontrolpanel:save', 'partscontrolpanel:save', 2),
(179, 0, 'partscontrolpanel:update', 'partscontrolpanel:update', 2),
(180, 0, 'partsmotor:delete', 'partsmotor:delete', 2),
(181, 0, 'partsmotor:info', 'partsmotor:info', 2),
(182, 0, 'partsmotor:list', 'partsmotor:list', 2),
(183, 0, 'partsmotor:save', 'partsmotor:save', 2),
(184, 0, 'partsmotor:update', 'partsmotor:update', 2),
(185, 0, 'product:classify:delete', 'product:classify:delete', 2),
(186, 0, 'product:classify:info', 'product:classify:info', 2),
(187, 0, 'product:classify:list', 'product:classify:list', 2),
(188, 0, 'product:classify:save', 'product:classify:save', 2),
(189, 0, 'product:classify:update', 'product:classify:update', 2),
(190, 0, 'product:delete', 'product:delete', 2),
(191, 0, 'product:info', 'product:info', 2),
(192, 0, 'product:list', 'product:list', 2),
(193, 0, 'product:norm:delete', 'product:norm:delete', 2),
(194, 0, 'product:norm:info', 'product:norm:info', 2),
(195, 0, 'product:norm:list', 'product:norm:list', 2),
(196, 0, 'product:norm:save', 'product:norm:save', 2),
(197, 0, 'product:norm:update', 'product:norm:update', 2),
(198, 0, 'product:save', 'product:save', 2),
(199, 0, 'product:update', 'product:update', 2),
(200, 0, 'productcollection:delete', 'productcollection:delete', 2),
(201, 0, 'productcollection:info', 'productcollection:info', 2),
(202, 0, 'productcollection:list', 'productcollection:list', 2),
(203, 0, 'productcollection:save', 'productcollection:save', 2),
(204, 0, 'productcollection:update', 'productcollection:update', 2),
(205, 0, 'producthot:delete', 'producthot:delete', 2),
(206, 0, 'producthot:info', 'producthot:info', 2),
(207, 0, 'producthot:list', 'producthot:list', 2),
(208, 0, 'producthot:save', 'producthot:save', 2),
(209, 0, 'producthot:update', 'producthot:update', 2),
(210, 0, 'repository:delete', 'repository:delete', 2),
(211, 0, 'repository:info', 'repository:info', 2),
(212, 0, 'repository:list', 'repository:list', 2),
(213, 0, 'repository:save', 'repository:save', 2),
(214, 0, 'repository:update', 'repository:update', 2),
(215, 0, 'shoppingcart:delete', 'shoppingcart:delete', 2),
(216, 0, 'shoppingcart:info', 'shoppingcart:info', 2),
(217, 0, 'shoppingcart:list', 'shoppingcart:list', 2),
(218, 0, 'shoppingcart:save', 'shoppingcart:save', 2),
(219, 0, 'shoppingcart:update', 'shoppingcart:update', 2),
(220, 0, 'stoer:delete', 'stoer:delete', 2),
(221, 0, 'stoer:info', 'stoer:info', 2),
(222, 0, 'stoer:list', 'stoer:list', 2),
(223, 0, 'stoer:save', 'stoer:save', 2),
(224, 0, 'stoer:update', 'stoer:update', 2),
(225, 0, 'storeSales:delete', 'storeSales:delete', 2),
(226, 0, 'storeSales:info', 'storeSales:info', 2),
(227, 0, 'storeSales:list', 'storeSales:list', 2),
(228, 0, 'storeSales:save', 'storeSales:save', 2),
(229, 0, 'storeSales:update', 'storeSales:update', 2),
(230, 0, 'store_classify:delete', 'store_classify:delete', 2),
(231, 0, 'store_classify:info', 'store_classify:info', 2),
(232, 0, 'store_classify:list', 'store_classify:list', 2),
(233, 0, 'store_classify:save', 'store_classify:save', 2),
(234, 0, 'store_classify:update', 'store_classify:update', 2),
(235, 0, 'storehouse:delete', 'storehouse:delete', 2),
(236, 0, 'storehouse:info', 'storehouse:info', 2),
(237, 0, 'storehouse:list', 'storehouse:list', 2),
(238, 0, 'storehouse:purchaseStock:in', 'storehouse:purchaseStock:in', 2),
(239, 0, 'storehouse:requisition:in', 'storehouse:requisition:in', 2),
(240, 0, 'storehouse:requisition:out', 'storehouse:requisition:out', 2),
(241, 0, 'storehouse:save', 'storehouse:save', 2),
(242, 0, 'storehouse:update', 'storehouse:update', 2),
(243, 0, 'sys:effective:info', 'sys:effective:info', 2),
(244, 0, 'sys:effective:list', 'sys:effective:list', 2),
(245, 0, 'sys:effective:update', 'sys:effective:update', 2),
(246, 0, 'sys:fileUtils:list', 'sys:fileUtils:list', 2),
(247, 0, 'sys:sms:all', 'sys:sms:all', 2),
(248, 0, 'sys:sms:delete', 'sys:sms:delete', 2),
(249, 0, 'sys:sms:info', 'sys:sms:info', 2),
(250, 0, 'sys:sms:list', 'sys:sms:list', 2),
(251, 0, 'sys:sms:save', 'sys:sms:save', 2),
(252, 0, 'sys:sms:update', 'sys:sms:update', 2),
(253, 0, 'syschnorg:delete', 'syschnorg:delete', 2),
(254, 0, 'syschnorg:info', 'syschnorg:info', 2),
(255, 0, 'syschnorg:list', 'syschnorg:list', 2),
(256, 0, 'syschnorg:save', 'syschnorg:save', 2),
(257, 0, 'syschnorg:update', 'syschnorg:update', 2),
(258, 0, 'tokenuuid:delete', 'tokenuuid:delete', 2),
(259, 0, 'tokenuuid:info', 'tokenuuid:info', 2),
(260, 0, 'tokenuuid:list', 'tokenuuid:list', 2),
(261, 0, 'tokenuuid:save', 'tokenuuid:save', 2),
(262, 0, 'tokenuuid:update', 'tokenuuid:update', 2),
(263, 0, 'topic:delete', 'topic:delete', 2),
(264, 0, 'topic:info', 'topic:info', 2),
(265, 0, 'topic:list', 'topic:list', 2),
(266, 0, 'topic:save', 'topic:save', 2),
(267, 0, 'topic:update', 'topic:update', 2);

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

-- Approval workflow seeds (modules/approve). Ids 10..19 for departments, users and the approver role.

-- Departments: 10 is a top department, 11 sits under it (ApproveConfigService.get looks configs up by the top one).
INSERT IGNORE INTO sys_dept (dept_id, parent_id, name, order_num) VALUES
(10, 0, '华东大区', 10),
(11, 10, '华东大区-上海分部', 11);

-- Users, password approve123 (sha256Hex(password + salt)):
-- 10 approve_manager: role 18 (Constant.ADMIN_ROLE) in dept 11, so sees dept 11's approvals;
-- 11 approve_clerk (dept 11) and 12 approve_hq (dept 10): role 10 (审批员), so each sees their own.
INSERT IGNORE INTO sys_user (user_id, username, password, salt, status, dept_id, create_time) VALUES
(10, 'approve_manager', '2076da95d73e61aef9c2ab998b4943a9819d9fcede3ef090f2161d6b5ecd0507', 'apprSalt10', 1, 11, NOW()),
(11, 'approve_clerk', '9ac0d53704a8b35f66798e49f81ddf2ff9c82cd8cb5759c08255ce86e862a4c2', 'apprSalt11', 1, 11, NOW()),
(12, 'approve_hq', '9810c4f75ca99e2081d049bea1595df2257afe0ecf0136c5d8af2434d2de60ff', 'apprSalt12', 1, 10, NOW());

INSERT IGNORE INTO sys_role (role_id, role_name, remark, dept_id, create_time) VALUES
(10, '审批员', '查看自己的审批并审核', 10, NOW());

INSERT IGNORE INTO sys_user_role (id, user_id, role_id) VALUES
(10, 10, 18),
(11, 11, 10),
(12, 12, 10);

-- Role 18 holds the approval module's permissions; role 10 lists, reads and audits approvals.
INSERT IGNORE INTO sys_role_menu (id, role_id, menu_id)
SELECT 18000 + menu_id, 18, menu_id FROM sys_menu
WHERE perms LIKE 'approve:%' OR perms LIKE 'approveCU:%' OR perms LIKE 'data:approve:%' OR perms LIKE 'dictionary:%';
INSERT IGNORE INTO sys_role_menu (id, role_id, menu_id)
SELECT 10000 + menu_id, 10, menu_id FROM sys_menu
WHERE perms IN ('approve:list', 'approve:info', 'approve:audit', 'approve:record:list');

-- Approval categories of Constant.ApproveType.
INSERT IGNORE INTO data_approve_config (id, config_name, config_code, type) VALUES
(1, '采购审批流程', 'erp_purchase', 0),
(2, '调拨审批流程', 'erp_requisition', 0),
(3, '供货审批流程', 'erp_supply', 0);

-- Configs: purchase and requisition for the top departments 1 (总部, the super admin's) and 10;
-- supply at system level (dept_id NULL, ApproveConfigService.get(code)).
INSERT IGNORE INTO approve_config (id, data_approve_config_id, roles, duration, dept_id, level) VALUES
(1, 1, NULL, 3, 1, 1),
(2, 2, NULL, 3, 1, 1),
(3, 3, NULL, 3, NULL, 1),
(10, 1, NULL, 3, 10, 1),
(11, 2, NULL, 3, 10, 1);

-- Approvers: the super admin (1) and approve_manager (10), both at level 1, so either one's agreement ends it.
INSERT IGNORE INTO approve_config_user (id, approve_config_id, `user`, level) VALUES
(1, 1, 1, 1),
(2, 1, 10, 1),
(3, 2, 1, 1),
(4, 2, 10, 1),
(5, 3, 1, 1),
(6, 3, 10, 1),
(10, 10, 1, 1),
(11, 10, 10, 1),
(12, 11, 1, 1),
(13, 11, 10, 1);

-- ERP seeds: the register agreement that the app shows (POST /api/agreement/register).
INSERT IGNORE INTO agreement (id, code, title, content) VALUES (1, 'register', '用户注册协议', '注册即表示同意本协议。');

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

-- orders area seeds: coupon templates (nothing in the app creates them; user_coupon rows hand them to users)
INSERT IGNORE INTO coupon (id, name, type, include_data, price_min, money, start_time, stop_time, is_stop) VALUES
(1, '满10减2', '0', '', 10.00, 2.00, '2026-01-01 00:00:00', '2030-12-31 23:59:59', 0),
(2, '满30减5', '0', '', 30.00, 5.00, '2026-01-01 00:00:00', '2030-12-31 23:59:59', 0);

-- Delivery area seeds: the scheduled job that cancels expired unpaid orders (every minute).
INSERT IGNORE INTO schedule_job (job_id, bean_name, method_name, params, cron_expression, status, remark, create_time)
VALUES (1, 'orderCancel', 'cancelOrder', NULL, '0 * * * * ?', 0, '取消过期未支付订单', NOW());
