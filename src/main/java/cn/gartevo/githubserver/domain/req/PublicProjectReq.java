/*
 * Query parameters for listing public projects: text filters, a collection time range, related
 * entity IDs, sort field and direction, and paging, with Bean Validation constraints that apply
 * only when the object is validated.
 */
package cn.gartevo.githubserver.domain.req;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.Pattern;
import lombok.Data;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

@Data
public class PublicProjectReq implements Serializable {

	private List<Long> ids;

	@Schema(description = "项目名称筛选")
	private String fullName;

	@Schema(description = "项目简介")
	private String desc;

	@Schema(description = "作者id")
	private String userId;

	@Schema(description = "Release链接")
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

	@Schema(description = "排序字段")
	@Pattern(regexp = "(fullName|gt)", message = "排序字段错误")
	private String orderBy;

	@Schema(description = "排序方式")
	@Pattern(regexp = "(asc|desc)", message = "排序方式错误")
	private String sortBy;

	@Min(value = 1, message = "页号最小为1")
	@Schema(description = "页号", example = "1")
	private Integer pageNum;

	@Min(value = 0, message = "页大小不能为负数")
	@Schema(description = "页大小", example = "10")
	private Integer pageSize;

}
