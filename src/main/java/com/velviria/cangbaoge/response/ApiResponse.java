/*
 * Immutable server answer. isSuccess is true only when status is exactly 1, so a 0 from a failed
 * parse or any other code counts as failure.
 */
package com.velviria.cangbaoge.response;

/**
 * 藏宝阁服务端的应答：status 为 1 表示成功，content 为数据的 JSON 文本
 */
public class ApiResponse {
    private final int status;
    private final String content;

    public ApiResponse(int status, String content) {
        this.status = status;
        this.content = content;
    }

    public boolean isSuccess() {
        return status == 1;
    }

    public String getContent() {
        return content;
    }
}
