/*
 * Serializable response for a mirror site record: id, url, source project and source user as
 * strings, an Integer push status, a push time and a discovery time. Swagger @Schema documents
 * each field for the API, and six fields also carry EasyExcel @ExcelProperty headers; id has only
 * @Schema. equals and hashCode cover all seven fields, and toString prints them in declaration
 * order.
 */
package cn.gartevo.githubserver.domain.resp;

import com.alibaba.excel.annotation.ExcelProperty;

import io.swagger.v3.oas.annotations.media.Schema;

import java.io.Serializable;
import java.util.Date;

/**
 * Implements Serializable, so every field type used here (Long, String, Integer, Date) must remain
 * serializable for Java serialization of this object to work.
 */
@Schema(description = "镜像网站返回实体")
public class MirrorSiteResp implements Serializable {

    /**
     * id
     */
    @Schema(description = "id")
    private Long id;

    /**
     * 网址链接
     */
    @ExcelProperty("网址链接")
    @Schema(description = "网址链接")
    private String url;

    /**
     * 来源项目
     */
    @ExcelProperty("来源项目")
    @Schema(description = "来源项目")
    private String sourceProject;

    /**
     * 来源作者
     */
    @ExcelProperty("来源作者")
    @Schema(description = "来源作者")
    private String sourceUser;

    /**
     * 推送状态(0:未推送,1:推送成功，2:推送失败)
     */
    @ExcelProperty("推送状态(0：未推送,1：推送成功，2:推送失败)")
    @Schema(description = "推送状态")
    private Integer pushStatus;

    /**
     * 推送时间
     */
    @ExcelProperty("推送时间")
    @Schema(description = "推送时间")
    private Date pushTime;

    /**
     * 发现时间
     */
    @ExcelProperty("发现时间")
    @Schema(description = "发现时间")
    private Date ft;

    public Long getId() {
        return this.id;
    }

    public String getUrl() {
        return this.url;
    }

    public String getSourceProject() {
        return this.sourceProject;
    }

    public String getSourceUser() {
        return this.sourceUser;
    }

    public Integer getPushStatus() {
        return this.pushStatus;
    }

    /**
     * Returns the stored Date itself; Date is mutable, so a caller changing it changes this
     * object.
     */
    public Date getPushTime() {
        return this.pushTime;
    }

    public Date getFt() {
        return this.ft;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public void setSourceProject(final String sourceProject) {
        this.sourceProject = sourceProject;
    }

    public void setSourceUser(final String sourceUser) {
        this.sourceUser = sourceUser;
    }

    /**
     * Stores the value as given; nothing here checks it against the codes listed on the field.
     */
    public void setPushStatus(final Integer pushStatus) {
        this.pushStatus = pushStatus;
    }

    public void setPushTime(final Date pushTime) {
        this.pushTime = pushTime;
    }

    public void setFt(final Date ft) {
        this.ft = ft;
    }

    /**
     * Compares fields in the order id, pushStatus, url, sourceProject, sourceUser, pushTime, ft,
     * each null-safely, and returns false at the first mismatch.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof MirrorSiteResp)) {
            return false;
        } else {
            MirrorSiteResp other = (MirrorSiteResp)o;
            // The other side's canEqual is asked so that a subclass narrowing it refuses equality
            // in both directions.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Labelled block: break leaves it when both ids are null or equal, so only a
                // mismatch reaches return false.
                idCheck: {
                    Object this$id = this.getId();
                    Object other$id = other.getId();
                    if (this$id == null) {
                        if (other$id == null) {
                            break idCheck;
                        }
                    } else if (this$id.equals(other$id)) {
                        break idCheck;
                    }

                    return false;
                }

                pushStatusCheck: {
                    Object this$pushStatus = this.getPushStatus();
                    Object other$pushStatus = other.getPushStatus();
                    // Boxed Integers are compared with equals, not ==, so two separate Integer
                    // objects holding the same code still match.
                    if (this$pushStatus == null) {
                        if (other$pushStatus == null) {
                            break pushStatusCheck;
                        }
                    } else if (this$pushStatus.equals(other$pushStatus)) {
                        break pushStatusCheck;
                    }

                    return false;
                }

                Object this$url = this.getUrl();
                Object other$url = other.getUrl();
                if (this$url == null) {
                    if (other$url != null) {
                        return false;
                    }
                } else if (!this$url.equals(other$url)) {
                    return false;
                }

                sourceProjectCheck: {
                    Object this$sourceProject = this.getSourceProject();
                    Object other$sourceProject = other.getSourceProject();
                    if (this$sourceProject == null) {
                        if (other$sourceProject == null) {
                            break sourceProjectCheck;
                        }
                    } else if (this$sourceProject.equals(other$sourceProject)) {
                        break sourceProjectCheck;
                    }

                    return false;
                }

                Object this$sourceUser = this.getSourceUser();
                Object other$sourceUser = other.getSourceUser();
                if (this$sourceUser == null) {
                    if (other$sourceUser != null) {
                        return false;
                    }
                } else if (!this$sourceUser.equals(other$sourceUser)) {
                    return false;
                }

                // Date.equals compares milliseconds since the epoch, so two Dates match only to
                // the millisecond.
                Object this$pushTime = this.getPushTime();
                Object other$pushTime = other.getPushTime();
                if (this$pushTime == null) {
                    if (other$pushTime != null) {
                        return false;
                    }
                } else if (!this$pushTime.equals(other$pushTime)) {
                    return false;
                }

                Object this$ft = this.getFt();
                Object other$ft = other.getFt();
                if (this$ft == null) {
                    if (other$ft != null) {
                        return false;
                    }
                } else if (!this$ft.equals(other$ft)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * True for any MirrorSiteResp, subclasses included, unless a subclass overrides it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof MirrorSiteResp;
    }

    /**
     * Folds the fields in the same order as equals: result = result*59 plus the field's hash, or
     * 43 for null. For example, with only pushStatus set to 1: 1*59+43=102 for the null id, then
     * 102*59+1=6019. The five remaining nulls each apply r*59+43, wrapping on int overflow.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $pushStatus = this.getPushStatus();
        result = result * 59 + ($pushStatus == null ? 43 : $pushStatus.hashCode());
        Object $url = this.getUrl();
        result = result * 59 + ($url == null ? 43 : $url.hashCode());
        Object $sourceProject = this.getSourceProject();
        result = result * 59 + ($sourceProject == null ? 43 : $sourceProject.hashCode());
        Object $sourceUser = this.getSourceUser();
        result = result * 59 + ($sourceUser == null ? 43 : $sourceUser.hashCode());
        Object $pushTime = this.getPushTime();
        result = result * 59 + ($pushTime == null ? 43 : $pushTime.hashCode());
        Object $ft = this.getFt();
        result = result * 59 + ($ft == null ? 43 : $ft.hashCode());
        return result;
    }

    /**
     * Dates print via Date.toString, which uses the JVM's default time zone, so the text can
     * differ between machines for the same value.
     */
    public String toString() {
        return "MirrorSiteResp(id=" + this.getId() + ", url=" + this.getUrl() + ", sourceProject=" + this.getSourceProject() + ", sourceUser=" + this.getSourceUser() + ", pushStatus=" + this.getPushStatus() + ", pushTime=" + this.getPushTime() + ", ft=" + this.getFt() + ")";
    }
}
