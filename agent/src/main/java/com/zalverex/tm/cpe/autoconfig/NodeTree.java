/*
 * Extends ParameterBase with a concurrent name-to-Parameter map that callers fill and read through
 * getNodes.
 */
package com.zalverex.tm.cpe.autoconfig;

import com.zalverex.tm.cpe.core.manager.mode.autoconfig.ParameterBase;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.Parameter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds parameter nodes keyed by name.
 */
public class NodeTree extends ParameterBase {

    /** The parameters by name. */
    private Map<String, Parameter> nodes = new ConcurrentHashMap<String, Parameter>();

    public NodeTree() {
    }

    public Map<String, Parameter> getNodes() {
        // Returns the live map, not a copy, and as a ConcurrentHashMap it rejects null names and
        // null nodes.
        return nodes;
    }
}
