/*
 * Request body for adding or updating a tool, carrying its name, link, version, dates, source and
 * platform. Lombok generates the accessors, and the OpenAPI annotations describe each field.
 */
package cn.gartevo.githubserver.domain.req;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.NotNull;

import lombok.Data;

import java.io.Serializable;
import java.util.Date;

@Data
@Schema(description = "添加工具实体")
public class AddToolReq implements Serializable {

  /**
   * This check runs only when validation uses the Update group, so id may be null when saving or
   * under default-group validation.
   */
  @NotNull(message = "工具id不能为空", groups = Update.class)
  @Schema(description = "工具id,更新时不能为空")
  private Long id;

  @Schema(description = "工具名称")
  private String toolName;

  @Schema(description = "工具链接")
  private String url;

  @Schema(description = "发布时间")
  private Date toolReleaseTime;

  @Schema(description = "发现时间")
  private Date ft;

  @Schema(description = "版本号")
  private String versionNumber;

  @Schema(description = "版本发布时间")
  private Date releaseTime;

  @Schema(description = "来源项目")
  private  String sourceProject;

  @Schema(description = "来源作者")
  private String sourceUser;

  /**
   * This is a plain string: the listed platforms are only documented, and no constraint limits the
   * value.
   */
  @Schema(description = "平台Android|Hardware|iOS|Java|Mac|PC|VM|Linux")
  private String platform;

  @Schema(description = "包名")
  private String packageName;

  /**
   * An empty marker that serves as a validation group name and selects the id check above.
   */
  public interface Update {}

  public interface Save {}
}
