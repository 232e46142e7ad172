/*
 * Carries one suspected tool's details to API callers and, through the ExcelProperty headers, into
 * spreadsheet rows; Lombok's @Data generates the accessors, equals and hashCode.
 */
package cn.gartevo.githubserver.domain.resp;

import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@Schema(description = "工具返回实体")
public class SuspectedToolResp implements Serializable {

    /**
     * Identifies the tool record; it has a Schema description but no ExcelProperty header.
     */
    @Schema(description = "工具id")
    private Long id;

    @ExcelProperty(value = "工具名称")
    @Schema(description = "工具名称")
    private String toolName;

    @ExcelProperty(value = "工具链接")
    @Schema(description = "工具链接")
    private String url;

    @ExcelProperty(value = "版本号")
    @Schema(description = "版本号")
    private String versionNumber;

    @ExcelProperty(value = "版本发布时间")
    @Schema(description = "版本发布时间")
    private Date releaseTime;

    @ExcelProperty(value = "平台")
    @Schema(description = "平台")
    private String platform;

    @ExcelProperty(value = "工具发布时间")
    @Schema(description = "工具发布时间")
    private Date toolReleaseTime;

    @ExcelProperty(value = "来源项目")
    @Schema(description = "来源项目")
    private String sourceProject;

    @ExcelProperty(value = "来源作者")
    @Schema(description = "来源作者")
    private String sourceUser;

    /**
     * Kept as a raw integer; the header spells out the codes: 0 not pushed, 1 pushed, 2 push
     * failed.
     */
    @ExcelProperty(value = "推送状态(0：未推送,1：推送成功，2:推送失败)")
    @Schema(description = "推送状态")
    private Integer pushStatus;

    @ExcelProperty(value = "推送时间")
    @Schema(description = "推送时间")
    private Date pushTime;

    /**
     * Time the tool was discovered, separate from releaseTime and toolReleaseTime.
     */
    @ExcelProperty(value = "发现时间")
    @Schema(description = "发现时间")
    private Date ft;
}
