/*
 * Empty parent class: extending it is what makes a bean Serializable.
 */
package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;

/**
 * Serializable parent of the beans that Gson fills from the server and pages pass in intents.
 */
public class Base implements Serializable {
    /**
     * A fixed id keeps serialized beans readable across builds as long as their fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;
}
