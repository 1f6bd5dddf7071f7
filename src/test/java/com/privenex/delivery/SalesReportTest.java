/*
 * Tests for the admin sales reports and exports, run against order rows seeded straight into the
 * database and called with an admin token through the shared `get`, `pageList`, `code` and
 * `insert` helpers. Each test makes its own store and product with unique names and filters on
 * those names, so rows from other tests do not change the counts. Exports come back either as a
 * URL served by the local object-storage stub or as CSV files written under `exportDir`. The
 * second test blanks the bucket name on the shared config bean and restores it in a finally block,
 * so later tests see the real bucket.
 */
package com.privenex.delivery;

import com.privenex.modules.oss.config.AliyunOssConfig;
import com.privenex.stubs.OssStub;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.util.ReflectionTestUtils;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Admin sales reports and CSV exports, the platform export uploaded to cloud storage. */
class SalesReportTest extends DeliveryTestSupport {
    /**
     * Directory under the JVM temp dir from which the tests read `platformStoerSales.csv` and
     * `platformGoodsSum.csv`; it has to match where those exports are written, or the file reads
     * fail.
     */
    static String exportDir = System.getProperty("java.io.tmpdir") + "/privenex-export/";
    @Autowired
    AliyunOssConfig ossConfig;

    /**
     * Static so it runs once, before any test in the class, and the upload URLs resolve.
     */
    @BeforeAll
    static void stubs() {
        try {
            OssStub.startOnce();
        } catch (IllegalStateException e) {
            // another test JVM on this machine already serves the OSS stand-in's fixed port
        }
    }

    /**
     * Adds one order header and one line item at unit price 5, so both money columns are 5 × num
     * (num 3 gives 15). A `System.nanoTime()` order number keeps repeated calls distinct. The
     * store id is stored as text.
     */
    private void paidOrder(long storeId, long productId, int num, String payType, String state) {
        String orderNum = "R" + System.nanoTime();
        // `pay_time` is NOW(), so the order falls inside a today-to-tomorrow date window; the
        // order is not overdue for a day.
        jdbc.update("INSERT INTO order_form (order_num, creater_time, `user`, order_state, order_type, money_total, money_pay, pay_type, pay_time, store_id, overdue_time)"
                + " VALUES (?, NOW(), '1', ?, 'STORE', ?, ?, ?, NOW(), ?, DATE_ADD(NOW(), INTERVAL 1 DAY))", orderNum, state, 5 * num, 5 * num, payType, String.valueOf(storeId));
        jdbc.update("INSERT INTO order_form_info (order_form, product_id, product_num, price, total, store_id) VALUES (?, ?, ?, 5, ?, ?)",
                orderNum, productId, String.valueOf(num), 5 * num, String.valueOf(storeId));
    }

    @Test
    void adminReadsSalesAndExportsThem() throws Exception {
        String token = adminToken();
        String goods = "报表商品" + unique();
        String store = "报表门店" + unique();
        long storeId = insert("INSERT INTO stoer (code, name) VALUES (?, ?)", storeCode(), store);
        long productId = insert("INSERT INTO product (name, unit, supply_price) VALUES (?, '瓶', 2.00)", goods);
        // Only the PAY and FINISH orders count, so the report sees 3 + 2 = 5 units; the 4-unit
        // CREATE order is left out.
        paidOrder(storeId, productId, 3, "1", "PAY");
        paidOrder(storeId, productId, 2, "2", "FINISH");
        paidOrder(storeId, productId, 4, "2", "CREATE"); // unpaid: not counted

        List<Map<String, Object>> rows = pageList(get("/sys/fileUtils/platformsales/list?goodsName=" + goods, token));
        assertEquals(1, rows.size());
        // Profit 15.00 is 5 units × (5.00 sale price − 2.00 supply price).
        assertEquals("5", rows.get(0).get("goodsSum"));
        assertEquals("5.00", rows.get(0).get("priceNew"));
        assertEquals("15.00", rows.get(0).get("profit"));

        Map<String, Object> export = get("/sys/fileUtils/platformSalesExportData?goodsName=" + goods, token);
        String url = (String) export.get("filePath");
        assertNotNull(url, export.toString());
        try (InputStream in = new URL(url).openStream()) {
            // The CSV row holds name, units, unit, price, supply price and profit, in the same 5 /
            // 5.00 / 2.00 / 15.00 figures as the list.
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(goods + ",5,瓶,5.00,2.00,15.00"));
        }
        // These two exports only return code 0; their content is checked in the files they write
        // to `exportDir`.
        assertEquals(0, code(get("/sys/fileUtils/platformStoerSalesExportData?goodsName=" + goods, token)));
        assertTrue(Files.readString(Path.of(exportDir, "platformStoerSales.csv")).contains(store + "," + goods));
        assertEquals(0, code(get("/sys/fileUtils/exportData", token)));
        assertTrue(Files.readString(Path.of(exportDir, "platformGoodsSum.csv")).contains(store + "," + goods + ",5,"));
        // A goods name with no matching rows gets the empty-data message instead of a file.
        assertEquals("数据为空", get("/sys/fileUtils/platformSalesExportData?goodsName=无此商品" + unique(), token).get("msg"));

        List<Map<String, Object>> payments = pageList(get("/sys/fileUtils/platformsalesPayment/list?storeId=" + storeId, token));
        // The two paid orders carry different pay types and give two rows; the second sums 10.00,
        // the money of the 2-unit order (2 × 5).
        assertEquals(2, payments.size());
        assertEquals("10.00", payments.get(1).get("moneyPaySum"));

        String today = LocalDate.now().toString();
        Map<String, Object> money = get("/sys/fileUtils/moneyList?storeId=" + storeId + "&startDateStr=" + today + "&endDateStr=" + LocalDate.now().plusDays(1), token);
        List<?> moneyList = (List<?>) money.get("moneyList");
        // `dateList` holds every day of the range, here both ends.
        assertEquals(List.of(today, LocalDate.now().plusDays(1).toString()), money.get("dateList"));
        assertEquals(1, moneyList.size());
        // One entry for today: 15 + 10 = 25 from the two paid orders; the unpaid 20 is left out.
        assertEquals(25.0, ((Number) ((Map<?, ?>) moneyList.get(0)).get("money")).doubleValue());
        // A two-month range is longer than the 31-day limit and is refused with that message.
        assertEquals("时间段最长为31天，不能超出",
                get("/sys/fileUtils/moneyList?storeId=" + storeId + "&startDateStr=2026-01-01&endDateStr=2026-03-01", token).get("msg"));
    }

    @Test
    void anExportTheCloudRefusesIsReportedAsFailed() throws Exception {
        String token = adminToken();
        String goods = "报表商品" + unique();
        long storeId = insert("INSERT INTO stoer (code, name) VALUES (?, ?)", storeCode(), "报表门店" + unique());
        paidOrder(storeId, insert("INSERT INTO product (name, unit, supply_price) VALUES (?, '瓶', 2.00)", goods), 1, "1", "PAY");
        String bucket = ossConfig.getBucketName();
        // An empty bucket name makes the upload fail, so the export must answer code 500.
        ReflectionTestUtils.setField(ossConfig, "bucketName", "");
        try {
            Map<String, Object> export = get("/sys/fileUtils/platformSalesExportData?goodsName=" + goods, token);
            assertEquals(500, code(export), export.toString());
        } finally {
            // Restored in finally because the config bean is shared with every other test in the
            // same Spring context.
            ReflectionTestUtils.setField(ossConfig, "bucketName", bucket);
        }
    }
}
