/*
 * Covers three kinds of banner: store-screen banners under /banner, app banners under /banner/app,
 * and tally-cabinet banners under /banner/bannerMachineType. Each test saves through the admin
 * endpoints and checks the stored sys_banner row directly with JDBC. The effect endpoints turn
 * banners on and off, and the public /api/find endpoints show what a device or the app would read.
 * StoreTestSupport supplies the stores, the device install, the push recorder and the request
 * helpers.
 */
package com.privenex.store;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Banners for store screens, tally cabinets and the app. */
class BannerTest extends StoreTestSupport {

    /**
     * Reads the raw row by banner name, so every test gives its banners names from unique() to
     * keep lookups to one row.
     */
    private Map<String, Object> row(String name) {
        return jdbc.queryForMap("SELECT * FROM sys_banner WHERE banner_name = ?", name);
    }

    /**
     * The effect endpoints read form parameters rather than a JSON body, so the request is built
     * with param calls. effect carries one of the two label strings the tests use to switch a
     * banner on or off.
     */
    private Map<String, Object> effect(String url, Object id, String effect, String token) throws Exception {
        return call(MockMvcRequestBuilders.post(url).param("id", String.valueOf(id)).param("effect", effect), token);
    }

    @SuppressWarnings("unchecked")
    private List<String> names(Map<String, Object> r) {
        // The /api/find answers hold banners under list. Only their names are compared.
        return ((List<Map<String, Object>>) r.get("list")).stream().map(b -> (String) b.get("bannerName")).collect(Collectors.toList());
    }

    @Test
    @SuppressWarnings("unchecked")
    void storeScreenBannersArePushedAndRead() throws Exception {
        String token = adminToken();
        Map<String, Object> store = newStore(token);
        Map<String, Object> dev = installDevices(store);
        String storeCode = (String) store.get("code");
        String video = unique("视频");
        String image = unique("图片");
        // A .mp4 file with playTime 5. The stored row shows url_type 1 and play_time 5000, so
        // seconds are kept as milliseconds and video files are typed 1, while the .png below gets
        // 0.
        assertEquals(0, code(post("/banner/save", Map.of("bannerName", video, "stoerCode", storeCode, "fileName", "a.mp4", "playTime", 5), token)));
        assertEquals(0, code(post("/banner/save", Map.of("bannerName", image, "stoerCode", storeCode, "fileName", "b.png", "playTime", 3), token)));
        Map<String, Object> v = row(video);
        assertEquals(1, v.get("url_type"));
        assertEquals(5000, v.get("play_time"));
        assertEquals(0, row(image).get("url_type"));
        String upper = unique("视频");
        // d.MP4 in upper case still gives url_type 1, so the extension check ignores case.
        assertEquals(0, code(post("/banner/save", Map.of("bannerName", upper, "stoerCode", storeCode, "fileName", "d.MP4", "playTime", 5), token)));
        assertEquals(1, row(upper).get("url_type"));
        // info returns playTime 5, so 5000 is turned back into seconds on the way out.
        assertEquals(5, ((Map<String, Object>) get("/banner/info/" + v.get("id"), token).get("banner")).get("playTime"));
        List<Map<String, Object>> listed = (List<Map<String, Object>>) ((Map<String, Object>) get("/banner/list?limit=500", token).get("page")).get("list");
        assertTrue(listed.stream().anyMatch(b -> video.equals(b.get("bannerName"))));

        // turned on: the store's screens are told {"type":"ad"} and read it
        String alias = storeCode + dev.get("upperCode");
        assertEquals(0, code(effect("/banner/update/effect", v.get("id"), "点击生效", token)));
        assertEquals("ad", push.messagesTo(alias).get(0).getString("type"));
        assertEquals(List.of(video), names(get("/api/find/banner/stoercode/" + storeCode, null)));
        assertEquals(0, code(effect("/banner/update/effect", v.get("id"), "点击失效", token)));
        // Turning the banner off sends a second message to the same alias, and the store's public
        // banner list is empty again.
        assertEquals(2, push.messagesTo(alias).size());
        assertTrue(names(get("/api/find/banner/stoercode/" + storeCode, null)).isEmpty());
        // Without the effect parameter the switch is refused with 500.
        assertEquals(500, code(call(MockMvcRequestBuilders.post("/banner/update/effect").param("id", "1"), token)));

        // Switching the file to c.jpg sets url_type back to 0, and playTime 2 is stored as 2000.
        // The update applies the same rules as the save.
        Map<String, Object> update = new HashMap<>(Map.of("id", v.get("id"), "bannerName", video, "fileName", "c.jpg", "playTime", 2));
        assertEquals(0, code(post("/banner/update", update, token)));
        assertEquals(0, row(video).get("url_type"));
        assertEquals(2000, row(video).get("play_time"));
        // Delete takes an array of ids. The count then shows all three rows are gone.
        assertEquals(0, code(post("/banner/delete", new Object[]{v.get("id"), row(image).get("id"), row(upper).get("id")}, token)));
        assertEquals(0, (int) jdbc.queryForObject("SELECT COUNT(*) FROM sys_banner WHERE banner_name IN (?, ?, ?)", Integer.class, video, image, upper));
    }

    @Test
    @SuppressWarnings("unchecked")
    void theAppShowsOneBannerAtATime() throws Exception {
        String token = adminToken();
        String first = unique("APP");
        String second = unique("APP");
        // Both app banners are saved with isDisplay 1. After the second save the first has
        // is_display 0, so only one app banner is shown at a time. /api/find/banner/app returns it
        // as a single object under data, not as a list.
        assertEquals(0, code(post("/banner/app/save", Map.of("bannerName", first, "isDisplay", 1, "imgUrl", "1.png"), token)));
        assertEquals(0, code(post("/banner/app/save", Map.of("bannerName", second, "isDisplay", 1, "imgUrl", "2.png"), token)));
        assertEquals(0, row(first).get("is_display"));
        assertEquals(second, ((Map<String, Object>) get("/api/find/banner/app", null).get("data")).get("bannerName"));

        // Editing the first banner with isDisplay 1 turns it back on and turns the second off,
        // while the new imgUrl is stored.
        Map<String, Object> edit = new HashMap<>(Map.of("id", row(first).get("id"), "bannerName", first, "isDisplay", 1, "imgUrl", "1b.png"));
        assertEquals(0, code(post("/banner/app/update", edit, token)));
        assertEquals("1b.png", row(first).get("img_url"));
        assertEquals(0, row(second).get("is_display"));
        Map<String, Object> shown = (Map<String, Object>) get("/api/find/banner/app", null).get("data");
        assertEquals(first, shown.get("bannerName"));
        List<Map<String, Object>> apps = (List<Map<String, Object>>) ((Map<String, Object>) get("/banner/app/list?limit=500", token).get("page")).get("list");
        // The app list holds only rows whose type is 2.
        assertTrue(apps.stream().allMatch(b -> Integer.valueOf(2).equals(b.get("type"))));
        assertTrue(apps.stream().anyMatch(b -> second.equals(b.get("bannerName"))));
    }

    @Test
    @SuppressWarnings("unchecked")
    void tallyCabinetBannersAreKeptApart() throws Exception {
        String token = adminToken();
        String storeCode = (String) newStore(token).get("code");
        String name = unique("理货");
        // Saved without a fileName, this banner stores play_time 4 as given rather than 4000, and
        // machine_type 1.
        assertEquals(0, code(post("/banner/bannerMachineType/save", Map.of("bannerName", name, "stoerCode", storeCode, "playTime", 4), token)));
        Map<String, Object> b = row(name);
        assertEquals(4, b.get("play_time"));
        assertEquals(1, b.get("machine_type"));
        assertEquals(0, code(effect("/banner/bannerMachineType/update/effect", b.get("id"), "点击生效", token)));
        assertEquals(List.of(name), names(get("/api/find/bannerMachine/stoerCode/" + storeCode, null)));
        // The store-screen endpoint stays empty for the same store, so a tally-cabinet banner does
        // not show on its screens.
        assertTrue(names(get("/api/find/banner/stoercode/" + storeCode, null)).isEmpty());
        // The update sends only id and playTime, and 6 is stored unconverted.
        assertEquals(0, code(post("/banner/bannerMachineType/update", Map.of("id", b.get("id"), "playTime", 6), token)));
        assertEquals(6, row(name).get("play_time"));
        List<Map<String, Object>> listed = (List<Map<String, Object>>) ((Map<String, Object>) get("/banner/machineType/list?limit=500", token).get("page")).get("list");
        assertTrue(listed.stream().anyMatch(x -> name.equals(x.get("bannerName"))));
    }
}
