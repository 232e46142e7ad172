/*
 * Wraps each reply in a code, message and data triple: success always sends 200 with "success",
 * and fail always sends 500 with null data.
 */
package cn.gartevo.githubserver.domain;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 统一返回结果
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class WebResult<T> {
    private int code;
    private String message;
    private T data;

    public static <T> WebResult<T> success(T data) {
        return new WebResult<>(200, "success", data);
    }

    public static <T> WebResult<T> fail(String message) {
        return new WebResult<>(500, message, null);
    }
}
