/*
 * Delivers a read result as one string or a list, or delivers the exception.
 */
package com.velviria.fengshui.pass.listener;

import java.util.List;

public interface ReadCallback {
    void readSuccess(String result);

    void readSuccessList(List<String> list);

    void readFaile(Exception exception);
}
