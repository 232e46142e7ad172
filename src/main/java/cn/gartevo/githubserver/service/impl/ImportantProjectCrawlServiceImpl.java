package cn.gartevo.githubserver.service.impl;

import cn.gartevo.githubserver.entity.ImportantProjectCrawlInfo;
import cn.gartevo.githubserver.mapper.ImportantProjectCrawlInfoMapper;
import cn.gartevo.githubserver.service.ImportantProjectCrawlService;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 业务实现类
 * 重点项目爬取信息表
 * </p>
 *
 */
@Service
@Transactional
public class ImportantProjectCrawlServiceImpl extends ServiceImpl<ImportantProjectCrawlInfoMapper, ImportantProjectCrawlInfo> implements ImportantProjectCrawlService {

}
