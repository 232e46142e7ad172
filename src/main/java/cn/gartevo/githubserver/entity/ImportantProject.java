/*
 * Maps one row of important_project: the same project columns as a public project, whose id it
 * reuses, plus five lists of linked ids (tools, samples, resources, sites and hit rules), each
 * converted by BigIntArrayTypeHandler. autoResultMap is set so that reads build a result map that
 * applies those field type handlers; without it, selects would not run the handler on the array
 * columns. The field gat holds the gt column.
 */
package cn.gartevo.githubserver.entity;

import cn.gartevo.githubserver.handler.BigIntArrayTypeHandler;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.time.LocalDateTime;
import java.util.List;

/**
 * 重点项目表实体类; its id is the public project's id
 */
@Data
@TableName(value = "important_project", autoResultMap = true)
public class ImportantProject {

    /**
     * IdType.INPUT: nothing generates this key, so the caller sets it before an insert.
     */
    @TableId(value = "id", type = IdType.INPUT)
    private Long id;

    @TableField("name")
    private String name;

    @TableField("full_name")
    private String fullName;

    @TableField("url")
    private String url;

    /**
     * desc and release are quoted with backticks because both are reserved words in MySQL.
     */
    @TableField("`desc`")
    private String desc;

    @TableField("user_id")
    private Long userId;

    @TableField("user_login")
    private String userLogin;

    @TableField("`release`")
    private String release;

    @TableField("it")
    private LocalDateTime it;

    /**
     * 采集时间, the public project's gt
     */
    @TableField("gt")
    private LocalDateTime gat;

    /**
     * The important list reports the length of each of these lists (toolSize, sampleSize,
     * resourceSize, siteSize, ruleSize) and can sort by it.
     */
    @TableField(value = "tools", typeHandler = BigIntArrayTypeHandler.class)
    private List<Long> tools;

    @TableField(value = "samples", typeHandler = BigIntArrayTypeHandler.class)
    private List<Long> samples;

    @TableField(value = "resources", typeHandler = BigIntArrayTypeHandler.class)
    private List<Long> resources;

    @TableField(value = "sites", typeHandler = BigIntArrayTypeHandler.class)
    private List<Long> sites;

    /**
     * 命中规则ID
     */
    @TableField(value = "rules", typeHandler = BigIntArrayTypeHandler.class)
    private List<Long> rules;

    /**
     * A value stored as JSON text through GenericJsonTypeHandler (registered in MyBatisPlusConfig).
     */
    @Data
    public static class Dir {
    }
}
