/*
 * Request holding one public project ID or a list of them with a business rule ID; Lombok @Data
 * generates accessors, equals, hashCode and toString.
 */
package cn.gartevo.githubserver.domain.req;

import io.swagger.v3.oas.annotations.media.Schema;
import lombok.Data;

import java.util.List;

@Data
public class ProjectRuleReq {

    @Schema(description = "公开项目ID")
    private Long projectId;

    @Schema(description = "业务规则ID")
    private Long ruleId;
    
    @Schema(description="公开项目ID列表")
    private List<Long> projectIds;

}
