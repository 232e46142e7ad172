/*
 * Extends the ImportantProject entity with release data for a profile response: a list of nested
 * Release entries, each holding a tag and a Date, plus a Long total. Release has its own
 * accessors, equality, hash and text form. The outer class applies the same pattern to its two
 * added fields. The outer equals, hashCode and toString read only the fields declared in this
 * class, through their getters, so inherited values do not enter them.
 */
package cn.gartevo.githubserver.domain.resp;

import cn.gartevo.githubserver.entity.ImportantProject;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Date;
import java.util.List;

public class ImportantProjectProfileResp extends ImportantProject {
    @Schema(description = "release信息")
    private List<Release> releases;
    /**
     * Set independently of releases; nothing in this class keeps it equal to the list's size.
     */
    @Schema(description = "release总共有多少tag")
    private Long releasesSize;

    /**
     * Static nested, so a Release is created without an enclosing ImportantProjectProfileResp
     * instance.
     */
    public static class Release{
        /**
         * 标签名
         */
        @Schema(description = "release名字")
        private String tag;

        /**
         * 什么时候推送的
         */
        @Schema(description = "release时间")
        private Date dt;

        public String getTag() {
            return tag;
        }

        public Date getDt() {
            return dt;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setDt(Date dt) {
            this.dt = dt;
        }

        public String toString() {
            return "ImportantProjectProfileResp.Release(tag=" + this.getTag() + ", dt=" + this.getDt() + ")";
        }

        /**
         * Two Releases are equal when tag and dt are each both null or equal by equals. The other
         * side's canEqual is asked first, so a subclass that narrows canEqual refuses equality in
         * both directions.
         */
        public boolean equals(final Object o) {
            if (o == this) {
                return true;
            } else if (!(o instanceof ImportantProjectProfileResp.Release)) {
                return false;
            } else {
                ImportantProjectProfileResp.Release other = (ImportantProjectProfileResp.Release)o;
                if (!other.canEqual(this)) {
                    return false;
                } else {
                    Object this$tag = this.getTag();
                    Object other$tag = other.getTag();
                    if (this$tag == null) {
                        if (other$tag != null) {
                            return false;
                        }
                    } else if (!this$tag.equals(other$tag)) {
                        return false;
                    }

                    Object this$dt = this.getDt();
                    Object other$dt = other.getDt();
                    if (this$dt == null) {
                        if (other$dt != null) {
                            return false;
                        }
                    } else if (!this$dt.equals(other$dt)) {
                        return false;
                    }

                    return true;
                }
            }
        }

        /**
         * True for any Release, subclasses included; a subclass adding fields would override this
         * so that equals stays symmetric.
         */
        protected boolean canEqual(final Object other) {
            return other instanceof ImportantProjectProfileResp.Release;
        }

        /**
         * Starts at 1, and for each field multiplies by 59 and adds the field's hash, or 43 for
         * null, wrapping on int overflow. With tag and dt both null this gives 1*59+43=102, then
         * 102*59+43=6061. Uses the same two fields as equals, so equal Releases hash alike.
         */
        public int hashCode() {
            int PRIME = 59;
            int result = 1;
            Object $tag = this.getTag();
            result = result * 59 + ($tag == null ? 43 : $tag.hashCode());
            Object $dt = this.getDt();
            result = result * 59 + ($dt == null ? 43 : $dt.hashCode());
            return result;
        }
    }

    public List<Release> getReleases() {
        return this.releases;
    }

    public Long getReleasesSize() {
        return this.releasesSize;
    }

    public void setReleases(final List<Release> releases) {
        this.releases = releases;
    }

    public void setReleasesSize(final Long releasesSize) {
        this.releasesSize = releasesSize;
    }

    public String toString() {
        return "ImportantProjectProfileResp(releases=" + this.getReleases() + ", releasesSize=" + this.getReleasesSize() + ")";
    }

    /**
     * Checks releasesSize before releases. List.equals compares element by element using
     * Release.equals, so the order of releases within the list matters.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ImportantProjectProfileResp)) {
            return false;
        } else {
            ImportantProjectProfileResp other = (ImportantProjectProfileResp)o;
            if (!other.canEqual(this)) {
                return false;
            } else {
                Object this$releasesSize = this.getReleasesSize();
                Object other$releasesSize = other.getReleasesSize();
                if (this$releasesSize == null) {
                    if (other$releasesSize != null) {
                        return false;
                    }
                } else if (!this$releasesSize.equals(other$releasesSize)) {
                    return false;
                }

                Object this$releases = this.getReleases();
                Object other$releases = other.getReleases();
                if (this$releases == null) {
                    if (other$releases != null) {
                        return false;
                    }
                } else if (!this$releases.equals(other$releases)) {
                    return false;
                }

                return true;
            }
        }
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ImportantProjectProfileResp;
    }

    /**
     * Same fold as Release.hashCode, over releasesSize then releases. The list's hash combines
     * each Release's hashCode, so changing a Release held in the list also changes this hash.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $releasesSize = this.getReleasesSize();
        result = result * 59 + ($releasesSize == null ? 43 : $releasesSize.hashCode());
        Object $releases = this.getReleases();
        result = result * 59 + ($releases == null ? 43 : $releases.hashCode());
        return result;
    }

}
