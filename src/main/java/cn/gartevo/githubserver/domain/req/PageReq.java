/*
 * Carries only the page number and page size, both boxed, so a request may leave either unset.
 */
package cn.gartevo.githubserver.domain.req;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
public class PageReq {
    @Schema(description = "页号", example = "1")
    private Integer pageNum;

    @Schema(description = "页大小", example = "10")
    private Integer pageSize;
}
