/*
 * Builds an upload service from the Spring-held OSS settings and throws RRException when Spring
 * has not set them or the endpoint is empty.
 */
package com.privenex.modules.oss.cloud;

import com.privenex.common.exception.RRException;
import com.privenex.modules.oss.config.AliyunOssConfig;

/**
 * 文件上传Factory：阿里云OSS
 */
public final class OSSFactory {

    public static AliyunCloudStorageService build() {
        AliyunOssConfig config = AliyunOssConfig.get();
        if (config == null || config.getEndpoint() == null || config.getEndpoint().isEmpty()) {
            throw new RRException("云存储未配置");
        }
        return new AliyunCloudStorageService(config);
    }
}
