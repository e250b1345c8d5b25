package com.velviria.fengshui.pass.module.bean;

import java.io.Serializable;

/**
 * Serializable parent of the feng shui analysis data beans.
 */
public class FsData implements Serializable {
    private static final long serialVersionUID = 1L;
}
