/*
 * Drives the dictionary through /data/dictionary and checks the rows in data_dictionary_approve.
 * save posts one status and typeCode and returns the newest row id for that typeCode. The tests
 * cover filtered listing, info, renaming and deleting, and an update that would copy another row's
 * status and typeCode, which is refused.
 */
package com.privenex.approve;

import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** The basic-data dictionary (/data/dictionary). */
class DataDictionaryTest extends ApproveTestSupport {

    /**
     * max(id) returns the row just saved, because both rows in a test share the typeCode.
     */
    private long save(String token, int status, String typeCode) throws Exception {
        assertEquals(0, code(post("/data/dictionary/save", Map.of("status", status, "typeCode", typeCode), token)));
        return jdbc.queryForObject("select max(id) from data_dictionary_approve where type_code = ?", Long.class, typeCode);
    }

    @SuppressWarnings("unchecked")
    @Test
    void adminManagesDictionary() throws Exception {
        String token = adminToken();
        String type = unique("dict");
        // Row a has status 1 and row b has status 0 under the same typeCode.
        long a = save(token, 1, type);
        long b = save(token, 0, type);

        Map<String, Object> page = (Map<String, Object>) get("/data/dictionary/list?typeCode=" + type + "&status=0", token).get("page");
        // Filtering on typeCode and status 0 matches only row b.
        assertEquals(1, ((Number) page.get("totalCount")).intValue());
        assertEquals(b, ((Number) ((Map<String, Object>) ((java.util.List<?>) page.get("list")).get(0)).get("id")).longValue());
        // info returns its row under the dataDictionary key.
        assertEquals(type, ((Map<String, Object>) get("/data/dictionary/info/" + a, token).get("dataDictionary")).get("typeCode"));

        String renamed = unique("dict");
        // Giving a a fresh typeCode is accepted and saved to the table.
        assertEquals(0, code(post("/data/dictionary/update", Map.of("id", a, "status", 1, "typeCode", renamed), token)));
        assertEquals(renamed, jdbc.queryForObject("select type_code from data_dictionary_approve where id = ?", String.class, a));

        // Both rows are deleted in one call with a JSON array of ids.
        assertEquals(0, code(post("/data/dictionary/delete", new long[]{a, b}, token)));
        assertEquals(0, jdbc.queryForObject("select count(*) from data_dictionary_approve where id in (?, ?)", Integer.class, a, b));
    }

    @Test
    void updateRefusesAnotherRowsStatusAndTypeButNotItsOwn() throws Exception {
        String token = adminToken();
        String type = unique("dict");
        long a = save(token, 1, type);
        long b = save(token, 0, type);
        // saving a row unchanged is no duplicate of itself
        assertEquals(0, code(post("/data/dictionary/update", Map.of("id", a, "status", 1, "typeCode", type), token)));
        // taking the (status, typeCode) of row a is
        assertEquals(500, code(post("/data/dictionary/update", Map.of("id", b, "status", 1, "typeCode", type), token)));
        // The refused update left b at status 0.
        assertEquals(0, jdbc.queryForObject("select status from data_dictionary_approve where id = ?", Integer.class, b));
    }
}
