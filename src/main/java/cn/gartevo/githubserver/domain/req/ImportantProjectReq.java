/*
 * Request for listing or exporting important projects. It filters by name, author, release,
 * collection time range and linked tool, sample, resource or mirror-site id, and Bean Validation
 * checks its sort and paging options. The private constructor copies the identifying fields from
 * an ImportantProject entity.
 */
package cn.gartevo.githubserver.domain.req;

import cn.gartevo.githubserver.entity.ImportantProject;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.Pattern;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.Date;
import java.util.List;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ImportantProjectReq {
    @Schema(description = "导出时使用的id")
    private List<Long> ids;
    @Schema(description = "id字段，暂时无用")
    private Long id;
    @Schema(description = "项目名称")
    private String fullName;
    @Schema(description = "作者id")
    private Long userId;
    @Schema(description = "release链接")
    private String release;
    @Schema(description = "采集开始时间")
    private Date gtStart;
    @Schema(description = "采集结束时间")
    private Date gtEnd;
    @Schema(description = "工具id")
    private Long toolId;
    @Schema(description = "样本id")
    private Long sampleId;
    @Schema(description = "资源id")
    private Long resourceId;
    @Schema(description = "镜像网站id")
    private Long mirrorSiteId;
    @Schema(description = "排序字段,支持字段 fullName|gt|tools|samples|resources|sites|rules")
    @Pattern(regexp = "(fullName|gt|tools|samples|resources|sites|rules)",
        message = "排序字段错误,请使用符合要求的排序字段")
    private String orderBy;
    @Schema(description = "排序方式,使用 asc|desc")
    @Pattern(regexp = "(asc|desc)",
        message = "排序方式错误，应使用 asc|desc")
    private String sortBy;
    @Schema(description = "页号", example = "1")
    @Min(value = 1, message = "页号最小为1")
    private Integer pageNum;

    /**
     * Unlike pageNum, 0 passes here.
     */
    @Schema(description = "页大小", example = "10")
    @Min(value = 0, message = "页大小不能为负数")
    private Integer pageSize;

    /**
     * It copies id, fullName, userId and release, and leaves the filters, sorting and paging null.
     */
    private ImportantProjectReq(ImportantProject importantProject) {
        this.id = importantProject.getId();
        this.fullName = importantProject.getFullName();
        this.userId = importantProject.getUserId();
        this.release = importantProject.getRelease();
    }
}
