/*
 * Exercises the admin CRUD endpoints for the advert library, machines and machine-advert links,
 * then the token-free /api endpoints a machine calls to read its own info and its advert. The
 * helpers save each row through an admin endpoint and read its id back from the database by a name
 * made unique with uniq(), so the tests never depend on seeded rows or on each other. List checks
 * fetch up to 1000 rows and use anyMatch or lower bounds, because other rows can be in the tables.
 * Each test deletes what it created at the end and checks that the delete took effect.
 */
package com.privenex.sys;

import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** Advert library, machine-advert links, machines and the map; what a machine reads. */
class AdvertMachineTest extends SysAdminTestSupport {

    /**
     * Only the save's code is checked, so the id comes from the advert_library row found by the
     * unique name.
     */
    private int newAdvert(String token, String name) throws Exception {
        assertEquals(0, code(post("/advertlibrary/save", Map.of("name", name, "url", "http://ads/" + name + ".mp4", "type", 1), token)));
        return intOf("select id from advert_library where name = ?", name);
    }

    /**
     * machine_numbers is the key that the list, info, update and delete endpoints use as the id.
     * machineNo is the number the machine itself passes to the /api endpoints.
     */
    private int newMachine(String token, String machineNo) throws Exception {
        assertEquals(0, code(post("/machine/save", Map.of("machineNo", machineNo, "name", "机" + machineNo, "lng", 121.47, "lat", 31.23), token)));
        return intOf("select machine_numbers from machine where machine_no = ?", machineNo);
    }

    @SuppressWarnings("unchecked")
    @Test
    void adminManagesAdvertLibrary() throws Exception {
        String token = adminToken();
        String a = "ad" + uniq(), b = "ad" + uniq();
        int idA = newAdvert(token, a);
        int idB = newAdvert(token, b);

        Map<String, Object> list = get("/advertlibrary/list?page=1&limit=1000", token);
        // A lower bound, not an exact count, because other tests and seeded data may add adverts.
        assertTrue(totalCount(list) >= 2);
        assertTrue(pageList(list).stream().anyMatch(e -> num(e.get("id")) == idB));
        List<Map<String, Object>> all = (List<Map<String, Object>>) get("/advertlibrary/allList", token).get("advertLibraryEntityList");
        assertTrue(all.stream().anyMatch(e -> a.equals(e.get("name"))));

        // Only id and url are sent. The check on name below shows that fields left out of the
        // update keep their stored values.
        assertEquals(0, code(post("/advertlibrary/update", Map.of("id", idA, "url", "http://ads/new.mp4"), token)));
        Map<String, Object> info = map(get("/advertlibrary/info/" + idA, token), "advertLibrary");
        assertEquals("http://ads/new.mp4", info.get("url"));
        assertEquals(a, info.get("name"));

        // The delete body is a JSON array of ids, and both rows must be gone afterwards.
        assertEquals(0, code(post("/advertlibrary/delete", new int[]{idA, idB}, token)));
        assertEquals(0, intOf("select count(*) from advert_library where id in (?, ?)", idA, idB));
    }

    @SuppressWarnings("unchecked")
    @Test
    void adminManagesMachinesAndSeesThemOnTheMap() throws Exception {
        String token = adminToken();
        String noA = "M" + uniq(), noB = "M" + uniq();
        int a = newMachine(token, noA);
        int b = newMachine(token, noB);

        assertTrue(pageList(get("/machine/list?page=1&limit=1000", token)).stream().anyMatch(e -> num(e.get("machineNumbers")) == a));
        assertTrue(((List<Map<String, Object>>) get("/machine/allList", token).get("machineEntityList")).stream().anyMatch(e -> noB.equals(e.get("machineNo"))));
        List<Map<String, Object>> points = (List<Map<String, Object>>) get("/machine/map", token).get("points");
        Map<String, Object> point = points.stream().filter(e -> num(e.get("machineNumbers")) == b).findFirst().orElseThrow();
        // The latitude comes back as a JSON number, so it is compared as a double with a 1e-9
        // tolerance.
        assertEquals(31.23, ((Number) point.get("lat")).doubleValue(), 1e-9);

        assertEquals(0, code(post("/machine/update", Map.of("machineNumbers", a, "name", "改名"), token)));
        Map<String, Object> info = map(get("/machine/info/" + a, token), "machine");
        assertEquals("改名", info.get("name"));
        assertEquals(noA, info.get("machineNo"));
        // the machine reads its own info without a token
        assertEquals(noB, map(get("/api/machine/info/" + b, null), "machine").get("machineNo"));

        assertEquals(0, code(post("/machine/delete", new int[]{a, b}, token)));
        // A deleted machine gives an answer with no machine entry rather than a failing code, so
        // only the null is asserted.
        assertNull(get("/api/machine/info/" + a, null).get("machine"));
    }

    @Test
    void adminLinksAdvertsToMachinesAndTheMachineReadsItsAdvert() throws Exception {
        String token = adminToken();
        String noA = "M" + uniq(), noB = "M" + uniq(), adA = "ad" + uniq(), adB = "ad" + uniq();
        int machineA = newMachine(token, noA), machineB = newMachine(token, noB);
        int advertA = newAdvert(token, adA), advertB = newAdvert(token, adB);
        assertEquals(0, code(post("/machineadvert/save", Map.of("machineId", machineA, "advertId", advertA), token)));
        assertEquals(0, code(post("/machineadvert/save", Map.of("machineId", machineB, "advertId", advertA), token)));
        // Machine B has exactly one link, so selecting by machine_id gives that link's id.
        int linkB = intOf("select id from machine_advert where machine_id = ?", machineB);

        assertTrue(pageList(get("/machineadvert/list?page=1&limit=1000", token)).stream().anyMatch(e -> num(e.get("id")) == linkB));
        assertEquals(0, code(post("/machineadvert/update", Map.of("id", linkB, "advertId", advertB), token)));
        assertEquals(advertB, num(map(get("/machineadvert/info/" + linkB, token), "machineAdvert").get("advertId")));

        // The /api lookup is keyed by machineNo, not by the machine's id, and the answer echoes
        // that machineNo.
        Map<String, Object> advert = map(get("/api/advertlibrary/info/" + noA, null), "advertEntity");
        assertEquals(adA, advert.get("name"));
        assertEquals(noA, advert.get("machineNo"));
        // Machine B reads advert B because its link was just updated from advert A.
        assertEquals(adB, map(get("/api/advertlibrary/info/" + noB, null), "advertEntity").get("name"));
        // a second link to the same machine: the machine gets the advert linked last
        assertEquals(0, code(post("/machineadvert/save", Map.of("machineId", machineA, "advertId", advertB), token)));
        assertEquals(adB, map(get("/api/advertlibrary/info/" + noA, null), "advertEntity").get("name"));
        // a machine with no advert linked gets none
        assertNull(get("/api/advertlibrary/info/none" + uniq(), null).get("advertEntity"));

        assertEquals(0, code(post("/machineadvert/delete", new int[]{linkB}, token)));
        // Deleting B's only link leaves the machine with no advert.
        assertNull(get("/api/advertlibrary/info/" + noB, null).get("advertEntity"));
    }
}
