/*
 * Turns exceptions that escape controllers into R error bodies. Business RRExceptions keep their
 * own code and message, duplicate keys give a 500 with a fixed message, authorization failures
 * give 403, and anything else is logged and returned as the generic 500.
 */
package com.privenex.common.exception;

import com.privenex.common.utils.R;
import org.apache.shiro.authz.AuthorizationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * 异常处理器：异常以 R 的 JSON 返回
 */
@RestControllerAdvice
public class RRExceptionHandler {
    private final Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * Not logged: the message goes straight back to the caller as it is.
     */
    @ExceptionHandler(RRException.class)
    public R handleRRException(RRException e) {
        return R.error(e.getCode(), e.getMsg());
    }

    @ExceptionHandler(DuplicateKeyException.class)
    public R handleDuplicateKeyException(DuplicateKeyException e) {
        logger.error(e.getMessage(), e);
        return R.error("数据库中已存在该记录");
    }

    @ExceptionHandler(AuthorizationException.class)
    public R handleAuthorizationException(AuthorizationException e) {
        return R.error(403, "没有权限，请联系管理员授权");
    }

    /**
     * Spring picks the most specific matching handler, so this catch-all only receives exceptions
     * that none of the handlers above match.
     */
    @ExceptionHandler(Exception.class)
    public R handleException(Exception e) {
        logger.error(e.getMessage(), e);
        return R.error();
    }
}
