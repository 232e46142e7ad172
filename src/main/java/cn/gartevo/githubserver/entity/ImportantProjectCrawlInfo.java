/*
 * Maps one row of important_project_crawl_info, keyed by a project id, with the project's name,
 * full name, link and a task time.
 */
package cn.gartevo.githubserver.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Data;

import java.time.LocalDateTime;

/**
 * 重点项目爬取信息表实体类
 */
@Data
@TableName("important_project_crawl_info")
public class ImportantProjectCrawlInfo {

    /**
     * IdType.INPUT: the key is supplied by the caller, never generated by the database.
     */
    @TableId(value = "project_id", type = IdType.INPUT)
    private Long projectId;

    @TableField("name")
    private String name;

    @TableField("full_name")
    private String fullName;

    @TableField("url")
    private String url;

    @TableField("task_time")
    private LocalDateTime taskTime;
}
