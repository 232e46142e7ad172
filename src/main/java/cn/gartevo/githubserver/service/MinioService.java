/*
 * Reads a text object from a MinIO bucket and returns it as one string. The Spring service gets a
 * MinioClient and configuration properties through its constructor. The bucket name is read from
 * the properties on each call, so callers pass only the object name. The stream is decoded as
 * UTF-8 and closed by try-with-resources when reading ends.
 */
package cn.gartevo.githubserver.service;

import cn.gartevo.githubserver.config.MinioProperties;

import io.minio.GetObjectArgs;
import io.minio.MinioClient;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

import org.springframework.stereotype.Service;

@Service
public class MinioService {

    private final MinioClient minioClient;
    private final MinioProperties properties;

    // 根据objectName从存储桶中获得文件内容
    public String getFileContent(String objectName) throws Exception {
        System.out.println(properties.getBucket() + objectName);
        try (
                // 获取MinIO中的文件输入流
                InputStream inputStream = minioClient.getObject(GetObjectArgs.builder()
                        .bucket(properties.getBucket())
                        .object(objectName)
                        .build())
        ) {
            // 使用BufferedReader读取文件内容
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
            // Lines are rejoined with \n, so CRLF endings become LF and a trailing newline is
            // dropped; for example "a\r\nb\n" becomes "a\nb", and an empty object gives an empty
            // string.
            String fileContent = reader.lines().collect(Collectors.joining("\n"));
            return fileContent;
        }
    }

    public MinioService(final MinioClient minioClient, final MinioProperties properties) {
        this.minioClient = minioClient;
        this.properties = properties;
    }
}
