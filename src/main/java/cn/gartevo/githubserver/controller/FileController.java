/*
 * Exposes two GET endpoints that read an object's text from MinIO by path through MinioService.
 * One returns the raw string and reports failures as HTTP 500 with the exception message. The
 * other wraps the text in WebResult and reports failure with a fixed message. The service is
 * supplied through the constructor.
 */
package cn.gartevo.githubserver.controller;

import cn.gartevo.githubserver.domain.WebResult;
import cn.gartevo.githubserver.service.MinioService;

import io.swagger.v3.oas.annotations.Operation;
import io.swagger.v3.oas.annotations.tags.Tag;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Tag(name = "minio文件")
@RestController
@RequestMapping("/file")
public class FileController {

    private final MinioService minioService;

    @GetMapping("/content")
    @Operation(summary = "访问minio文件内容,需要有一个前缀前缀是fullName + /path")
    public ResponseEntity<String> getFileContent(@RequestParam String path) {
        // Any exception from the service, such as a missing object, becomes a 500 whose body is
        // the message prefixed with "Error: ".
        try {
            String content = minioService.getFileContent(path);
            // 返回成功的ResponseEntity包含文件内容
            return ResponseEntity.ok(content);
        } catch (Exception e) {
            // 发生错误时返回错误信息，并设置HTTP状态码为500 Internal Server Error
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body("Error: " + e.getMessage());
        }
    }
    @GetMapping("/content-str")
    @Operation(summary = "访问minio文件内容,需要有一个前缀前缀是fullName + /path")
    public WebResult<String> getFileContentStr(@RequestParam String path) {
        // Same lookup as above, but the exception's message is not sent to the client; only the
        // fixed failure text is.
        try {
            String content = minioService.getFileContent(path);
            // 返回成功的WebResult包含文件内容
            return WebResult.success(content);
        } catch (Exception e) {
            // 发生错误时返回失败的WebResult
            return WebResult.fail("获取文件内容失败！！！");
        }
    }

    /**
     * The single constructor is the one Spring uses to inject the service.
     */
    public FileController(final MinioService minioService) {
        this.minioService = minioService;
    }

    public static void main(String[] args) {

    }
}
