/*
 * MyBatis-Plus mapper for rule execution records, adding one query for the records of a rule that
 * have not finished.
 */
package cn.gartevo.githubserver.mapper;

import cn.gartevo.githubserver.entity.RuleExecuteRecord;

import com.baomidou.mybatisplus.core.mapper.BaseMapper;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface ExecutRecordMapper extends BaseMapper<RuleExecuteRecord> {
    /**
     * Status 1 is FINISHED in ExecuteRecordStatus, so records in INIT (0) and ERROR (-1) are both
     * returned.
     */
    @Select("select * from rule_execute_record where rule_id=#{ruleId} and status !=1")
    List<RuleExecuteRecord> getUnfinishedExecuteRecord(Long ruleId);
}
