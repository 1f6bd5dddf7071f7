/*
 * Tests the transfer requisition lifecycle through HTTP, with stock read back from the database. A
 * requisition is saved into an "in" warehouse and waits as status 0. Its lines are checked against
 * a chosen "out" warehouse, and the agree call fixes that warehouse and sets status 1 only when
 * every line fits. Stock-out then subtracts the pieces and moves status to 2, and stock-in adds
 * them to the in warehouse and moves it to 3. Each step refuses a call made out of that order, and
 * the tests cover a short line, a department without an approval config, and a user who is not an
 * approver.
 */
package com.privenex.erp;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Transfer requisitions under the erp_requisition approval: stock check, agree, line edits, stock-out and stock-in. */
class RequisitionTest extends ErpTestBase {

    /**
     * The id sits inside the erpRequisition object, and it is read through Number because the JSON
     * may return it as an Integer.
     */
    Long saveRequisition(String token, Integer in, List<Map<String, Object>> lines) throws Exception {
        Map<String, Object> r = post("/erp/requisition/save", Map.of("repositoryInId", in, "describe", "move", "productList", lines), token);
        assertEquals(0, code(r), String.valueOf(r));
        return ((Number) ((Map<String, Object>) r.get("erpRequisition")).get("id")).longValue();
    }

    /**
     * piece is the quantity to move for that product.
     */
    static Map<String, Object> line(Integer productId, int piece) {
        return Map.of("productId", productId, "productName", "p" + productId, "piece", piece);
    }

    /**
     * These tests see 0 while waiting, 1 after agree, 2 after stock-out and 3 after stock-in.
     */
    Integer status(Long requisitionId) {
        return jdbc.queryForObject("SELECT status FROM erp_requisition WHERE id = ?", Integer.class, requisitionId);
    }

    @Test
    void requisitionCheckedAgreedMovedOutAndIn() throws Exception {
        String token = adminToken();
        String n = uniq("rq");
        Integer out = repository(n + "out"), in = repository(n + "in");
        Integer p1 = product(n + "-1"), p2 = product(n + "-2");
        // The out warehouse holds 10 of p1 but only 2 of p2, and the in warehouse already holds 1
        // of p1.
        stock(token, out, p1, 10);
        stock(token, out, p2, 2);
        stock(token, in, p1, 1);

        // Asks for 4 of p1 and 5 of p2, so p2 is short in the out warehouse.
        Long id = saveRequisition(token, in, List.of(line(p1, 4), line(p2, 5)));
        Map<String, Object> saved = jdbc.queryForMap("SELECT * FROM erp_requisition WHERE id = ?", id);
        assertEquals(1L, ((Number) saved.get("user_id")).longValue());
        assertNotNull(saved.get("approve_id"));
        // Type 0 is an ordinary transfer, unlike the type 1 a forwarded purchase gets.
        assertEquals(0, ((Number) saved.get("type")).intValue());

        Map<String, Object> queue = (Map<String, Object>) get("/erp/requisition/audit/list?page=1&limit=50", token).get("page");
        Map<String, Object> queued = ((List<Map<String, Object>>) queue.get("list")).stream()
                .filter(r -> id.equals(((Number) r.get("id")).longValue())).findFirst().orElseThrow();
        assertEquals("admin", queued.get("username"));
        assertEquals(n + "in", queued.get("repositoryInName"));
        Map<String, Object> listed = (Map<String, Object>) get("/erp/requisition/list?page=1&limit=5", token).get("page");
        assertEquals(id, ((Number) ((List<Map<String, Object>>) listed.get("list")).get(0).get("id")).longValue());

        // per-line sufficiency in the chosen warehouse
        Map<String, Object> check = (Map<String, Object>) get("/erp/requisition/audit/info_list?requisitionId=" + id + "&repositoryId=" + out, token).get("page");
        List<Map<String, Object>> rows = (List<Map<String, Object>>) check.get("list");
        // 4 ≤ 10 fits and 5 > 2 does not. So agree is refused, and stock-out is refused too
        // because nothing is agreed yet.
        assertEquals(List.of(true, false), List.of(rows.get(0).get("isEnough"), rows.get(1).get("isEnough")));
        assertEquals("当前仓库库存数量不足,请重新选择", post("/erp/requisition/audit/agree/" + id + "/" + out, null, token).get("msg"));
        assertEquals("请确认库存后再进行调拨!", post("/storehouse/requisition_stock_out/" + id, null, token).get("msg"));

        // line edits while waiting: the same product adds up, a piece can be lowered
        assertEquals(0, code(post("/erp/requisition/product/save", Map.of("requisitionId", id, "productId", p1, "productName", "p", "piece", 1), token)));
        Long line2 = jdbc.queryForObject("SELECT id FROM erp_requisition_product WHERE requisition_id = ? AND product_id = ?", Long.class, id, p2);
        assertEquals(0, code(post("/erp/requisition/product/update", Map.of("id", line2, "piece", 2), token)));
        List<Map<String, Object>> lines = (List<Map<String, Object>>) get("/erp/requisition/product/list?requisitionId=" + id, token).get("list");
        // Saving p1 again adds to its line (4 + 1 = 5) instead of adding a second line, and p2 is
        // lowered from 5 to 2.
        assertEquals(List.of(5, 2), List.of(lines.get(0).get("piece"), lines.get(1).get("piece")));
        assertEquals(2, ((Map<String, Object>) get("/erp/requisition/product/info/" + line2, token).get("erpRequisitionProduct")).get("piece"));

        // Now 5 ≤ 10 and 2 ≤ 2, so agree passes and records the out warehouse.
        assertEquals(0, code(post("/erp/requisition/audit/agree/" + id + "/" + out, null, token)));
        assertEquals(1, status(id));
        assertEquals(out, ((Map<String, Object>) get("/erp/requisition/info/" + id, token).get("erpRequisition")).get("repositoryOutId"));
        // A second agree is refused because the status is no longer 0.
        assertEquals("调拨单状态错误", post("/erp/requisition/audit/agree/" + id + "/" + out, null, token).get("msg"));
        assertEquals("当前调拨申请已被审核,不能删除!", post("/erp/requisition/product/delete", new Long[]{line2}, token).get("msg"));
        // Stock-in before stock-out is refused.
        assertEquals("当前调拨单还未出库", post("/storehouse/requisition_stock_id/" + id, null, token).get("msg"));

        assertEquals(0, code(post("/storehouse/requisition_stock_out/" + id, null, token)));
        assertEquals(2, status(id));
        // Stock-out subtracts the pieces: 10 − 5 = 5 and 2 − 2 = 0.
        assertEquals(5, stockOf(out, p1));
        assertEquals(0, stockOf(out, p2));

        assertEquals(0, code(post("/storehouse/requisition_stock_id/" + id, null, token)));
        assertEquals(3, status(id));
        // Stock-in adds to the existing p1 row (1 + 5 = 6) and creates a p2 row of 2.
        assertEquals(6, stockOf(in, p1));
        assertEquals(2, stockOf(in, p2));
        // A repeated stock-in is refused, and the unchanged 6 shows nothing was added.
        assertEquals("当前调拨单已入库,请不要重复操作!", post("/storehouse/requisition_stock_id/" + id, null, token).get("msg"));
        assertEquals(6, stockOf(in, p1));
    }

    @Test
    void stockOutRefusedWhenAnyLineIsShort() throws Exception {
        String token = adminToken();
        String n = uniq("rs");
        Integer out = repository(n + "out"), in = repository(n + "in");
        Integer p1 = product(n + "-1"), p2 = product(n + "-2");
        stock(token, out, p1, 10);
        // The row id of p2 is kept so its stock can be cut after the agree.
        Long row2 = stock(token, out, p2, 10);
        Long id = saveRequisition(token, in, List.of(line(p1, 3), line(p2, 3)));
        assertEquals(0, code(post("/erp/requisition/audit/agree/" + id + "/" + out, null, token)));

        // stock taken elsewhere after the check
        assertEquals(0, code(post("/storehouse/update", Map.of("id", row2, "stock", 1), token)));
        Map<String, Object> r = post("/storehouse/requisition_stock_out/" + id, null, token);
        // The whole stock-out fails: p1, whose line still fits, stays at 10 and the status stays
        // 1.
        assertEquals(500, code(r));
        assertEquals(10, stockOf(out, p1));
        assertEquals(1, status(id));
        assertEquals("当前调拨单还未出库", post("/storehouse/requisition_stock_id/" + id, null, token).get("msg"));
        // The in warehouse was never stocked with p1 and still reads -1, so no stock-in ran.
        assertEquals(-1, stockOf(in, p1));
    }

    @Test
    void requisitionWithoutApprovalTakesLines() throws Exception {
        String n = uniq("rn");
        Integer in = repository(n + "in");
        Integer p1 = product(n + "-1"), p2 = product(n + "-2");
        // a top department with no approval config
        jdbc.update("INSERT INTO sys_dept (parent_id, name, order_num) VALUES (0, ?, 0)", n);
        Long dept = jdbc.queryForObject("SELECT dept_id FROM sys_dept WHERE name = ?", Long.class, n);
        // The user may only save requisitions and lines; a login follows so the token carries the
        // new department.
        Long user = userWithPerms(n, "erp:requisition:save", "erp:requisitionproduct:save");
        jdbc.update("UPDATE sys_user SET dept_id = ? WHERE user_id = ?", dept, user);
        String token = login(n, "pw");

        Long id = saveRequisition(token, in, List.of(line(p1, 3)));
        // With no approval config for the department, the requisition gets no approval, yet line
        // saves are still accepted.
        assertNull(jdbc.queryForObject("SELECT approve_id FROM erp_requisition WHERE id = ?", Long.class, id));
        assertEquals(0, code(post("/erp/requisition/product/save", Map.of("requisitionId", id, "productId", p2, "productName", "p", "piece", 2), token)));
        assertEquals(List.of(3, 2), jdbc.queryForList("SELECT piece FROM erp_requisition_product WHERE requisition_id = ? ORDER BY id", Integer.class, id));
    }

    @Test
    void onlyAnApproverAgrees() throws Exception {
        String admin = adminToken();
        String n = uniq("ra");
        Integer out = repository(n + "out"), in = repository(n + "in");
        Integer p1 = product(n + "-1");
        stock(admin, out, p1, 10);
        Long id = saveRequisition(admin, in, List.of(line(p1, 3)));

        // The agree permission alone is not enough; the user must also be among the approvers.
        userWithPerms(n, "erp:requisition:audit_agree");
        Map<String, Object> r = post("/erp/requisition/audit/agree/" + id + "/" + out, null, login(n, "pw"));
        assertEquals("你还不是审核人,无法进行审核", r.get("msg"));
        assertEquals(0, status(id));
        // The refused agree leaves no out warehouse behind.
        assertNull(jdbc.queryForObject("SELECT repository_out_id FROM erp_requisition WHERE id = ?", Integer.class, id));
    }
}
