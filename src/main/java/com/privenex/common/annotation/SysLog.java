package com.privenex.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Description:   自定义操作日志注解
 **/
@Target(ElementType.METHOD) //注解放置的目标位置   方法
@Retention(RetentionPolicy.RUNTIME) //注解在哪个阶段执行
@Documented
public @interface SysLog {


    /**日志内容*/
    String value() default "";
}
