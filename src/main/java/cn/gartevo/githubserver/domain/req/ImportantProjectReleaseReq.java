/*
 * Carries the filter, sort and page fields of one important project's release list; the tests send
 * orderBy pt with sortBy asc or desc.
 */
package cn.gartevo.githubserver.domain.req;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

@Data
public class ImportantProjectReleaseReq {
    @Schema(description = "重点项目id")
    private Long projectId;

    @Schema(description = "排序字段,支持字段 pt")
    private String orderBy;

    @Schema(description = "排序方式,使用 asc|desc")
    private String sortBy;

    @Schema(description = "页号", example = "1")
    private Integer pageNum;

    @Schema(description = "页大小", example = "10")
    private Integer pageSize;
}
