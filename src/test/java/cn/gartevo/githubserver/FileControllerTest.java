package cn.gartevo.githubserver;

import cn.gartevo.githubserver.config.MinioProperties;

import io.minio.MinioClient;
import io.minio.PutObjectArgs;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Stored files (/file) from the MinIO stand-in, written by the test into the configured bucket.
 */
class FileControllerTest extends StandInTest {

    @Autowired
    private MinioClient minioClient;

    @Autowired
    private MinioProperties minioProperties;

    /**
     * Writes the text as UTF-8 with its exact byte length; part size -1 lets the client choose the
     * part size since the length is known.
     */
    private void put(String path, String text) throws Exception {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        minioClient.putObject(PutObjectArgs.builder().bucket(minioProperties.getBucket()).object(path)
                .stream(new ByteArrayInputStream(bytes), bytes.length, -1).build());
    }

    @Test
    void contentGivesTheTextWithNewlinesOr500() throws Exception {
        // CRLF line ends check that the endpoint rejoins lines with LF.
        put("owner/repo/README.txt", "line one\r\nline two\r\n");
        mvc.perform(get("/file/content").param("path", "owner/repo/README.txt"))
                .andExpect(status().isOk()).andExpect(content().string("line one\nline two"));
        mvc.perform(get("/file/content").param("path", "owner/repo/missing.txt"))
                .andExpect(status().isInternalServerError()).andExpect(content().string(startsWith("Error: ")));
    }

    @Test
    void contentStrWrapsTheTextOrFails() throws Exception {
        // Non-ASCII text checks that the content is decoded as UTF-8.
        put("owner/repo/docs/a.md", "# Title\n\nbody 中文\n");
        mvc.perform(get("/file/content-str").param("path", "owner/repo/docs/a.md"))
                .andExpect(jsonPath("$.code").value(200)).andExpect(jsonPath("$.data").value("# Title\n\nbody 中文"));
        // The HTTP status is not checked here; the failure shows only in the body's code and
        // message.
        mvc.perform(get("/file/content-str").param("path", "owner/repo/docs/missing.md"))
                .andExpect(jsonPath("$.code").value(500)).andExpect(jsonPath("$.message").value("获取文件内容失败！！！"));
    }
}
