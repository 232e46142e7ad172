/*
 * Maps one mirror site found in a project: its link, source project and user, a type code, when it
 * was found, and its push status and time. The list request's type name, such as sz or airPort,
 * selects rows by this code, and one code can match more than one name, as code 3 does in the
 * tests.
 */
package cn.gartevo.githubserver.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.util.Date;

/**
 * 镜像网站表实体类
 */
@Data
@TableName("mirror_site")
public class MirrorSite {

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @TableField("url")
    private String url;

    /**
     * 项目全名
     */
    @TableField("full_name")
    private String fullName;

    /**
     * 用户登录名
     */
    @TableField("user_login")
    private String userLogin;

    /**
     * 类型, MirrorType 的代码
     */
    @TableField("`type`")
    private Integer type;
    /**
     * 发现的时间
     */
    @TableField("ft")
    private Date ft;

    /**
     * 推送状态
     */
    @TableField("ss")
    private Integer ss;

    /**
     * 推送时间
     */
    @TableField("st")
    private Date st;
}
