package jeus.jms.common.comm;

import java.util.HashSet;

/** 
 * <PRE> 
 *      Brokers에 대한 접속요청을 Round-robin방식으로 받아들이며
 *      하나의 접속에 대한 모든 동작이 하나의 Broker에 전송된다.
 * </PRE> 
 * 
 */
public class RoundRobinDedicatedPolicy extends RoundRobinPolicy
{
    /**
     * Same start order as round-robin; only the reported type differs.
     */
    public RoundRobinDedicatedPolicy(HashSet addr) {
        super(addr);
    }
    public String getType() {
		return "round-robin-dedicated";
	}
}
