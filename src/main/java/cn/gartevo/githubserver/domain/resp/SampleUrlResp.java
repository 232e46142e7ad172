/*
 * Carries one sample-link record for API responses and spreadsheet exports, laid out like the
 * key-resource response, with Lombok accessors, Swagger field descriptions and ExcelProperty
 * column headers.
 */
package cn.gartevo.githubserver.domain.resp;

import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@Schema(description = "样本链接返回实体")
public class SampleUrlResp implements Serializable {
    @Schema(description = "id")
    private Long id;

    @ExcelProperty("样本链接")
    @Schema(description = "样本链接")
    private String url;

    @ExcelProperty("来源项目")
    @Schema(description = "来源项目")
    private String sourceProject;

    @ExcelProperty("来源作者")
    @Schema(description = "来源作者")
    private String sourceUser;

    /**
     * 0 means not pushed, 1 pushed successfully and 2 push failed, following the export header.
     */
    @ExcelProperty("推送状态(0：未推送,1：推送成功，2:推送失败)")
    @Schema(description = "推送状态")
    private Integer pushStatus;

    @ExcelProperty("推送时间")
    @Schema(description = "推送时间")
    private Date pushTime;

    @ExcelProperty("发现时间")
    @Schema(description = "发现时间")
    private Date ft;
}
