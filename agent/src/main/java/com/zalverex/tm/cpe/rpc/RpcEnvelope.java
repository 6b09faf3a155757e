package com.zalverex.tm.cpe.rpc;

/**
 * 
 * Pairs an RPC method with its header.
 * 
 */
public class RpcEnvelope {

    /** RpcMethod. */
    private RpcMethod method;

    /** RpcHeader. */
    private RpcHeader header;

    /**
     * @param method RpcMethod
     * @param header RpcHeader
     */
    public RpcEnvelope(RpcMethod method, RpcHeader header) {
        super();
        // Both values are stored as given, and neither is checked for null.
        this.method = method;
        this.header = header;
    }

    public RpcMethod getMethod() {
        return method;
    }

}
