// Stands in for Aliyun OSS cloud storage (aliyun-sdk-oss PutObject from AliyunCloudStorageService, path-style
// because the setting aliyun.oss.endpoint is an IP): a stored object can be fetched back at its URL.
package com.privenex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PUT /{bucket}/{key} with an "OSS accessKeyId:signature" Authorization header stores the body (200 with the
 * ETag, the quoted MD5); GET or HEAD /{bucket}/{key} gives it back with the Content-Type it was stored with, or 404
 * NoSuchKey.
 */
public class OssStub {
    public static final int PORT = 18805;
    private static OssStub instance;

    private static class StoredObject {
        final byte[] data;
        final String contentType;

        StoredObject(byte[] data, String contentType) {
            this.data = data;
            this.contentType = contentType;
        }
    }

    private final HttpServer server;
    private final Map<String, StoredObject> objects = new ConcurrentHashMap<>();

    private OssStub() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized OssStub startOnce() {
        if (instance == null) {
            try {
                instance = new OssStub();
            } catch (IOException e) {
                throw new IllegalStateException("OSS stand-in cannot listen on " + PORT, e);
            }
        }
        return instance;
    }

    public static void main(String[] args) {
        startOnce();
        System.out.println("OSS stand-in on http://127.0.0.1:" + PORT + "/{bucket}/{key}");
    }

    /** How many objects are stored. */
    public int objectCount() {
        return objects.size();
    }

    private void handle(HttpExchange ex) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        String requestId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        ex.getResponseHeaders().set("x-oss-request-id", requestId);
        int slash = path.indexOf('/', 1);
        if (slash < 0 || slash == path.length() - 1) {
            error(ex, 400, "InvalidObjectName", "bucket and object key are required", requestId);
            return;
        }
        String bucket = path.substring(1, slash);
        String key = path.substring(slash + 1);
        if (method.equals("PUT")) {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            // Only the header's shape is checked here, and the signature and access key are never
            // verified, unlike OSS.
            if (auth == null || !auth.matches("OSS \\S+:\\S+")) {
                error(ex, 403, "AccessDenied", "missing or malformed Authorization", requestId);
                return;
            }
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            // Any bucket name is accepted and created implicitly, where OSS answers NoSuchBucket.
            // Objects live only in memory for the life of the process.
            objects.put(bucket + "/" + key, new StoredObject(body, type == null ? "application/octet-stream" : type));
            ex.getResponseHeaders().set("ETag", "\"" + md5(body) + "\"");
            ex.sendResponseHeaders(200, -1);
            ex.close();
        } else if (method.equals("GET") || method.equals("HEAD")) {
            // GET and HEAD need no Authorization here, as if every bucket were public-read.
            StoredObject o = objects.get(bucket + "/" + key);
            if (o == null) {
                error(ex, 404, "NoSuchKey", "The specified key does not exist.", requestId);
                return;
            }
            ex.getResponseHeaders().set("Content-Type", o.contentType);
            ex.getResponseHeaders().set("ETag", "\"" + md5(o.data) + "\"");
            if (method.equals("HEAD")) {
                ex.sendResponseHeaders(200, -1);
                ex.close();
                return;
            }
            ex.sendResponseHeaders(200, o.data.length == 0 ? -1 : o.data.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(o.data);
            }
        } else {
            // DELETE and every other method get 405 here, though OSS serves DeleteObject.
            error(ex, 405, "MethodNotAllowed", "The specified method is not allowed", requestId);
        }
    }

    private static void error(HttpExchange ex, int status, String code, String message, String requestId) throws IOException {
        byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>127.0.0.1</HostId></Error>")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
