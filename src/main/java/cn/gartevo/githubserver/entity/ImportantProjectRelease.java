/*
 * Maps one release of an important project: its tag, publish time pt and attached files. The
 * assets column holds JSON read into a list of Assert entries, and autoResultMap makes reads apply
 * that handler. The profile and release-detail requests page and sort these rows by pt.
 */
package cn.gartevo.githubserver.entity;

import cn.gartevo.githubserver.handler.AssertListTypeHandler;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.util.Date;
import java.util.List;

/**
 * 重点项目发行版表实体类
 */
@Data
@TableName(value = "important_project_release", autoResultMap = true)
public class ImportantProjectRelease {

    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @TableField("project_id")
    private Long projectId;

    @TableField("tag")
    private String tag;

    /**
     * 发布时间
     */
    @TableField("pt")
    private Date pt;

    /**
     * 发行版附件, JSON text read through AssertListTypeHandler
     */
    @TableField(value = "assets", typeHandler = AssertListTypeHandler.class)
    private List<Assert> assets;

    /**
     * One attached file: name, link and size; the release-detail test reads these per asset.
     */
    @Data
    public static class Assert {
        private String name;
        private String url;
        private Long size;
    }
}
