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
