-- Delivery area seeds: the scheduled job that cancels expired unpaid orders (every minute).
INSERT IGNORE INTO schedule_job (job_id, bean_name, method_name, params, cron_expression, status, remark, create_time)
VALUES (1, 'orderCancel', 'cancelOrder', NULL, '0 * * * * ?', 0, '取消过期未支付订单', NOW());
