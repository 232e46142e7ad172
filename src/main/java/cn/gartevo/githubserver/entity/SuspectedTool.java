package cn.gartevo.githubserver.entity;

import com.baomidou.mybatisplus.annotation.FieldStrategy;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * @TableName suspected_tool
 */
@TableName("suspected_tool")
@Data
public class SuspectedTool {
    /**
     * id
     */
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * 工具名称
     */
    @TableField(value = "tool_name")
    private String toolName;
    /**
     * 工具全名
     */
    @TableField(value = "full_name")
    private String fullName;
    /**
     * url
     */
    @TableField(value = "url")
    private String url;
    /**
     * 版本号
     */
    @TableField(value = "version_number")
    private String versionNumber;
    /**
     * 平台
     */
    @TableField(value = "platform")
    private Integer platform;
    /**
     * 发布时间
     */
    @TableField(value = "release_time")
    private Date releaseTime;
    /**
     * 软件包名称
     */
    @TableField(value = "package_name")
    private String packageName;
    /**
     * 工具发布时间
     */
    @TableField(value = "tool_release_time")
    private Date toolReleaseTime;
    /**
     * 工具发现人id
     */
    @TableField(value = "finder_id", updateStrategy = FieldStrategy.NEVER)
    private String finderId;
    /**
     * 软件下载地址
     */
    @TableField(value = "download_url", updateStrategy = FieldStrategy.NEVER)
    private String downloadUrl;
    /**
     * 用户输入的备注数据
     */
    @TableField(value = "remark", updateStrategy = FieldStrategy.NEVER)
    private Object remark;
    /**
     * 推送该工具的用户id
     */
    @TableField(value = "user_id", updateStrategy = FieldStrategy.NEVER)
    private Long userId;

    /**
     * 用户登录名
     */
    @TableField(value = "user_login")
    private String userLogin;
    /**
     * 推送批次
     */
    @TableField(value = "`release`", updateStrategy = FieldStrategy.NEVER)
    private String release;

    /**
     * finish_time
     */
    @TableField(value = "ft")
    private Date ft;
    /**
     * 推送状态
     */
    @TableField(value = "ss", updateStrategy = FieldStrategy.NOT_NULL)
    private Integer ss;
    /**
     * submit_time
     */
    @TableField(value = "st", updateStrategy = FieldStrategy.NOT_NULL)
    private Date st;

    /**
     * 推送结果
     */
    @TableField(value = "sr", updateStrategy = FieldStrategy.NOT_NULL)
    private Object sr;
    /**
     * 是否可见标志
     */
    @TableField(value = "vr", updateStrategy = FieldStrategy.NOT_NULL)
    private Integer vr;

    /**
     * 排序字段
     */
    @TableField(exist = false)
    private String orderBy;
    /**
     * 排序方式
     */
    @TableField(exist = false)
    private String sortBy;
    /**
     * 推送起始时间
     */
    @TableField(exist = false)
    private Date pushStartTime;
    /**
     * 推送终止时间
     */
    @TableField(exist = false)
    private Date pushEndTime;
    /**
     * 平台列表
     */
    @TableField(exist = false)
    private List<Integer> platformList;
    /**
     * 推送状态列表
     */
    @TableField(exist = false)
    private List<Integer> pushStatusList;
    /**
     * id列表
     */
    @TableField(exist = false)
    private List<Long> idList;
}
