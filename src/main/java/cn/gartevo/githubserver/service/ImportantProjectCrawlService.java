/*
 * Declares a service interface with no methods, so implementers provide nothing.
 */
package cn.gartevo.githubserver.service;

public interface ImportantProjectCrawlService {
}
