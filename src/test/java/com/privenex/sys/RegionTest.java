/*
 * Checks the admin CRUD of the region table, the seeded hierarchy as returned by getOrgByParent
 * and /tree, and the service lookups other modules use. Regions are linked through parentorg: a
 * row saved without a parent gets 0, the tree's root. Tree nodes carry ids and parents as strings,
 * with a tag of ORG_ followed by the level (ORG_1 for the province with id 3, ORG_3 for the
 * counties under city 32). The service test calls SysChnOrgService directly, without HTTP.
 */
package com.privenex.sys;

import com.privenex.common.exception.RRException;
import com.privenex.modules.sys.service.SysChnOrgService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.*;

/** The region table (sys_chn_org), its tree, and the lookups other modules make on it. */
class RegionTest extends SysAdminTestSupport {

    @Autowired
    private SysChnOrgService sysChnOrgService;

    @Test
    void adminManagesRegions() throws Exception {
        String token = adminToken();
        String name = "省" + uniq();
        // The province is saved without parentorg. The city below is saved with parentorg set to
        // the province's id, which the update check later confirms is kept.
        assertEquals(0, code(post("/syschnorg/save", Map.of("orgname", name, "yb", "990000", "dj", 1, "px", 9), token)));
        int province = intOf("select id from sys_chn_org where orgname = ?", name);
        assertEquals(0, code(post("/syschnorg/save", Map.of("orgname", name + "市", "yb", "990100", "dj", 2, "parentorg", province, "zone", "0999"), token)));
        int city = intOf("select id from sys_chn_org where orgname = ?", name + "市");

        Map<String, Object> list = get("/syschnorg/list?page=1&limit=1000", token);
        // A lower bound, because other tests may leave rows.
        assertTrue(totalCount(list) >= 19);
        assertTrue(pageList(list).stream().anyMatch(e -> num(e.get("id")) == city));
        // a region saved without a parent is a root (parentorg 0), so the tree can show it
        assertEquals(0, num(map(get("/syschnorg/info/" + province, token), "sysChnOrg").get("parentorg")));

        // Only zone is sent, so parentorg must still point at the province afterwards.
        assertEquals(0, code(post("/syschnorg/update", Map.of("id", city, "zone", "0998"), token)));
        Map<String, Object> info = map(get("/syschnorg/info/" + city, token), "sysChnOrg");
        assertEquals("0998", info.get("zone"));
        assertEquals(province, num(info.get("parentorg")));

        assertEquals(0, code(post("/syschnorg/delete", new int[]{province, city}, token)));
        assertEquals(0, intOf("select count(*) from sys_chn_org where id in (?, ?)", province, city));
    }

    @SuppressWarnings("unchecked")
    @Test
    void adminBrowsesTheSeededTree() throws Exception {
        String token = adminToken();
        // Children of id 3 come back in the asserted order: 广州市, then 深圳市.
        List<Map<String, Object>> cities = (List<Map<String, Object>>) post("/syschnorg/getOrgByParent", Map.of("parent", 3), token).get("data");
        assertEquals(List.of("广州市", "深圳市"), cities.stream().map(e -> e.get("orgname")).collect(Collectors.toList()));

        // The tree at parent 0 starts with a root node whose id is "0" and whose parent is "-1".
        // Top-level regions then hang under "0".
        List<Map<String, Object>> top = (List<Map<String, Object>>) get("/syschnorg/tree?parent=0", token).get("nodes");
        assertEquals("0", top.get(0).get("id"));
        assertEquals("-1", top.get(0).get("parent"));
        Map<String, Object> guangdong = top.stream().filter(e -> "3".equals(e.get("id"))).findFirst().orElseThrow();
        assertEquals("ORG_1", guangdong.get("tag"));
        assertEquals("0", guangdong.get("parent"));

        List<Map<String, Object>> counties = (List<Map<String, Object>>) get("/syschnorg/tree?parent=32", token).get("nodes");
        assertEquals(List.of("南山区", "福田区"), counties.stream().map(e -> e.get("name")).collect(Collectors.toList()));
        assertTrue(counties.stream().allMatch(e -> "ORG_3".equals(e.get("tag")) && "32".equals(e.get("parent"))));
    }

    @Test
    void lookupsGiveCodesInProvinceCityCountyOrderAndTheCityZone() {
        // The ids are passed as county, province, city (321, 3, 32), yet the codes come back in
        // province, city, county order, not in argument order.
        assertEquals(List.of("440000", "440300", "440305"), sysChnOrgService.findSysChnOrgEntityById(new int[]{321, 3, 32}));
        Map<String, Object> params = new HashMap<>();
        params.put("yb", 440300);
        // queryZone looks the zone up by yb. An unknown yb gives null, and a map with no yb throws
        // RRException.
        assertEquals("0755", sysChnOrgService.queryZone(params));
        params.put("yb", 999999);
        assertNull(sysChnOrgService.queryZone(params));
        assertThrows(RRException.class, () -> sysChnOrgService.queryZone(new HashMap<>()));
        assertEquals("杭州市", sysChnOrgService.queryByYb("330100").getOrgname());
    }
}
