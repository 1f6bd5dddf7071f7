/*
 * Tests the purchase flow through HTTP calls, then checks the resulting rows directly in the
 * database. Each test saves a purchase with its lines and reads its approval id, then audits it
 * through the approval. It then checks what follows: total_money tracks every line change, lines
 * freeze once approved, and stock-in adds the line quantities to the warehouse. A partner purchase
 * (type 1) is forwarded as a supply requisition. That forward happens only when no
 * purchase_to_requisition link exists yet. The tests share the admin token and the jdbc and HTTP
 * helpers from ErpTestBase, and use uniq names so runs don't collide.
 */
package com.privenex.erp;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Purchases under the erp_purchase approval: lines, total, audit, stock-in, and the partner supply forward. */
class PurchaseTest extends ErpTestBase {

    /**
     * Builds one purchase line: total is the quantity and totalPrice is that line's money. The
     * purchase's total_money comes out as the sum of totalPrice, so line(p1, 5, 50) plus line(p2,
     * 3, 30) gives 80.
     */
    static Map<String, Object> line(Integer productId, int total, int totalPrice) {
        return Map.of("productId", productId, "productName", "p" + productId, "total", total, "totalPrice", totalPrice);
    }

    /**
     * Saves a purchase whose supplier name is made from the warehouse id; type 0 is the self
     * purchase and 1 the partner one in these tests. The response is the assertion message, so a
     * refused save shows its reason. The new id is read from the response's id field.
     */
    Integer savePurchase(String token, Integer repo, int type, List<Map<String, Object>> lines) throws Exception {
        Map<String, Object> r = post("/erp/purchase/save",
                Map.of("supplierName", "s" + repo, "repositoryId", repo, "type", type, "purchaseProductList", lines), token);
        assertEquals(0, code(r), String.valueOf(r));
        return (Integer) r.get("id");
    }

    /**
     * The audit endpoint takes form parameters, not a JSON body. The approval id and the purchase
     * id must both be sent, and every test passes status 2, which the approve row then holds.
     */
    Map<String, Object> audit(String token, Long approveId, int status, Integer id) throws Exception {
        return call(MockMvcRequestBuilders.post("/erp/purchase/audit/purchase")
                .param("approveId", approveId.toString()).param("status", String.valueOf(status)).param("id", id.toString()), token);
    }

    /**
     * Read straight from erp_purchase; callers compare with compareTo so that 80 and 80.00 count
     * as equal whatever scale the column returns.
     */
    BigDecimal totalMoney(Integer purchaseId) {
        return jdbc.queryForObject("SELECT total_money FROM erp_purchase WHERE id = ?", BigDecimal.class, purchaseId);
    }

    @Test
    void purchaseApprovedThenStockedIn() throws Exception {
        String token = adminToken();
        String n = uniq("pu");
        Integer repo = repository(n);
        Integer p1 = product(n + "-1"), p2 = product(n + "-2"), p3 = product(n + "-3");
        // p1 already holds 4 here, so stock-in must add to an existing row (4 + 5 = 9); p2 has no
        // row and must get a new one.
        stock(token, repo, p1, 4);

        Integer id = savePurchase(token, repo, 0, List.of(line(p1, 5, 50), line(p2, 3, 30)));
        assertEquals(0, new BigDecimal("80.00").compareTo(totalMoney(id)));
        Long approveId = jdbc.queryForObject("SELECT approve_id FROM erp_purchase WHERE id = ?", Long.class, id);
        // A fresh approval waits with status 0, and the purchase takes dept 1, the department of
        // the admin user.
        assertEquals(0, jdbc.queryForObject("SELECT status FROM approve WHERE id = ?", Integer.class, approveId));
        assertEquals(1L, jdbc.queryForObject("SELECT dept_id FROM erp_purchase WHERE id = ?", Long.class, id));

        // The audit queue is read with a large page so this purchase is found among others; the
        // repository name is joined in from its warehouse.
        Map<String, Object> queue = (Map<String, Object>) get("/erp/purchase/audit/list?page=1&limit=50", token).get("page");
        Map<String, Object> queued = ((List<Map<String, Object>>) queue.get("list")).stream()
                .filter(p -> id.equals(p.get("id"))).findFirst().orElseThrow();
        assertEquals(n, queued.get("repositoryName"));

        // lines change while the approval waits; the total follows
        assertEquals(0, code(post("/erp/purchaseproduct/save", Map.of("purchaseId", id, "productId", p3, "productName", "p3", "total", 2, "totalPrice", 20), token)));
        // Adding the 20 line lifts the total from 80 to 100.
        assertEquals(0, new BigDecimal("100.00").compareTo(totalMoney(id)));
        Integer line2 = jdbc.queryForObject("SELECT id FROM erp_purchase_product WHERE purchase_id = ? AND product_id = ?", Integer.class, id, p2);
        // Raising the p2 line from 30 to 60 replaces its money, not adds it: 100 − 30 + 60 = 130.
        assertEquals(0, code(post("/erp/purchaseproduct/update", Map.of("id", line2, "purchaseId", id, "total", 6, "totalPrice", 60), token)));
        assertEquals(0, new BigDecimal("130.00").compareTo(totalMoney(id)));
        Integer line3 = jdbc.queryForObject("SELECT id FROM erp_purchase_product WHERE purchase_id = ? AND product_id = ?", Integer.class, id, p3);
        assertEquals(0, code(post("/erp/purchaseproduct/delete", new Integer[]{line3}, token)));
        // Deleting the p3 line takes its 20 back off: 130 − 20 = 110.
        assertEquals(0, new BigDecimal("110.00").compareTo(totalMoney(id)));
        assertEquals(2, ((List<?>) get("/erp/purchaseproduct/allList?purchaseId=" + id, token).get("list")).size());
        assertEquals(6, ((Map<String, Object>) get("/erp/purchaseproduct/info/" + line2, token).get("erpPurchaseProduct")).get("total"));
        // Without a purchaseId the line list is refused rather than listing all lines.
        assertEquals("参数错误", get("/erp/purchaseproduct/allList", token).get("msg"));

        // not yet approved: no stock-in
        assertEquals("当前采购单还未审核完成!", post("/storehouse/purchase_stock_in/" + id, null, token).get("msg"));

        // Once approved, the approval holds status 2 and a new line on this purchase is refused.
        assertEquals(0, code(audit(token, approveId, 2, id)));
        assertEquals(2, jdbc.queryForObject("SELECT status FROM approve WHERE id = ?", Integer.class, approveId));
        assertEquals("当前采购申请已被审核,不能被修改",
                post("/erp/purchaseproduct/save", Map.of("purchaseId", id, "productId", p3, "total", 1, "totalPrice", 1), token).get("msg"));
        // a self purchase is not forwarded
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM purchase_to_requisition WHERE purchase_id = ?", Integer.class, id));

        // Stock-in adds each line's quantity: p1 goes from 4 to 9, p2 gets a new row of 6 that
        // carries the warehouse name.
        assertEquals(0, code(post("/storehouse/purchase_stock_in/" + id, null, token)));
        assertEquals(9, stockOf(repo, p1));
        assertEquals(6, stockOf(repo, p2));
        assertEquals(n, jdbc.queryForObject("SELECT repository_name FROM storehouse WHERE repository_id = ? AND product_id = ?", String.class, repo, p2));
        // A second stock-in is refused, and the unchanged 9 shows nothing was added before the
        // refusal.
        assertEquals("采购单不可重复入库!", post("/storehouse/purchase_stock_in/" + id, null, token).get("msg"));
        assertEquals(9, stockOf(repo, p1));

        Map<String, Object> info = (Map<String, Object>) get("/erp/purchase/info/" + id, token).get("erpPurchase");
        // The purchase is marked as stocked in, which is what blocks the repeat.
        assertEquals(1, info.get("isStockIn"));
        assertEquals(0, info.get("type"));
        Map<String, Object> page = (Map<String, Object>) get("/erp/purchase/list?page=1&limit=5", token).get("page");
        // The list is newest first, so this purchase heads a page of five.
        assertEquals(id, ((List<Map<String, Object>>) page.get("list")).get(0).get("id"));
    }

    @Test
    void linesOfAnApprovedPurchaseStayAsTheyAre() throws Exception {
        String token = adminToken();
        String n = uniq("pl");
        Integer repo = repository(n);
        Integer p1 = product(n + "-1");
        // Both purchases share a warehouse and product; only the first gets approved, so each
        // refusal below depends on the line's own purchase, not the one named.
        Integer approved = savePurchase(token, repo, 0, List.of(line(p1, 5, 50)));
        Integer waiting = savePurchase(token, repo, 0, List.of(line(p1, 1, 10)));
        assertEquals(0, code(audit(token, jdbc.queryForObject("SELECT approve_id FROM erp_purchase WHERE id = ?", Long.class, approved), 2, approved)));
        Integer approvedLine = jdbc.queryForObject("SELECT id FROM erp_purchase_product WHERE purchase_id = ?", Integer.class, approved);
        Integer waitingLine = jdbc.queryForObject("SELECT id FROM erp_purchase_product WHERE purchase_id = ?", Integer.class, waiting);

        // an update that names the waiting purchase, and a batch delete that starts with the waiting purchase's line
        assertEquals("当前采购申请已被审核,不能被修改", post("/erp/purchaseproduct/update",
                Map.of("id", approvedLine, "purchaseId", waiting, "total", 9, "totalPrice", 90), token).get("msg"));
        // The batch is refused as a whole even though its first line belongs to the waiting
        // purchase.
        assertEquals("当前采购申请已被审核,不能被修改", post("/erp/purchaseproduct/delete", new Integer[]{waitingLine, approvedLine}, token).get("msg"));
        // The update named the waiting purchase and a total of 9, yet the line keeps its own
        // purchase and its total of 5.
        assertEquals(Map.of("purchase_id", approved, "total", 5),
                jdbc.queryForMap("SELECT purchase_id, total FROM erp_purchase_product WHERE id = ?", approvedLine));
        // The waiting purchase's line survives the refused batch, and its total stays at 10.
        assertEquals(1, jdbc.queryForObject("SELECT COUNT(*) FROM erp_purchase_product WHERE id = ?", Integer.class, waitingLine));
        assertEquals(0, new BigDecimal("10.00").compareTo(totalMoney(waiting)));
    }

    @Test
    void purchaseLinkedBeforeIsNotForwardedAgain() throws Exception {
        String token = adminToken();
        String n = uniq("pf");
        Integer repo = repository(n);
        // Type 1 is a partner purchase, which an approval would forward.
        Integer id = savePurchase(token, repo, 1, List.of(line(product(n + "-1"), 5, 50)));
        // Writes a requisition and its link by hand, as an earlier forward would have left them.
        jdbc.update("INSERT INTO erp_requisition (repository_in_id, `describe`, type) VALUES (?, ?, 1)", repo, n);
        Long earlier = jdbc.queryForObject("SELECT id FROM erp_requisition WHERE `describe` = ?", Long.class, n);
        jdbc.update("INSERT INTO purchase_to_requisition (purchase_id, requisition_id) VALUES (?, ?)", id, earlier);
        // Counts approvals now, so that a new requisition raised with its own approval would show
        // up as a changed count.
        int approvals = jdbc.queryForObject("SELECT COUNT(*) FROM approve", Integer.class);

        assertEquals(0, code(audit(token, jdbc.queryForObject("SELECT approve_id FROM erp_purchase WHERE id = ?", Long.class, id), 2, id)));
        // Only the earlier requisition exists for this warehouse after the audit, so no second
        // forward took place.
        assertEquals(List.of(earlier), jdbc.queryForList("SELECT id FROM erp_requisition WHERE repository_in_id = ?", Long.class, repo));
        assertEquals(approvals, jdbc.queryForObject("SELECT COUNT(*) FROM approve", Integer.class));
    }

    @Test
    void partnerPurchaseForwardedAsSupplyRequisition() throws Exception {
        String token = adminToken();
        String n = uniq("pp");
        Integer repo = repository(n);
        Integer p1 = product(n + "-1"), p2 = product(n + "-2");
        // The partner purchase totals 50 + 30 = 80 before the edit below.
        Integer id = savePurchase(token, repo, 1, List.of(line(p1, 5, 50), line(p2, 3, 30)));
        // a line edit keeps the purchase a partner one
        assertEquals(0, code(post("/erp/purchaseproduct/update", Map.of("id",
                jdbc.queryForObject("SELECT id FROM erp_purchase_product WHERE purchase_id = ? AND product_id = ?", Integer.class, id, p2),
                "purchaseId", id, "total", 4, "totalPrice", 40), token)));
        // The line update must not reset the purchase's type.
        assertEquals(1, jdbc.queryForObject("SELECT type FROM erp_purchase WHERE id = ?", Integer.class, id));
        Long approveId = jdbc.queryForObject("SELECT approve_id FROM erp_purchase WHERE id = ?", Long.class, id);

        // an audit without a status is refused
        assertEquals("参数错误", call(MockMvcRequestBuilders.post("/erp/purchase/audit/purchase").param("approveId", approveId.toString()), token).get("msg"));
        // one without the purchase id is refused before the approval moves
        assertEquals("参数错误", call(MockMvcRequestBuilders.post("/erp/purchase/audit/purchase")
                .param("approveId", approveId.toString()).param("status", "2"), token).get("msg"));
        // The approval is still waiting, so the missing purchase id was caught before the status
        // changed.
        assertEquals(0, jdbc.queryForObject("SELECT status FROM approve WHERE id = ?", Integer.class, approveId));

        assertEquals(0, code(audit(token, approveId, 2, id)));
        // The audit forwards the purchase: a link row points to a new requisition that waits
        // (status 0) with type 1, goes into the purchase's warehouse, and belongs to user 1.
        Long requisitionId = jdbc.queryForObject("SELECT requisition_id FROM purchase_to_requisition WHERE purchase_id = ?", Long.class, id);
        Map<String, Object> req = jdbc.queryForMap("SELECT * FROM erp_requisition WHERE id = ?", requisitionId);
        assertEquals(1, ((Number) req.get("type")).intValue());
        assertEquals(0, ((Number) req.get("status")).intValue());
        assertEquals(repo, ((Number) req.get("repository_in_id")).intValue());
        assertEquals(1L, ((Number) req.get("user_id")).longValue());
        // Ordered by product_id, the pieces are p1's 5 and p2's 4, the quantity after the edit.
        assertEquals(List.of(5, 4), jdbc.queryForList("SELECT piece FROM erp_requisition_product WHERE requisition_id = ? ORDER BY product_id", Integer.class, requisitionId));

        // The forwarded lines are looked up by requisition id; id 0 is refused.
        List<Map<String, Object>> lines = (List<Map<String, Object>>) get("/erp/purchase/product/info/" + requisitionId, token).get("purchaseProductList");
        assertEquals(2, lines.size());
        assertEquals("参数错误", get("/erp/purchase/product/info/0", token).get("msg"));

        // the supply approver's queue
        Map<String, Object> queue = (Map<String, Object>) get("/erp/requisition/supply/list?page=1&limit=50", token).get("page");
        Map<String, Object> supply = ((List<Map<String, Object>>) queue.get("list")).stream()
                .filter(r -> requisitionId.equals(((Number) r.get("id")).longValue())).findFirst().orElseThrow();
        // The supply total is 50 + 40 = 90, the money of the edited lines.
        assertEquals(90.0, ((Number) supply.get("totalMoney")).doubleValue());
        assertEquals("admin", supply.get("username"));
        assertEquals(n, supply.get("repositoryInName"));
        Map<String, Object> detail = (Map<String, Object>) get("/erp/requisition/supply/info_list?requisitionId=" + requisitionId, token).get("page");
        List<Map<String, Object>> rows = (List<Map<String, Object>>) detail.get("list");
        assertEquals(2, rows.size());
        assertEquals(id, rows.get(0).get("purchaseId"));
        // The warehouse was never stocked, so the first line is shown as not enough.
        assertEquals(false, rows.get(0).get("isEnough"));
    }
}
