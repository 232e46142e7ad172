package cn.gartevo.githubserver.domain.req;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Data;

/**
 * The rule fields a client sets; types match Rule, since they are copied over by name.
 */
@Data
public class RuleAddReq {
    @Schema(description = "规则id,修改时取路径中的id")
    private Long id;

    @Schema(description = "规则内容: 逗号分隔、JSON数组或JSON对象(full_name, user_login, desc)")
    private String condition;

    @Schema(description = "执行周期，单位毫秒")
    private Long interval;

    @Schema(description = "是否生效")
    private boolean active;

    @Schema(description = "最大并行度")
    private Integer maxParallel;
}
