/*
 * Binds the aliyun.oss settings, each defaulting to an empty string, and publishes the
 * Spring-built instance through a static field so static callers can reach it. The static upload
 * reduces a multipart file's name to its last path segment and hands the bytes to the service that
 * OSSFactory builds.
 */
package com.privenex.modules.oss.config;

import com.privenex.modules.oss.cloud.OSSFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

import javax.annotation.PostConstruct;

/**
 * 阿里云OSS配置：读取 aliyun.oss.* 设置
 * endpoint（如 https://oss-cn-hangzhou.aliyuncs.com）、bucket-name、access-key-id、access-key-secret、
 * domain（返回的文件 URL 前缀，为空时用 endpoint/bucket）
 */
@Component
public class AliyunOssConfig {
    private static AliyunOssConfig instance;

    @Value("${aliyun.oss.endpoint:}")
    private String endpoint;
    @Value("${aliyun.oss.bucket-name:}")
    private String bucketName;
    @Value("${aliyun.oss.access-key-id:}")
    private String accessKeyId;
    @Value("${aliyun.oss.access-key-secret:}")
    private String accessKeySecret;
    @Value("${aliyun.oss.domain:}")
    private String domain;

    @PostConstruct
    public void init() {
        // Set after injection, so get() returns null until Spring has built this bean.
        instance = this;
    }

    /**
     * Spring 创建的配置；容器未启动时为 null
     */
    public static AliyunOssConfig get() {
        return instance;
    }

    /**
     * 上传文件，返回文件 URL（只保留原文件名的最后一段）
     */
    public static String upload(MultipartFile file) throws Exception {
        String name = file.getOriginalFilename();
        if (name != null) {
            // Keeps the text after the last slash or backslash, e.g. dir/sub\x.txt gives x.txt;
            // with neither present, -1 + 1 = 0 keeps the whole name.
            name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1).trim();
        }
        if (name == null || name.isEmpty()) {
            // A missing or blank name falls back to "file".
            name = "file";
        }
        return OSSFactory.build().upload(file.getBytes(), name);
    }

    public String getEndpoint() {
        return endpoint;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getDomain() {
        return domain;
    }
}
