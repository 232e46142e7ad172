/*
 * Fixed status codes for a rule execution record, each constant paired with the integer that
 * getVal returns.
 */
package cn.gartevo.githubserver.entity.enums;

/**
 * @Description: 执行记录状态枚举类
 */
public enum ExecuteRecordStatus {
    INIT(0),
    FINISHED(1),
    ERROR(-1);

    private final int val;

    ExecuteRecordStatus(int val){
        this.val = val;
    }

    public int getVal(){
        return this.val;
    }
}
