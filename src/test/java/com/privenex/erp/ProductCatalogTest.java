/*
 * Tests the admin category and product endpoints. The tests build a two-level category tree, check
 * the indented flat list, the level-1, child and tree views, a rename that keeps the parent, and
 * the refusal to delete a category that still has children. They then save products and check the
 * generated product codes, the single price row kept for a virtual product, and the validation
 * refusals. `classify` and `product` build the request bodies; every name carries an 8-character
 * random suffix.
 */
package com.privenex.erp;

import com.privenex.WebTestBase;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import static org.junit.jupiter.api.Assertions.*;

/** Category tree, products (code, validation, virtual price row) through the admin endpoints. */
class ProductCatalogTest extends WebTestBase {

    static String uniq() {
        // The first 8 characters of a random UUID are hex digits.
        return UUID.randomUUID().toString().substring(0, 8);
    }

    /** A level-1 category with a random two-letter code, and its id. */
    Integer classify(String token, Integer parentId, String name) throws Exception {
        Map<String, Object> body = new HashMap<>();
        body.put("name", name);
        body.put("parentId", parentId);
        // Two random letters A–Z, 676 combinations; the productsWithCodesAndVirtualPrice test
        // later uses this code in the product-code prefix.
        String code = "" + (char) ('A' + ThreadLocalRandom.current().nextInt(26)) + (char) ('A' + ThreadLocalRandom.current().nextInt(26));
        body.put("code", code);
        assertEquals(0, code(post("/product/classify/save", body, token)));
        // The category is read back by name, with MAX(id) taking the newest row.
        return jdbc.queryForObject("SELECT MAX(id) FROM product_classify WHERE name = ?", Integer.class, name);
    }

    /**
     * Builds a full product body: each of the 13 text fields is set to "field-name", the category
     * goes in as text, the child category as a number, and the selling price is 9.9.
     */
    static Map<String, Object> product(Integer classify, Integer child, String name) {
        Map<String, Object> p = new HashMap<>();
        for (String f : new String[]{"img", "attr", "brand", "norms", "unit", "supplier", "expiryDate", "placeOfProduction",
                "searchKey", "introduce", "label1", "label2", "label3"}) {
            p.put(f, f + "-" + name);
        }
        p.put("name", name);
        p.put("classify", String.valueOf(classify));
        p.put("childClassify", child);
        p.put("sellingPrice", 9.9);
        return p;
    }

    @Test
    void categoryTree() throws Exception {
        String token = adminToken();
        String n = uniq();
        Integer drinks = classify(token, null, "drinks-" + n);
        Integer tea = classify(token, drinks, "tea-" + n);
        Integer juice = classify(token, drinks, "juice-" + n);

        List<Map<String, Object>> list = (List<Map<String, Object>>) get("/product/classify/list", token).get("page");
        int at = -1;
        // Finds where the parent sits in the flat list. If it were absent, `at` would stay -1 and
        // the checks below would compare the first rows and fail.
        for (int i = 0; i < list.size(); i++) if (drinks.equals(list.get(i).get("id"))) at = i;
        // Children follow their parent directly, in insertion order, each shown with the "  |--"
        // prefix.
        assertEquals("  |--tea-" + n, list.get(at + 1).get("name"));
        assertEquals("  |--juice-" + n, list.get(at + 2).get("name"));

        List<Map<String, Object>> ones = (List<Map<String, Object>>) get("/product/classify/oneLeveleList", token).get("productOneLevelClassifyList");
        assertTrue(ones.stream().anyMatch(c -> drinks.equals(c.get("id"))));
        // The level-1 list holds top categories only, so a child such as tea never appears in it.
        assertTrue(ones.stream().noneMatch(c -> tea.equals(c.get("id"))));
        List<Map<String, Object>> children = (List<Map<String, Object>>) get("/product/classify/child_classify?parentId=" + drinks, token).get("childProductClassifyEntityList");
        assertEquals(2, children.size());
        List<Map<String, Object>> tree = (List<Map<String, Object>>) get("/product/classify/tree/allList", token).get("treeClassifyList");
        // `orElseThrow` fails the test if the new parent is missing from the tree.
        Map<String, Object> node = tree.stream().filter(m -> drinks.equals(m.get("id"))).findFirst().orElseThrow();
        assertEquals(2, ((List<?>) node.get("twos")).size());
        assertFalse(((List<?>) get("/product/classify/allList", token).get("productClassifyEntityList")).isEmpty());

        // rename keeps the parent
        assertEquals(0, code(post("/product/classify/update", Map.of("id", tea, "name", "green-" + n, "parentId", drinks), token)));
        Map<String, Object> info = (Map<String, Object>) get("/product/classify/info/" + tea, token).get("productClassify");
        assertEquals("green-" + n, info.get("name"));
        assertEquals(drinks, info.get("parentId"));

        // a category with children is kept
        Map<String, Object> refused = post("/product/classify/delete", new Integer[]{drinks}, token);
        // Code 999 means the delete was refused while children remain, and the row is still there.
        assertEquals(999, code(refused));
        assertNotNull(jdbc.queryForObject("SELECT id FROM product_classify WHERE id = ?", Integer.class, drinks));
        // Once the children are gone, the parent can be deleted.
        assertEquals(0, code(post("/product/classify/delete", new Integer[]{tea, juice}, token)));
        assertEquals(0, code(post("/product/classify/delete", new Integer[]{drinks}, token)));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM product_classify WHERE id IN (?,?,?)", Integer.class, drinks, tea, juice));
    }

    @Test
    void productsWithCodesAndVirtualPrice() throws Exception {
        String token = adminToken();
        String n = uniq();
        Integer snacks = classify(token, null, "snacks-" + n);
        Integer chips = classify(token, snacks, "chips-" + n);
        // The product-code prefix is "200000" plus the level-1 category's two-letter code, 8
        // characters in all.
        String prefix = "200000" + jdbc.queryForObject("SELECT code FROM product_classify WHERE id = ?", String.class, snacks);

        assertEquals(0, code(post("/product/save", product(snacks, chips, "a-" + n), token)));
        assertEquals(0, code(post("/product/save", product(snacks, chips, "b-" + n), token)));
        String codeA = jdbc.queryForObject("SELECT product_code FROM product WHERE name = ?", String.class, "a-" + n);
        String codeB = jdbc.queryForObject("SELECT product_code FROM product WHERE name = ?", String.class, "b-" + n);
        // 12 characters means a 4-digit sequence follows the prefix; with prefix 200000AB, codeA
        // 200000AB0001 is followed by codeB 200000AB0002.
        assertTrue(codeA.startsWith(prefix) && codeA.length() == 12, codeA);
        assertTrue(codeB.startsWith(prefix), codeB);
        assertEquals(Integer.parseInt(codeA.substring(8)) + 1, Integer.parseInt(codeB.substring(8)));
        Long idA = jdbc.queryForObject("SELECT id FROM product WHERE name = ?", Long.class, "a-" + n);

        // list with the child category name, allList, getAll
        Map<String, Object> page = (Map<String, Object>) get("/product/list?page=1&limit=500", token).get("page");
        Map<String, Object> row = ((List<Map<String, Object>>) page.get("list")).stream()
                .filter(p -> idA.equals(((Number) p.get("id")).longValue())).findFirst().orElseThrow();
        assertEquals("chips-" + n, row.get("childClassifyName"));
        assertTrue(((List<?>) get("/product/allList", token).get("productEntityList")).size() >= 2);
        assertTrue(((List<?>) get("/product/getAll", token).get("goods")).size() >= 2);

        // virtual product: each update keeps one price row, with the last money
        Map<String, Object> upd = new HashMap<>(Map.of("id", idA, "name", "a2-" + n, "isVirtual", 1, "money", 30, "useRule", "once"));
        assertEquals(0, code(post("/product/update", upd, token)));
        upd.put("money", 50);
        assertEquals(0, code(post("/product/update", upd, token)));
        Map<String, Object> info = (Map<String, Object>) get("/product/info/" + idA, token).get("product");
        assertEquals("a2-" + n, info.get("name"));
        // After updates with 30 and then 50, the price reads 50. The product code is unchanged by
        // the updates.
        assertEquals(50.0, ((Number) info.get("money")).doubleValue());
        assertEquals(codeA, info.get("productCode"));
        List<Map<String, Object>> virtual = (List<Map<String, Object>>) get("/product/getAllVirtual", token).get("list");
        // Exactly one virtual entry for the product after two updates, so the updates did not add
        // a second price row.
        assertEquals(1, virtual.stream().filter(v -> idA.equals(((Number) v.get("id")).longValue())).count());

        assertEquals(0, code(post("/product/delete", new Long[]{idA}, token)));
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM product WHERE id = ?", Integer.class, idA));
    }

    @Test
    void productRefusals() throws Exception {
        String token = adminToken();
        String n = uniq();
        Integer cat = classify(token, null, "c-" + n);
        Integer child = classify(token, cat, "cc-" + n);

        Map<String, Object> noName = product(cat, child, "x-" + n);
        noName.remove("name");
        Map<String, Object> r = post("/product/save", noName, token);
        // A body without a name is refused with code 500 and the name-required message.
        assertEquals(500, code(r));
        assertEquals("商品名称不能为空", r.get("msg"));

        // the code prefix comes only from a level-1 category
        Map<String, Object> r2 = post("/product/save", product(child, child, "y-" + n), token);
        // Passing the child category as the main category is refused, because the code prefix
        // needs a level-1 category.
        assertEquals("分类信息错误！", r2.get("msg"));
        // Neither refused product was saved.
        assertEquals(0, jdbc.queryForObject("SELECT COUNT(*) FROM product WHERE name IN (?,?)", Integer.class, "x-" + n, "y-" + n));

        // no token, no admin endpoint
        assertNotEquals(0, code(get("/product/list", null)));
    }
}
