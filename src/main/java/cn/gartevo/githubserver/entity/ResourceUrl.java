package cn.gartevo.githubserver.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.util.Date;

/**
 * 资源链接表实体类
 *
 */
@Data
@TableName("resource_url")
public class ResourceUrl {


    /**
     * 自增主键
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;


    /**
     * 资源链接协议
     */
    @TableField("protocol")
    private String protocol;


    /**
     * 资源链接
     */
    @TableField("url")
    private String url;


    /**
     * 项目全名
     */
    @TableField("full_name")
    private String fullName;


    /**
     * 用户id
     */
    @TableField("user_id")
    private Long userId;


    /**
     * 用户登录名
     */
    @TableField("user_login")
    private String userLogin;


    /**
     * 提交id
     */
    @TableField("commit_id")
    private String commitId;


    /**
     * 文件路径
     */
    @TableField("file_path")
    private String filePath;


    /**
     * 类型，判断是项目还是gist
     */
    @TableField("`type`")
    private Integer type;


    /**
     * 发现的时间
     */
    @TableField("ft")
    private Date ft;

    /**
     * Constant: ft = "ft"
     */
    public static final String FT = "ft";

    /**
     * 是否是疑似，1为是，0为不是，默认是疑似工具
     */
    @TableField("ss")
    private Integer ss;


    /**
     * 分类的时间
     */
    @TableField("st")
    private Date st;

    /**
     * Constant: st = "st"
     */
    public static final String ST = "st";

    /**
     * 分类的规则列表，使用逗号分隔，0为scraper
     */
    @TableField("sr")
    private Object sr;


    /**
     * 版本号，用来表示规则版本的
     */
    @TableField("vr")
    private Integer vr;
}
