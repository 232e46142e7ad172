/*
 * Maps one row of public_project, whose ids the important projects reuse. It holds the fields
 * PublicProjectResp shows, which the list and download requests filter by name, description, user,
 * release and collection time.
 */
package cn.gartevo.githubserver.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.time.LocalDateTime;

/**
 * 公开项目表实体类
 */
@Data
@TableName("public_project")
public class PublicProject {

    /**
     * IdType.INPUT: the id is supplied with the row, not generated.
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
     * 项目简介
     */
    @TableField("`desc`")
    private String desc;

    @TableField("user_id")
    private Long userId;

    @TableField("user_login")
    private String userLogin;

    /**
     * release链接
     */
    @TableField("`release`")
    private String release;

    @TableField("it")
    private LocalDateTime it;

    /**
     * 采集时间
     */
    @TableField("gt")
    private LocalDateTime gt;
}
