/*
 * Parameter whose getText returns a stored string that is set through setText.
 */
package com.zalverex.tm.cpe.autoconfig;

import com.zalverex.tm.cpe.core.manager.mode.autoconfig.Parameter;

/**
 * Parameter whose text is a plain string.
 */
public class StringNode extends Parameter {

    private String text;

    public StringNode() {
    }

    @Override
    public String getText() {
        // Null until setText is called.
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

}
