package com.zalverex.tm.cpe.autoconfig;

import com.zalverex.tm.cpe.core.manager.mode.autoconfig.Parameter;

/**
 * Parameter whose text is a plain string.
 */
public class StringNode extends Parameter {

    private String value2;

    public StringNode() {
    }

    @Override
    public String getText() {
        return this.value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

}
