/*
 * Binds the minio settings into endpoint, credentials and bucket, and exposes one MinioClient bean
 * built from the first three; the bucket is only carried here, for callers such as the file tests
 * to read through its getter.
 */
package cn.gartevo.githubserver.config;

import io.minio.MinioClient;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Bound from the minio.* prefix; builds the client of the object store.
 */
@Data
@Configuration
@ConfigurationProperties(prefix = "minio")
public class MinioProperties {
    /**
     * 服务地址
     */
    private String endpoint;
    private String accessKey;
    private String secretKey;
    /**
     * 存储桶
     */
    private String bucket;

    @Bean
    public MinioClient minioClient() {
        return MinioClient.builder()
                .endpoint(endpoint)
                .credentials(accessKey, secretKey)
                .build();
    }
}
