/*
 * Holds the filters, sort choice and paging of a query over resource or subscription links, with
 * Lombok @Data generating the accessors. Bean Validation requires only type, pageNum and pageSize;
 * url, source, push-status and time-range filters stay optional.
 */
package cn.gartevo.githubserver.domain.req;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
@Schema(description = "查询重点资源实体")
public class QueryResourceReq implements Serializable {
    /**
     * The whole value must be resource_url or subscription_url, so "resource" fails; NotBlank
     * covers the null case that Pattern skips.
     */
    @NotBlank(message = "镜像类型不能为空")
    @Pattern(regexp = "(resource_url|subscription_url)", message = "资源类型传递错误")
    @Schema(description = "镜像类型，resource_url:资源链接,subscription_url:订阅链接")
    private String type;

    @Schema(description = "id集合,导出时用")
    private List<Long> idList;

    @Schema(description = "网址链接")
    private String url;

    @Schema(description = "来源项目")
    private String sourceProject;

    @Schema(description = "来源作者")
    private String sourceUser;

    @Schema(description = "推送状态0|1|-1,0未推送，1推送成功，-1推送失败")
    private List<Integer> pushStatusList;

    @Schema(description = "推送时间开始")
    private Date pushStartTime;

    @Schema(description = "推送时间结束")
    private Date pushEndTime;

    @Schema(description = "发现时间开始")
    private Date ftStartTime;

    @Schema(description = "发现时间结束")
    private Date ftEndTime;

    @Schema(description = "排序字段,st:推送时间,ft:发现时间")
    @Pattern(regexp = "(st|ft|^$)", message = "排序字段错误,请使用符合要求的排序字段")
    private String orderBy;

    @Schema(description = "排序方式,使用 asc:正序,desc:倒序")
    @Pattern(regexp = "(asc|desc|^$)", message = "排序方式错误，应使用 asc|desc")
    private String sortBy;

    /**
     * NotNull and Min together reject null and anything below 1, so 0 and -1 both fail.
     */
    @NotNull(message = "页号不能为空")
    @Min(value = 1, message = "页号最小为1")
    @Schema(description = "页号", example = "1")
    private Integer pageNum;

    @NotNull(message = "页大小不能为空")
    @Min(value = 0, message = "页大小不能为负数")
    @Schema(description = "页大小", example = "10")
    private Integer pageSize;
}
