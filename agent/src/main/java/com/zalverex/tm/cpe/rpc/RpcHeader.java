package com.zalverex.tm.cpe.rpc;

/**
 * Header part of an {@link RpcEnvelope}.
 * 
 */
public interface RpcHeader {

}
