/*
 * Runs Bean Validation constraints on an object through one shared validator and reports every
 * failure together in a single RRException.
 */
package com.privenex.common.validator;

import com.privenex.common.exception.RRException;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * hibernate-validator校验工具类
 */
public class ValidatorUtils {
    /**
     * Built once when the class loads and shared by all calls.
     */
    private static final Validator validator = Validation.buildDefaultValidatorFactory().getValidator();

    /**
     * 校验对象
     * @param object 待校验对象
     * @param groups 待校验的组
     * @throws RRException 校验不通过，消息为各条校验信息（以 ";" 分隔）
     */
    public static void validateEntity(Object object, Class<?>... groups) throws RRException {
        // When no groups are given, only the Default group is checked.
        Set<ConstraintViolation<Object>> violations = validator.validate(object, groups);
        if (!violations.isEmpty()) {
            // Messages are sorted so the same failures always give the same text. Messages "b" and
            // "a" yield "a;b", whatever order the set returns them in.
            String msg = violations.stream().map(ConstraintViolation::getMessage)
                    .sorted().collect(Collectors.joining(";"));
            throw new RRException(msg);
        }
    }
}
