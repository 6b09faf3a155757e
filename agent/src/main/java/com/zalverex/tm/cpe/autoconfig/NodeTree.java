package com.zalverex.tm.cpe.autoconfig;

import com.zalverex.tm.cpe.core.manager.mode.autoconfig.ParameterBase;
import com.zalverex.tm.cpe.core.manager.mode.autoconfig.Parameter;

import java.util.Map;

/**
 * Holds parameter nodes keyed by name.
 */
public class NodeTree extends ParameterBase {

    /**
     * This field is private and never assigned in this class, so getNodes returns null.
     */
    private Map<String, Parameter> nodes;

    public NodeTree() {
    }

    public Map<String, Parameter> getNodes() {
        return nodes;
    }
}
