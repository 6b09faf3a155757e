package com.zalverex.tm.cpe.rpc;

/**
 * 
 * Base class of RPC methods.
 * 
 */
public abstract class RpcMethod {

    /** RPC retry count. */
    protected int retryCount = 0;

    /** rpc method name. */
    protected String name;

    /**
     * @param name String MethodName
     */
    public RpcMethod(String name) {
        // Subclasses pass their RPC name; for example, InformRequest passes "Inform".
        this.name = name;
    }

    /** Convert RPC method to XML. */
    public abstract String toXml();

}
