-- orders area seeds: coupon templates (nothing in the app creates them; user_coupon rows hand them to users)
INSERT IGNORE INTO coupon (id, name, type, include_data, price_min, money, start_time, stop_time, is_stop) VALUES
(1, '满10减2', '0', '', 10.00, 2.00, '2026-01-01 00:00:00', '2030-12-31 23:59:59', 0),
(2, '满30减5', '0', '', 30.00, 5.00, '2026-01-01 00:00:00', '2030-12-31 23:59:59', 0);
