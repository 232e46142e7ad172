/*
 * Request body for paged, sorted tool queries, filtered by ids, name, link, platforms, source,
 * push status and a push-time range. Bean Validation checks each platform entry, the sort key,
 * sort direction and page values before a caller reads the fields. Schema annotations describe the
 * fields for API docs. The accessors read and write fields directly. equals and hashCode use the
 * same thirteen fields, and toString prints them in declaration order.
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
 * Only pageNum and pageSize are required; every filter may be null, so an empty request apart from
 * paging passes validation.
 */
@Schema(description = "查询工具实体")
public class QueryToolReq implements Serializable {

    /**
     * Unconstrained: null and empty lists both pass, and how they are read is up to the code that
     * consumes this request.
     */
    @Schema(description = "工具id集合,导出时用")
    private List<Long> idList;

    @Schema(description = "工具名称")
    private String toolName;

    @Schema(description = "工具链接")
    private String url;

    @Schema(description = "平台集合Android|Hardware|iOS|Java|Mac|PC|VM|Linux")
    private List<@Pattern(regexp = "Android|Hardware|iOS|Java|Mac|PC|VM|Linux", message = "平台传递错误") String> platformList;

    @Schema(description = "来源项目")
    private String sourceProject;

    @Schema(description = "来源作者")
    private String sourceUser;

    /**
     * Element values are unchecked, so integers outside the documented 0, 1 and -1 are accepted by
     * validation.
     */
    @Schema(description = "推送状态0|1|-1,0未推送，1推送成功，-1推送失败")
    private List<Integer> pushStatusList;

    /**
     * No rule ties the two ends together: either may be null and start may follow end without a
     * validation error.
     */
    @Schema(description = "推送时间开始")
    private Date pushStartTime;

    @Schema(description = "推送时间结束")
    private Date pushEndTime;

    @Pattern(regexp = "(versionNumber|platform|toolReleaseTime|ss|st|^$)", message = "排序字段错误,请使用符合要求的排序字段")
    @Schema(description = "排序字段,versionNumber:最新版本,platform:平台,toolReleaseTime:工具发布时间,ss:推送状态,st:推送时间")
    private String orderBy;

    /**
     * Only exactly "asc", "desc" or "" pass; "DESC" is rejected, and null passes, so a consumer
     * must supply a default direction.
     */
    @Pattern(regexp = "(asc|desc|^$)", message = "排序方式错误，应使用 asc|desc")
    @Schema(description = "排序方式,使用 asc:正序,desc:倒序")
    private String sortBy;

    @NotNull(message = "页号不能为空")
    @Min(value = 1, message = "页号最小为1")
    @Schema(description = "页号", example = "1")
    private Integer pageNum;

    /**
     * Zero is allowed here while pageNum starts at 1; only null and negatives such as -5 fail.
     */
    @NotNull(message = "页大小不能为空")
    @Min(value = 0, message = "页大小不能为负数")
    @Schema(description = "页大小", example = "10")
    private Integer pageSize;

    public List<Long> getIdList() {
        return this.idList;
    }

    public String getToolName() {
        return this.toolName;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Returns the stored list itself, not a copy; entries added through it later are not validated
     * unless the bean is validated again.
     */
    public List<@Pattern(regexp = "Android|Hardware|iOS|Java|Mac|PC|VM|Linux", message = "平台传递错误") String> getPlatformList() {
        return this.platformList;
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

    public void setIdList(final List<Long> idList) {
        this.idList = idList;
    }

    public void setToolName(final String toolName) {
        this.toolName = toolName;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    /**
     * Keeps the caller's list reference; mutating that list afterwards silently changes this
     * request's platform filter.
     */
    public void setPlatformList(final List<@Pattern(regexp = "Android|Hardware|iOS|Java|Mac|PC|VM|Linux", message = "平台传递错误") String> platformList) {
        this.platformList = platformList;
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
     * Identity shortcut, then type test, then the symmetric canEqual check, then null-safe field
     * comparisons that stop at the first mismatch.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this)
            return true;
        if (!(o instanceof QueryToolReq))
            return false;
        final QueryToolReq other = (QueryToolReq) o;
        // Letting the other side veto keeps equals symmetric when a subclass narrows canEqual.
        if (!other.canEqual(this))
            return false;
        final Object this$pageNum = this.getPageNum();
        final Object other$pageNum = other.getPageNum();
        // Both null counts as equal; null against a value does not; otherwise Integer.equals
        // compares values, not boxes.
        if (this$pageNum == null ? other$pageNum != null : !this$pageNum.equals(other$pageNum))
            return false;
        final Object this$pageSize = this.getPageSize();
        final Object other$pageSize = other.getPageSize();
        if (this$pageSize == null ? other$pageSize != null : !this$pageSize.equals(other$pageSize))
            return false;
        final Object this$idList = this.getIdList();
        final Object other$idList = other.getIdList();
        if (this$idList == null ? other$idList != null : !this$idList.equals(other$idList))
            return false;
        final Object this$toolName = this.getToolName();
        final Object other$toolName = other.getToolName();
        if (this$toolName == null ? other$toolName != null : !this$toolName.equals(other$toolName))
            return false;
        final Object this$url = this.getUrl();
        final Object other$url = other.getUrl();
        if (this$url == null ? other$url != null : !this$url.equals(other$url))
            return false;
        final Object this$platformList = this.getPlatformList();
        final Object other$platformList = other.getPlatformList();
        // List.equals is order-sensitive, so ["iOS", "Mac"] differs from ["Mac", "iOS"] even
        // though both select the same platforms.
        if (this$platformList == null ? other$platformList != null : !this$platformList.equals(other$platformList))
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
        // Date.equals compares millisecond instants, so times differing by one millisecond are
        // unequal.
        if (this$pushStartTime == null ? other$pushStartTime != null : !this$pushStartTime.equals(other$pushStartTime))
            return false;
        final Object this$pushEndTime = this.getPushEndTime();
        final Object other$pushEndTime = other.getPushEndTime();
        if (this$pushEndTime == null ? other$pushEndTime != null : !this$pushEndTime.equals(other$pushEndTime))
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
     * Returns true for this class and any subclass; equals relies on the other object's version.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof QueryToolReq;
    }

    /**
     * Uses exactly the fields equals compares, so equal requests always share a hash; int
     * multiplication may overflow and wraps without error.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $pageNum = this.getPageNum();
        // Null contributes 43: if pageNum is null the first step gives 1*59+43 = 102; with pageNum
        // 2 it gives 1*59+2 = 61, since Integer.hashCode is the value.
        result = result * PRIME + ($pageNum == null ? 43 : $pageNum.hashCode());
        final Object $pageSize = this.getPageSize();
        result = result * PRIME + ($pageSize == null ? 43 : $pageSize.hashCode());
        final Object $idList = this.getIdList();
        result = result * PRIME + ($idList == null ? 43 : $idList.hashCode());
        final Object $toolName = this.getToolName();
        result = result * PRIME + ($toolName == null ? 43 : $toolName.hashCode());
        final Object $url = this.getUrl();
        result = result * PRIME + ($url == null ? 43 : $url.hashCode());
        final Object $platformList = this.getPlatformList();
        result = result * PRIME + ($platformList == null ? 43 : $platformList.hashCode());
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
        final Object $orderBy = this.getOrderBy();
        result = result * PRIME + ($orderBy == null ? 43 : $orderBy.hashCode());
        final Object $sortBy = this.getSortBy();
        result = result * PRIME + ($sortBy == null ? 43 : $sortBy.hashCode());
        return result;
    }

    /**
     * Fields appear in declaration order; nulls print as "null", lists via List.toString, dates
     * via Date.toString in the JVM default time zone.
     */
    @Override
    public String toString() {
        return "QueryToolReq(idList=" + this.getIdList() + ", toolName=" + this.getToolName() + ", url=" + this.getUrl() + ", platformList=" + this.getPlatformList() + ", sourceProject=" + this.getSourceProject() + ", sourceUser=" + this.getSourceUser() + ", pushStatusList=" + this.getPushStatusList() + ", pushStartTime=" + this.getPushStartTime() + ", pushEndTime=" + this.getPushEndTime() + ", orderBy=" + this.getOrderBy() + ", sortBy=" + this.getSortBy() + ", pageNum=" + this.getPageNum() + ", pageSize=" + this.getPageSize() + ")";
    }
}
