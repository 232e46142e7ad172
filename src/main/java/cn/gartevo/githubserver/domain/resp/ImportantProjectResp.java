/*
 * Flat response row for an important project, carrying two ids, a full name, five Long size
 * fields, a release link string, a collection time and a list of rule ids. The same class serves
 * three readers: Swagger @Schema text for API docs, EasyExcel @ExcelProperty headers for
 * spreadsheet export, and Jackson for JSON, where gt follows a fixed pattern. Accessors are plain
 * field reads and writes. equals and hashCode cover all eleven fields, and toString prints them in
 * declaration order.
 */
package cn.gartevo.githubserver.domain.resp;

import com.alibaba.excel.annotation.ExcelIgnore;
import com.alibaba.excel.annotation.ExcelProperty;
import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.v3.oas.annotations.media.Schema;

import java.time.LocalDateTime;
import java.util.List;

public class ImportantProjectResp {
    @Schema(description = "id")
    @ExcelProperty("id")
    private Long id;

    @Schema(description = "作者id")
    @ExcelProperty("作者id")
    private Long userId;

    @Schema(description = "项目名称")
    @ExcelProperty("项目名称")
    private String fullName;

    @Schema(description = "疑似工具数")
    @ExcelProperty("疑似工具数")
    private Long toolSize;

    @Schema(description = "样本链接数")
    @ExcelProperty("样本链接数")
    private Long sampleSize;

    @Schema(description = "资源数")
    @ExcelProperty("资源数")
    private Long resourceSize;

    @Schema(description = "网站数")
    @ExcelProperty("网站数")
    private Long siteSize;

    /**
     * A separate Long, not derived from rules; nothing here keeps it equal to rules.size().
     */
    @Schema(description = "命中规则数")
    @ExcelProperty("命中规则数")
    private Long ruleSize;

    @Schema(description = "release链接")
    @ExcelProperty("release链接")
    private String release;

    /**
     * The pattern writes and reads the value as year-month-day and 24-hour time to the second with
     * no fraction, so sub-second parts do not appear in the JSON text.
     */
    @Schema(description = "采集时间")
    @ExcelProperty("采集时间")
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "Asia/Shanghai")
    private LocalDateTime gt;

    /**
     * 命中的规则id
     */
    @Schema(description = "命中规则ID")
    @ExcelIgnore
    private List<Long> rules;

    public Long getId() {
        return this.id;
    }

    public Long getUserId() {
        return this.userId;
    }

    public String getFullName() {
        return this.fullName;
    }

    public Long getToolSize() {
        return this.toolSize;
    }

    public Long getSampleSize() {
        return this.sampleSize;
    }

    public Long getResourceSize() {
        return this.resourceSize;
    }

    public Long getSiteSize() {
        return this.siteSize;
    }

    public Long getRuleSize() {
        return this.ruleSize;
    }

    public String getRelease() {
        return this.release;
    }

    public LocalDateTime getGt() {
        return this.gt;
    }

    public List<Long> getRules() {
        return this.rules;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setUserId(final Long userId) {
        this.userId = userId;
    }

    public void setFullName(final String fullName) {
        this.fullName = fullName;
    }

    public void setToolSize(final Long toolSize) {
        this.toolSize = toolSize;
    }

    public void setSampleSize(final Long sampleSize) {
        this.sampleSize = sampleSize;
    }

    public void setResourceSize(final Long resourceSize) {
        this.resourceSize = resourceSize;
    }

    public void setSiteSize(final Long siteSize) {
        this.siteSize = siteSize;
    }

    public void setRuleSize(final Long ruleSize) {
        this.ruleSize = ruleSize;
    }

    public void setRelease(final String release) {
        this.release = release;
    }

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "Asia/Shanghai")
    public void setGt(final LocalDateTime gt) {
        this.gt = gt;
    }

    public void setRules(final List<Long> rules) {
        this.rules = rules;
    }

    /**
     * Compares every field null-safely in the order id, userId, the five size fields, fullName,
     * release, gt, rules, and returns false at the first mismatch. The order only decides how soon
     * it stops. A field added to the class must be added here and in hashCode together, or equal
     * objects could hash differently.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ImportantProjectResp)) {
            return false;
        } else {
            ImportantProjectResp other = (ImportantProjectResp)o;
            // Asking the other object's canEqual lets a subclass that overrides canEqual reject
            // equality both ways, keeping equals symmetric.
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$id = this.getId();
                Object other$id = other.getId();
                if (this$id == null) {
                    if (other$id != null) {
                        return false;
                    }
                } else if (!this$id.equals(other$id)) {
                    return false;
                }

                Object this$userId = this.getUserId();
                Object other$userId = other.getUserId();
                if (this$userId == null) {
                    if (other$userId != null) {
                        return false;
                    }
                } else if (!this$userId.equals(other$userId)) {
                    return false;
                }

                // Labelled block: break leaves it when the two values match, meaning both are null
                // or equal. Only a mismatch falls through to return false, which is the same test
                // as the plain if-chains around it.
                toolSizeCheck: {
                    Object this$toolSize = this.getToolSize();
                    Object other$toolSize = other.getToolSize();
                    if (this$toolSize == null) {
                        if (other$toolSize == null) {
                            break toolSizeCheck;
                        }
                    } else if (this$toolSize.equals(other$toolSize)) {
                        break toolSizeCheck;
                    }

                    return false;
                }

                sampleSizeCheck: {
                    Object this$sampleSize = this.getSampleSize();
                    Object other$sampleSize = other.getSampleSize();
                    if (this$sampleSize == null) {
                        if (other$sampleSize == null) {
                            break sampleSizeCheck;
                        }
                    } else if (this$sampleSize.equals(other$sampleSize)) {
                        break sampleSizeCheck;
                    }

                    return false;
                }

                Object this$resourceSize = this.getResourceSize();
                Object other$resourceSize = other.getResourceSize();
                if (this$resourceSize == null) {
                    if (other$resourceSize != null) {
                        return false;
                    }
                } else if (!this$resourceSize.equals(other$resourceSize)) {
                    return false;
                }

                siteSizeCheck: {
                    Object this$siteSize = this.getSiteSize();
                    Object other$siteSize = other.getSiteSize();
                    if (this$siteSize == null) {
                        if (other$siteSize == null) {
                            break siteSizeCheck;
                        }
                    } else if (this$siteSize.equals(other$siteSize)) {
                        break siteSizeCheck;
                    }

                    return false;
                }

                Object this$ruleSize = this.getRuleSize();
                Object other$ruleSize = other.getRuleSize();
                if (this$ruleSize == null) {
                    if (other$ruleSize != null) {
                        return false;
                    }
                } else if (!this$ruleSize.equals(other$ruleSize)) {
                    return false;
                }

                fullNameCheck: {
                    Object this$fullName = this.getFullName();
                    Object other$fullName = other.getFullName();
                    if (this$fullName == null) {
                        if (other$fullName == null) {
                            break fullNameCheck;
                        }
                    } else if (this$fullName.equals(other$fullName)) {
                        break fullNameCheck;
                    }

                    return false;
                }

                Object this$release = this.getRelease();
                Object other$release = other.getRelease();
                if (this$release == null) {
                    if (other$release != null) {
                        return false;
                    }
                } else if (!this$release.equals(other$release)) {
                    return false;
                }

                // LocalDateTime.equals compares date and time down to the nanosecond, so two
                // values that print alike under the JSON pattern can still be unequal here.
                Object this$gt = this.getGt();
                Object other$gt = other.getGt();
                if (this$gt == null) {
                    if (other$gt != null) {
                        return false;
                    }
                } else if (!this$gt.equals(other$gt)) {
                    return false;
                }

                // List equality depends on order: rules [1, 2] and [2, 1] are unequal.
                Object this$rules = this.getRules();
                Object other$rules = other.getRules();
                if (this$rules == null) {
                    if (other$rules != null) {
                        return false;
                    }
                } else if (!this$rules.equals(other$rules)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ImportantProjectResp;
    }

    /**
     * Folds the same eleven fields as equals, in the same order: result = result*59 + hash, with
     * 43 for null, wrapping on int overflow. For example, with only id set to 1: 1*59+1=60, since
     * Long 1 hashes to 1. Each of the ten null fields then applies r*59+43 in turn.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $id = this.getId();
        result = result * 59 + ($id == null ? 43 : $id.hashCode());
        Object $userId = this.getUserId();
        result = result * 59 + ($userId == null ? 43 : $userId.hashCode());
        Object $toolSize = this.getToolSize();
        result = result * 59 + ($toolSize == null ? 43 : $toolSize.hashCode());
        Object $sampleSize = this.getSampleSize();
        result = result * 59 + ($sampleSize == null ? 43 : $sampleSize.hashCode());
        Object $resourceSize = this.getResourceSize();
        result = result * 59 + ($resourceSize == null ? 43 : $resourceSize.hashCode());
        Object $siteSize = this.getSiteSize();
        result = result * 59 + ($siteSize == null ? 43 : $siteSize.hashCode());
        Object $ruleSize = this.getRuleSize();
        result = result * 59 + ($ruleSize == null ? 43 : $ruleSize.hashCode());
        Object $fullName = this.getFullName();
        result = result * 59 + ($fullName == null ? 43 : $fullName.hashCode());
        Object $release = this.getRelease();
        result = result * 59 + ($release == null ? 43 : $release.hashCode());
        Object $gt = this.getGt();
        result = result * 59 + ($gt == null ? 43 : $gt.hashCode());
        Object $rules = this.getRules();
        result = result * 59 + ($rules == null ? 43 : $rules.hashCode());
        return result;
    }

    /**
     * Concatenates through the getters, so a null field prints as "null", rules prints via
     * List.toString and gt via LocalDateTime.toString, not the JSON pattern.
     */
    public String toString() {
        return "ImportantProjectResp(id=" + this.getId() + ", userId=" + this.getUserId() + ", fullName=" + this.getFullName() + ", toolSize=" + this.getToolSize() + ", sampleSize=" + this.getSampleSize() + ", resourceSize=" + this.getResourceSize() + ", siteSize=" + this.getSiteSize() + ", ruleSize=" + this.getRuleSize() + ", release=" + this.getRelease() + ", gt=" + this.getGt() + ", rules=" + this.getRules() + ")";
    }
}
