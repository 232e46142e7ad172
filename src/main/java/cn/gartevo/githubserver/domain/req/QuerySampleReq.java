/*
 * Request body for paged, sorted queries over sample links, with optional filters on ids, text
 * fields, push status and two date ranges. Bean Validation annotations bound the sort keys and
 * page values before a caller reads the fields, and the Schema annotations describe each field for
 * API docs. The accessors read and write fields directly. equals and hashCode use the same
 * thirteen fields, so equal requests hash alike.
 */
package cn.gartevo.githubserver.domain.req;

import io.swagger.v3.oas.annotations.media.Schema;

import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotNull;
import jakarta.validation.constraints.Pattern;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Every field is optional at validation time except pageNum and pageSize, so a request with only
 * paging set passes and carries no filters.
 */
@Schema(description = "查询样本链接实体")
public class QuerySampleReq implements Serializable {

    /**
     * Not validated: null and an empty list both pass, so any handling of those two cases is left
     * to whoever reads this field.
     */
    @Schema(description = "id集合,导出时用")
    private List<Long> idList;

    @Schema(description = "样本链接")
    private String url;

    @Schema(description = "来源项目")
    private String sourceProject;

    @Schema(description = "来源作者")
    private String sourceUser;

    /**
     * Only the container type is declared; element values are not constrained, so integers outside
     * the documented 0, 1 and -1 still pass validation.
     */
    @Schema(description = "推送状态0|1|-1,0未推送，1推送成功，-1推送失败")
    private List<Integer> pushStatusList;

    /**
     * Each start/end pair is independent; nothing checks that a start precedes its end or that
     * both ends are set, so a reversed or half-open range passes.
     */
    @Schema(description = "推送时间开始")
    private Date pushStartTime;

    @Schema(description = "推送时间结束")
    private Date pushEndTime;

    @Schema(description = "发现时间开始")
    private Date ftStartTime;

    @Schema(description = "发现时间结束")
    private Date ftEndTime;

    @Pattern(regexp = "(st|ft|^$)", message = "排序字段错误,请使用符合要求的排序字段")
    @Schema(description = "排序字段,st:推送时间,ft:发现时间")
    private String orderBy;

    /**
     * Case-sensitive whole-value match: "asc", "desc" or "" pass, "ASC" fails; null also passes,
     * so callers must handle a missing direction.
     */
    @Pattern(regexp = "(asc|desc|^$)", message = "排序方式错误，应使用 asc|desc")
    @Schema(description = "排序方式,使用 asc:正序,desc:倒序")
    private String sortBy;

    @NotNull(message = "页号不能为空")
    @Min(value = 1, message = "页号最小为1")
    @Schema(description = "页号", example = "1")
    private Integer pageNum;

    @NotNull(message = "页大小不能为空")
    @Min(value = 0, message = "页大小不能为负数")
    @Schema(description = "页大小", example = "10")
    private Integer pageSize;

    /**
     * Returns the stored list reference itself, so changes the caller makes to it are seen by this
     * request too.
     */
    public List<Long> getIdList() {
        return this.idList;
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

    public List<Integer> getPushStatusList() {
        return this.pushStatusList;
    }

    public Date getPushStartTime() {
        return this.pushStartTime;
    }

    public Date getPushEndTime() {
        return this.pushEndTime;
    }

    public Date getFtStartTime() {
        return this.ftStartTime;
    }

    public Date getFtEndTime() {
        return this.ftEndTime;
    }

    public String getOrderBy() {
        return this.orderBy;
    }

    public String getSortBy() {
        return this.sortBy;
    }

    public Integer getPageNum() {
        return this.pageNum;
    }

    public Integer getPageSize() {
        return this.pageSize;
    }

    /**
     * Stores the given reference without copying; a later change to the caller's list changes this
     * request's filter.
     */
    public void setIdList(final List<Long> idList) {
        this.idList = idList;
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

    public void setPushStatusList(final List<Integer> pushStatusList) {
        this.pushStatusList = pushStatusList;
    }

    public void setPushStartTime(final Date pushStartTime) {
        this.pushStartTime = pushStartTime;
    }

    public void setPushEndTime(final Date pushEndTime) {
        this.pushEndTime = pushEndTime;
    }

    public void setFtStartTime(final Date ftStartTime) {
        this.ftStartTime = ftStartTime;
    }

    public void setFtEndTime(final Date ftEndTime) {
        this.ftEndTime = ftEndTime;
    }

    public void setOrderBy(final String orderBy) {
        this.orderBy = orderBy;
    }

    public void setSortBy(final String sortBy) {
        this.sortBy = sortBy;
    }

    public void setPageNum(final Integer pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(final Integer pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Checks identity first, then type, then canEqual from the other side, and only then compares
     * fields one by one, returning false at the first difference.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof QuerySampleReq))
            return false;
        final QuerySampleReq other = (QuerySampleReq) o;
        // Asking the other object lets a subclass that overrides canEqual refuse equality, so
        // a.equals(b) and b.equals(a) give the same answer.
        if (!other.canEqual(this))
            return false;
        final Object this$pageNum = this.getPageNum();
        final Object other$pageNum = other.getPageNum();
        // Null-safe: two nulls count as equal, null against a value does not, and otherwise
        // Integer.equals compares by value, so 1 and 1 match even as different boxes.
        if (this$pageNum == null ? other$pageNum != null : !this$pageNum.equals(other$pageNum))
            return false;
        final Object this$pageSize = this.getPageSize();
        final Object other$pageSize = other.getPageSize();
        if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize))
            return false;
        final Object this$idList = this.getIdList();
        final Object other$idList = other.getIdList();
        // List.equals compares elements in order, so [1, 2] and [2, 1] are unequal even though
        // they name the same ids.
        if (this$idList == null ? other$idList != null : !this$idList.equals(other$idList))
            return false;
        final Object this$url = this.getUrl();
        final Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url))
            return false;
        final Object this$sourceProject = this.getSourceProject();
        final Object other$sourceProject = other.getSourceProject();
        if (this$sourceProject == null ? other$sourceProject != null : !this$sourceProject.equals(other$sourceProject))
            return false;
        final Object this$sourceUser = this.getSourceUser();
        final Object other$sourceUser = other.getSourceUser();
        if (this$sourceUser == null ? other$sourceUser != null : !this$sourceUser.equals(other$sourceUser))
            return false;
        final Object this$pushStatusList = this.getPushStatusList();
        final Object other$pushStatusList = other.getPushStatusList();
        if (this$pushStatusList == null ? other$pushStatusList != null : !this$pushStatusList.equals(other$pushStatusList))
            return false;
        final Object this$pushStartTime = this.getPushStartTime();
        final Object other$pushStartTime = other.getPushStartTime();
        // Date.equals compares millisecond instants, so two dates on the same day but a second
        // apart are unequal.
        if (this$pushStartTime == null ? other$pushStartTime != null : !this$pushStartTime.equals(other$pushStartTime))
            return false;
        final Object this$pushEndTime = this.getPushEndTime();
        final Object other$pushEndTime = other.getPushEndTime();
        if (this$pushEndTime == null ? other$pushEndTime != null : !this$pushEndTime.equals(other$pushEndTime))
            return false;
        final Object this$ftStartTime = this.getFtStartTime();
        final Object other$ftStartTime = other.getFtStartTime();
        if (this$ftStartTime == null ? other$ftStartTime != null : !this$ftStartTime.equals(other$ftStartTime))
            return false;
        final Object this$ftEndTime = this.getFtEndTime();
        final Object other$ftEndTime = other.getFtEndTime();
        if (this$ftEndTime == null ? other$ftEndTime != null : !this$ftEndTime.equals(other$ftEndTime))
            return false;
        final Object this$orderBy = this.getOrderBy();
        final Object other$orderBy = other.getOrderBy();
        if (this$orderBy == null ? other$orderBy != null : !this$orderBy.equals(other$orderBy))
            return false;
        final Object this$sortBy = this.getSortBy();
        final Object other$sortBy = other.getSortBy();
        if (this$sortBy == null ? other$sortBy != null : !this$sortBy.equals(other$sortBy))
            return false;
        return true;
    }

    /**
     * Needed by equals: returning false here for some object makes equals false regardless of
     * field values.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof QuerySampleReq;
    }

    /**
     * Folds in the same thirteen fields as equals, which keeps equal objects on equal hashes; int
     * overflow wraps silently and is harmless.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $pageNum = this.getPageNum();
        // A null field adds 43. With pageNum and pageSize both null: 1*59+43 = 102, then 102*59+43
        // = 6061.
        result = result * PRIME + ($pageNum == null ? 43 : $pageNum.hashCode());
        final Object $pageSize = this.getPageSize();
        result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
        final Object $idList = this.getIdList();
        result = result * PRIME + ($idList == null ? 43 : $idList.hashCode());
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final Object $sourceProject = this.getSourceProject();
        result = result * PRIME + ($sourceProject == null ? 43 : $sourceProject.hashCode());
        final Object $sourceUser = this.getSourceUser();
        result = result * PRIME + ($sourceUser == null ? 43 : $sourceUser.hashCode());
        final Object $pushStatusList = this.getPushStatusList();
        result = result * PRIME + ($pushStatusList == null ? 43 : $pushStatusList.hashCode());
        final Object $pushStartTime = this.getPushStartTime();
        result = result * PRIME + ($pushStartTime == null ? 43 : $pushStartTime.hashCode());
        final Object $pushEndTime = this.getPushEndTime();
        result = result * PRIME + ($pushEndTime == null ? 43 : $pushEndTime.hashCode());
        final Object $ftStartTime = this.getFtStartTime();
        result = result * PRIME + ($ftStartTime == null ? 43 : $ftStartTime.hashCode());
        final Object $ftEndTime = this.getFtEndTime();
        result = result * PRIME + ($ftEndTime == null ? 43 : $ftEndTime.hashCode());
        final Object $orderBy = this.getOrderBy();
        result = result * PRIME + ($orderBy == null ? 43 : $orderBy.hashCode());
        final Object $sortBy = this.getSortBy();
        result = result * PRIME + ($sortBy == null ? 43 : $sortBy.hashCode());
        return result;
    }

    /**
     * Concatenates every field in declaration order; null fields print as "null", lists via
     * List.toString, and dates via Date.toString in the JVM's default time zone.
     */
    @Override
    public String toString() {
        return "QuerySampleReq(idList=" + this.getIdList() + ", url=" + this.getUrl() + ", sourceProject=" + this.getSourceProject() + ", sourceUser=" + this.getSourceUser() + ", pushStatusList=" + this.getPushStatusList() + ", pushStartTime=" + this.getPushStartTime() + ", pushEndTime=" + this.getPushEndTime() + ", ftStartTime=" + this.getFtStartTime() + ", ftEndTime=" + this.getFtEndTime() + ", orderBy=" + this.getOrderBy() + ", sortBy=" + this.getSortBy() + ", pageNum=" + this.getPageNum() + ", pageSize=" + this.getPageSize() + ")";
    }
}
