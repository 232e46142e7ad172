/*
 * Response holding seven Long lists, one per category named by its field, from tools through
 * sites. Each list is stored and returned as the very reference passed in, so the caller and this
 * object share it. equals, hashCode and toString read all seven lists through their getters, in
 * declaration order.
 */
package cn.gartevo.githubserver.domain.resp;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.List;

/**
 * Every field is a List<Long> rather than a number, so a total is read with size(). A null list
 * and an empty list are distinct states and compare unequal in equals.
 */
public class ImportantProjectTypeCountResp {
    /**
     * 疑似工具库个数
     */
    @Schema(description = "疑似工具库数量")
    private List<Long> tools;
    /**
     * 样本链接数
     */
    @Schema(description = "样本链接数量")
    private List<Long> samples;
    /**
     * SZ镜像网站数
     */
    @Schema(description = "SZ镜像网站数量")
    private List<Long> szSites;
    /**
     * 机场网站数
     */
    @Schema(description = "机场网站数量")
    private List<Long> airportSites;
    /**
     * 资源链接数
     */
    @Schema(description = "资源链接数量")
    private List<Long> resources;
    /**
     * 订阅链接数
     */
    @Schema(description = "订阅链接数量")
    private List<Long> subscriptionUrls;
    /**
     * About下面收集的网站
     */
    @Schema(description = "About 网站 id列表")
    private List<Long> sites;

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this object and in
     * its equals and hashCode.
     */
    public List<Long> getTools() {
        return this.tools;
    }

    public List<Long> getSamples() {
        return this.samples;
    }

    public List<Long> getSzSites() {
        return this.szSites;
    }

    public List<Long> getAirportSites() {
        return this.airportSites;
    }

    public List<Long> getResources() {
        return this.resources;
    }

    public List<Long> getSubscriptionUrls() {
        return this.subscriptionUrls;
    }

    public List<Long> getSites() {
        return this.sites;
    }

    /**
     * Stores the caller's list without copying; passing null clears the field.
     */
    public void setTools(final List<Long> tools) {
        this.tools = tools;
    }

    public void setSamples(final List<Long> samples) {
        this.samples = samples;
    }

    public void setSzSites(final List<Long> szSites) {
        this.szSites = szSites;
    }

    public void setAirportSites(final List<Long> airportSites) {
        this.airportSites = airportSites;
    }

    public void setResources(final List<Long> resources) {
        this.resources = resources;
    }

    public void setSubscriptionUrls(final List<Long> subscriptionUrls) {
        this.subscriptionUrls = subscriptionUrls;
    }

    public void setSites(final List<Long> sites) {
        this.sites = sites;
    }

    /**
     * Compares the seven lists via List.equals, which needs the same elements in the same order. A
     * null list equals only another null, and the first mismatch returns false.
     */
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof ImportantProjectTypeCountResp)) {
            return false;
        } else {
            ImportantProjectTypeCountResp other = (ImportantProjectTypeCountResp)o;
            // Asking the other object's canEqual keeps equals symmetric if a subclass narrows
            // canEqual.
            if (!other.canEqual(this)) {
                return false;
            } else {
                // Labelled block: break skips the return false when both lists are null or equal.
                // This is the same test as the plain if-chains between these blocks.
                toolsCheck: {
                    Object this$tools = this.getTools();
                    Object other$tools = other.getTools();
                    if (this$tools == null) {
                        if (other$tools == null) {
                            break toolsCheck;
                        }
                    } else if (this$tools.equals(other$tools)) {
                        break toolsCheck;
                    }

                    return false;
                }

                Object this$samples = this.getSamples();
                Object other$samples = other.getSamples();
                if (this$samples == null) {
                    if (other$samples != null) {
                        return false;
                    }
                } else if (!this$samples.equals(other$samples)) {
                    return false;
                }

                szSitesCheck: {
                    Object this$szSites = this.getSzSites();
                    Object other$szSites = other.getSzSites();
                    if (this$szSites == null) {
                        if (other$szSites == null) {
                            break szSitesCheck;
                        }
                    } else if (this$szSites.equals(other$szSites)) {
                        break szSitesCheck;
                    }

                    return false;
                }

                airportSitesCheck: {
                    Object this$airportSites = this.getAirportSites();
                    Object other$airportSites = other.getAirportSites();
                    if (this$airportSites == null) {
                        if (other$airportSites == null) {
                            break airportSitesCheck;
                        }
                    } else if (this$airportSites.equals(other$airportSites)) {
                        break airportSitesCheck;
                    }

                    return false;
                }

                Object this$resources = this.getResources();
                Object other$resources = other.getResources();
                if (this$resources == null) {
                    if (other$resources != null) {
                        return false;
                    }
                } else if (!this$resources.equals(other$resources)) {
                    return false;
                }

                subscriptionUrlsCheck: {
                    Object this$subscriptionUrls = this.getSubscriptionUrls();
                    Object other$subscriptionUrls = other.getSubscriptionUrls();
                    if (this$subscriptionUrls == null) {
                        if (other$subscriptionUrls == null) {
                            break subscriptionUrlsCheck;
                        }
                    } else if (this$subscriptionUrls.equals(other$subscriptionUrls)) {
                        break subscriptionUrlsCheck;
                    }

                    return false;
                }

                Object this$sites = this.getSites();
                Object other$sites = other.getSites();
                if (this$sites == null) {
                    if (other$sites != null) {
                        return false;
                    }
                } else if (!this$sites.equals(other$sites)) {
                    return false;
                }

                return true;
            }
        }
    }

    /**
     * True for any ImportantProjectTypeCountResp, subclasses included, unless a subclass overrides
     * it.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ImportantProjectTypeCountResp;
    }

    /**
     * For each list in declaration order, result = result*59 plus the list's hash, or 43 for null.
     * An empty list hashes to 1 under List.hashCode, so an empty tools list gives 1*59+1=60, while
     * a null one gives 102. Overflow wraps silently.
     */
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $tools = this.getTools();
        result = result * 59 + ($tools == null ? 43 : $tools.hashCode());
        Object $samples = this.getSamples();
        result = result * 59 + ($samples == null ? 43 : $samples.hashCode());
        Object $szSites = this.getSzSites();
        result = result * 59 + ($szSites == null ? 43 : $szSites.hashCode());
        Object $airportSites = this.getAirportSites();
        result = result * 59 + ($airportSites == null ? 43 : $airportSites.hashCode());
        Object $resources = this.getResources();
        result = result * 59 + ($resources == null ? 43 : $resources.hashCode());
        Object $subscriptionUrls = this.getSubscriptionUrls();
        result = result * 59 + ($subscriptionUrls == null ? 43 : $subscriptionUrls.hashCode());
        Object $sites = this.getSites();
        result = result * 59 + ($sites == null ? 43 : $sites.hashCode());
        return result;
    }

    /**
     * Prints each list through List.toString, or "null" for an unset field.
     */
    public String toString() {
        return "ImportantProjectTypeCountResp(tools=" + this.getTools() + ", samples=" + this.getSamples() + ", szSites=" + this.getSzSites() + ", airportSites=" + this.getAirportSites() + ", resources=" + this.getResources() + ", subscriptionUrls=" + this.getSubscriptionUrls() + ", sites=" + this.getSites() + ")";
    }
}
