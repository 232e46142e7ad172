/*
 * Fixed status codes for a rule executor run, each constant paired with the integer that getVal
 * returns.
 */
package cn.gartevo.githubserver.entity.enums;

public enum RuleExecutorStatus {
    RUNNING(0),
    FINISHED(1),
    ERROR(-1);

    private final int val;

    RuleExecutorStatus(int val){
        this.val = val;
    }

    public int getVal(){
        return this.val;
    }
}
