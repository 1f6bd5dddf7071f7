/*
 * Uploads a byte array to the bucket named in AliyunOssConfig and returns a URL for it. Each
 * upload builds its own OSS client and shuts it down afterwards, so no client is shared between
 * calls.
 */
package com.privenex.modules.oss.cloud;

import com.aliyun.oss.OSS;
import com.aliyun.oss.OSSClientBuilder;
import com.privenex.common.exception.RRException;
import com.privenex.modules.oss.config.AliyunOssConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 阿里云存储：对象名 yyyyMMdd/uuid/文件名，返回 URL 前缀 + "/" + 对象名
 */
public class AliyunCloudStorageService {
    private static final Logger log = LoggerFactory.getLogger(AliyunCloudStorageService.class);
    private final AliyunOssConfig config;

    public AliyunCloudStorageService(AliyunOssConfig config) {
        this.config = config;
    }

    /**
     * 上传文件
     * @param data     文件内容
     * @param fileName 文件名
     * @return 文件URL
     */
    public String upload(byte[] data, String fileName) {
        // Object key is date, random id and name, e.g. yyyyMMdd/<32 hex chars>/report.pdf; the
        // dashless UUID keeps two uploads of the same name on the same day apart.
        String key = new SimpleDateFormat("yyyyMMdd").format(new Date()) + "/"
                + UUID.randomUUID().toString().replace("-", "") + "/" + fileName;
        OSS client = new OSSClientBuilder().build(config.getEndpoint(), config.getAccessKeyId(), config.getAccessKeySecret());
        try {
            client.putObject(config.getBucketName(), key, new ByteArrayInputStream(data));
        } catch (Exception e) {
            log.error("上传文件失败: " + key, e);
            // Any SDK failure becomes an RRException with a general message; the key and the cause
            // go only to the log.
            throw new RRException("上传文件失败，请检查配置信息");
        } finally {
            client.shutdown();
        }
        return urlPrefix() + "/" + key;
    }

    private String urlPrefix() {
        String prefix = config.getDomain();
        if (prefix == null || prefix.isEmpty()) {
            prefix = config.getEndpoint() + "/" + config.getBucketName();
        }
        // The domain is used when set, else endpoint/bucket; one trailing slash is dropped so the
        // slash added by upload is not doubled.
        return prefix.endsWith("/") ? prefix.substring(0, prefix.length() - 1) : prefix;
    }
}
