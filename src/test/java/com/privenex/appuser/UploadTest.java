/*
 * Uploads a file as a logged-in user, downloads it from the returned URL to compare the bytes, and
 * checks for the sys_oss row. An empty file is refused. The content carries a nanosecond stamp so
 * the download can only match this run's upload.
 */
package com.privenex.appuser;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockMultipartFile;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;

/** An uploaded file goes to cloud storage, is recorded, and can be fetched at the returned URL. */
class UploadTest extends AppUserTestSupport {

    @Test
    void uploadStoresTheFileAndRecordsItsUrl() throws Exception {
        String token = (String) register(randomMobile()).get("token");
        byte[] content = ("avatar " + System.nanoTime()).getBytes(StandardCharsets.UTF_8);

        Map<String, Object> r = call(multipart("/api/user/upload")
                .file(new MockMultipartFile("file", "dir/head.png", "image/png", content)), token);
        String url = (String) r.get("url");
        assertEquals(0, code(r));
        assertEquals(true, url.endsWith("/head.png"));
        // Opening the URL performs a real read of the stored object.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals(new String(content, StandardCharsets.UTF_8), new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals(1, jdbc.queryForObject("select count(*) from sys_oss where url = ?", Integer.class, url));

        // A zero-byte file is refused with the empty-file message.
        Map<String, Object> empty = call(multipart("/api/user/upload")
                .file(new MockMultipartFile("file", "e.png", "image/png", new byte[0])), token);
        assertEquals("上传文件不能为空", empty.get("msg"));
    }
}
