/*
 * Shapes one public project for both the JSON list reply and the spreadsheet download. Each
 * field's ExcelProperty text becomes a column header, in declaration order, which the download
 * test reads back from id through 采集时间. The two times are written in JSON with the pattern
 * yyyy-MM-dd HH:mm:ss and the Asia/Shanghai zone.
 */
package cn.gartevo.githubserver.domain.resp;

import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

import java.time.LocalDateTime;

@Data
@Schema(description = "公开项目返回实体")
public class PublicProjectResp {
    @Schema(description = "id")
    @ExcelProperty("id")
    private Long id;

    @Schema(description = "项目名")
    @ExcelProperty("项目名")
    private String name;

    @Schema(description = "项目名称")
    @ExcelProperty("项目名称")
    private String fullName;

    @Schema(description = "项目链接")
    @ExcelProperty("项目链接")
    private String url;

    /**
     * Column 4 of the download; the test finds "a vpn client" here.
     */
    @Schema(description = "项目简介")
    @ExcelProperty("项目简介")
    private String desc;

    @Schema(description = "作者id")
    @ExcelProperty("作者id")
    private Long userId;

    @Schema(description = "作者")
    @ExcelProperty("作者")
    private String userLogin;

    /**
     * Column 7 of the download, where the test finds r1.
     */
    @Schema(description = "release链接")
    @ExcelProperty("release链接")
    private String release;

    @Schema(description = "入库时间")
    @ExcelProperty("入库时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "Asia/Shanghai")
    private LocalDateTime it;

    @Schema(description = "采集时间")
    @ExcelProperty("采集时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "Asia/Shanghai")
    private LocalDateTime gt;
}
