/*
 * Offers a static check that turns a blank string into an RRException. The class is abstract, so
 * it is never instantiated.
 */
package com.privenex.common.validator;

import com.privenex.common.exception.RRException;
import org.apache.commons.lang.StringUtils;

/**
 * 数据校验：不通过时抛出 RRException
 */
public abstract class Assert {

    /**
     * 字符串为 null、空串或只有空白时抛出 RRException(message)
     */
    public static void isBlank(String str, String message) {
        if (StringUtils.isBlank(str)) {
            throw new RRException(message);
        }
    }
}
